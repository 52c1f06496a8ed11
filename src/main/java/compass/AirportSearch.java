/*
 * Looks up one airport code on a progress canvas and sends the user on according to the lookup's
 * result. A miss shows an error alert and returns to the calling screen. A single position is
 * written into the preferences and confirmed. Several matches lead to a list of candidates. paint
 * draws a please-wait frame and then calls queueRun, inherited from ProgressCanvas.
 */
package compass;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class AirportSearch extends ProgressCanvas {
    /**
     * callerScreen is shown again after a miss; returnScreen follows a success and is handed on to
     * the candidate list.
     */
    private Displayable callerScreen, returnScreen;
    private Preferences preferences;
    private String airportCode;

    public AirportSearch(Display d, Displayable cs, Displayable rs,
                         Preferences prefs, String code) {
        super(d);
        callerScreen = cs;
        returnScreen = rs;
        preferences = prefs;
        airportCode = code;
    }

    public void run() {
        // Three result kinds are handled: null, an EarthPosition or a String array; any other
        // result changes no screen.
        Object retval = AirportCode.find(this, airportCode);

        if (retval == null) {
            Alert alert = new Alert("Аэропорт не найден");
            alert.setTimeout(Alert.FOREVER);
            alert.setType(AlertType.ERROR);
            // An empty code drops the sentence that quotes it, leaving only the instructions.
            alert.setString((airportCode.length() > 0?
                             ("Код аэропорта \"" + airportCode +
                              "\" не найден.") : "") +
                            "Введите 3 или 4 значный код ближайшего аэропорта." +
                            "Для примера, введите LAX для Лос-Анджелеса.");
            display.setCurrent(alert, callerScreen);
        } else if (retval instanceof EarthPosition) {
            EarthPosition pos = (EarthPosition) retval;
            Alert alert = new Alert("Аэропорт найден");
            alert.setTimeout(Alert.FOREVER);
            alert.setType(AlertType.CONFIRMATION);
            alert.setString("Код аэропорта \"" + airportCode + "\".\n" +
                            "Координаты:\n" + pos.toString());
            // Total minutes fit in a short: 90 degrees is 5400 minutes and 180 degrees is 10800,
            // both well under 32767.
            preferences.LatMinutes = (short) pos.latTotalMinutes();
            preferences.LongMinutes = (short) pos.longTotalMinutes();
            preferences.Save();
            preferences.RecalcSunMoon = true;
            display.setCurrent(alert, returnScreen);
        } else if (retval instanceof String[]) {
            String[] choices = (String[]) retval;
            Alert alert = new Alert("Несколько аэропортов");
            alert.setTimeout(Alert.FOREVER);
            alert.setType(AlertType.ERROR);
            alert.setString("Код \"" + airportCode + "\" принадлежит нескольким " +
                            "аэропортам.Для правильной идентификации " +
                            "аэропорта выберите 4 значный код.");
            // Dismissing the alert opens the candidate list, which keeps returnScreen as its
            // destination.
            display.setCurrent(alert, new AirportDisambiguate(display, returnScreen,
                                                              preferences, choices));
        }
    }

    public void paint(final Graphics g) {
        synchronized (g) {
            g.setColor(0xffffff);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0);
            g.drawRect(2, 2, getWidth() - 5, getHeight() - 5);
            // Both lines share the centre point; one is anchored by its bottom edge and the other
            // by its top, so they sit just above and just below the middle.
            g.drawString("Пожалуйста", getWidth() / 2, getHeight() / 2,
                         Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("подождите", getWidth() / 2, getHeight() / 2,
                         Graphics.TOP | Graphics.HCENTER);
            queueRun();
        }
    }
}
