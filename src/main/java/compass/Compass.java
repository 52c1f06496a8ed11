/*
 * Sets up the application each time it starts or resumes: it reads the preferences, builds the
 * main compass canvas, and schedules a timer that every ten minutes raises the sun/moon
 * recalculation flag and repaints. With no stored position, the user first sees setup instructions
 * and then the airport-code screen. exit stops the timer before telling the platform the MIDlet is
 * finished.
 */
package compass;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.CompassCanvas;

public class Compass extends MIDlet {
    private Display display;
    private Preferences preferences;
    private CompassCanvas mainCanvas;
    /**
     * Created anew in each startApp and cancelled in pauseApp and exit; a cancelled Timer cannot
     * be reused.
     */
    private Timer timer;

    public void startApp() {
        display = Display.getDisplay(this);
        preferences = new Preferences();
        mainCanvas = new CompassCanvas(display, this, preferences);
        timer = new Timer();
        // First run and period are both 600000 milliseconds, so nothing fires during the first ten
        // minutes.
        timer.schedule(new TimerTask() {
                public void run() {
                    preferences.RecalcSunMoon = true;
                    mainCanvas.repaint();
                }
            }, 10 * 60 * 1000, 10 * 60 * 1000);
        // Zero for both latitude and longitude minutes is read as no position set, so a place
        // exactly at 0°, 0° also gets the setup prompt.
        if (preferences.LatMinutes == 0 && preferences.LongMinutes == 0) {
            Alert alert = new Alert("Настройка");
            alert.setTimeout(Alert.FOREVER);
            alert.setString("Для работы программы необходимо задать:\n" +
                            "1. 3 или 4 значный код ближайшего аэропорта " +
                            "(например LAX для Лос-Анджелеса).\n" +
                            "Если вы не знаете код ближайшего аэропорта, оставьте " +
                            "поле пустым, но задайте в настройках программы " +
                            "(п. \"Координаты\") широту и долготу вашего места " +
                            "жительства (например для Москвы 56°С.Ш., 37°30'В.Д.).\n" +
                            "2. Ваш часовой пояс (например, московское зимнее " +
                            "время GMT+03:00, московское летнее время GMT+04:00)."
                            );
            display.setCurrent(alert, new SetAirportCode(display, mainCanvas,
                                                         preferences));
        } else {
            display.setCurrent(mainCanvas);
        }
    }

    public void pauseApp() {
        // startApp schedules a new timer when the MIDlet resumes.
        timer.cancel();
    }

    /**
     * Nothing is released here; the timer is cancelled only through exit or pauseApp.
     */
    public void destroyApp(final boolean unconditional) {
    }

    public void exit() {
        timer.cancel();
        notifyDestroyed();
    }
}
