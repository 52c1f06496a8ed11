/*
 * Computes rise and set times, plus the transit time for the sun, for one mode at the saved
 * location and time offset. It shows them in a modal alert that returns to the caller's screen.
 * getRiseSetTimes gathers the current date, the offset in hours and the location, hands them to
 * RiseSetTime, and labels the returned times according to the mode.
 */
package compass;

import henson.midp.Float;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class ShowRiseSetResults extends ProgressCanvas
{

    private Displayable returnScreen;
    private Preferences preferences;
    private UTCDate utcDate;
    private String title;
    private int riseSetMode;

    public ShowRiseSetResults(String title, Display display, Displayable displayable, Preferences preferences, int mode)
    {
        super(display);
        this.title = title;
        returnScreen = displayable;
        this.preferences = preferences;
        riseSetMode = mode;
    }

    public void run()
    {
        Alert alert = new Alert(title);
        alert.setTimeout(Alert.FOREVER);
        alert.setString(getRiseSetTimes());
        display.setCurrent(alert, returnScreen);
    }

    public String getRiseSetTimes()
    {
        // Passing the stored offset through UTCDate turns the automatic setting into a concrete
        // minute value before it is used.
        utcDate = new UTCDate(preferences.TimeOffset);
        // Minutes become fractional hours, so 330 gives 5.5 and -210 gives -3.5.
        Float hoursOffset = new Float(utcDate.getMinutesOffset()).Div(60L);
        EarthPosition earthposition = new EarthPosition(preferences.LatMinutes, preferences.LongMinutes);
        Float mjd = utcDate.getMJD();
        RiseSetTime risesettime = new RiseSetTime(riseSetMode, mjd, hoursOffset, earthposition);
        StringBuffer stringbuffer = new StringBuffer();
        // The sun also shows the transit time, and the moon shows rise and set only. Every other
        // mode is labelled as a start and an end.
        switch(riseSetMode)
        {
        case RiseSetTime.SUNRISESET:
            stringbuffer.append("\u0412\u043E\u0441\u0445\u043E\u0434: ");
            stringbuffer.append(risesettime.getRiseString());
            stringbuffer.append("\n\u041A\u0443\u043B\u044C\u043C\u0438\u043D\u0430\u0446\u0438\u044F: ");
            stringbuffer.append(risesettime.getTransitString());
            stringbuffer.append("\n\u0417\u0430\u0445\u043E\u0434: ");
            stringbuffer.append(risesettime.getSetString());
            break;

        case RiseSetTime.MOONRISESET:
            stringbuffer.append("\u0412\u043E\u0441\u0445\u043E\u0434: ");
            stringbuffer.append(risesettime.getRiseString());
            stringbuffer.append("\n\u0417\u0430\u0445\u043E\u0434: ");
            stringbuffer.append(risesettime.getSetString());
            break;

        default:
            stringbuffer.append("\u041D\u0430\u0447\u0430\u043B\u043E: ");
            stringbuffer.append(risesettime.getRiseString());
            stringbuffer.append("\n\u041A\u043E\u043D\u0435\u0446: ");
            stringbuffer.append(risesettime.getSetString());
            break;
        }
        return stringbuffer.toString();
    }
}
