/*
 * Computes the current sun and moon positions from the saved preferences and shows them in a modal
 * alert that returns to the screen given at construction. run creates the SunMoonPosition first,
 * buildDetails reads its results into text, and appendFloat prints each Float value with a fixed
 * number of truncated decimal digits. The heading line appears only when SunMoonPosition produced
 * a heading.
 */
package compass;

import henson.midp.Float;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class ShowDetails extends ProgressCanvas
{

    private Preferences preferences;
    private SunMoonPosition sunMoon;
    private Displayable returnScreen;

    public ShowDetails(Display display, Displayable displayable, Preferences preferences)
    {
        super(display);
        this.preferences = preferences;
        returnScreen = displayable;
    }

    public void run()
    {
        // Must be assigned before buildDetails runs, because with sunMoon still null the alert
        // text would be empty.
        sunMoon = new SunMoonPosition(preferences);
        Alert alert = new Alert("\u041F\u0430\u0440\u0430\u043C\u0435\u0442\u0440\u044B");
        // The alert stays until dismissed, and then returnScreen is shown.
        alert.setTimeout(Alert.FOREVER);
        alert.setString(buildDetails());
        display.setCurrent(alert, returnScreen);
    }

    private String buildDetails()
    {
        StringBuffer stringbuffer = new StringBuffer();
        if(sunMoon != null)
        {
            stringbuffer.append("GMT: ");
            stringbuffer.append(sunMoon.getUTCDate().toString());
            stringbuffer.append("\n");
            HorizontalPosition sunPosition = sunMoon.getSunPosition();
            HorizontalPosition moonPosition = sunMoon.getMoonPosition();
            Float moonPhase = sunMoon.getMoonPhase();
            EarthHeading earthheading = sunMoon.getPrayerHeading();
            stringbuffer.append("\u0410\u0437\u0438\u043C\u0443\u0442 \u0421: ");
            appendFloat(stringbuffer, sunPosition.getAzimuthFloat(), 1);
            stringbuffer.append("\u00B0\n");
            stringbuffer.append("\u0412\u044B\u0441\u043E\u0442\u0430 \u0421: ");
            appendFloat(stringbuffer, sunPosition.getElevationFloat(), 1);
            stringbuffer.append("\u00B0\n");
            stringbuffer.append("\u0410\u0437\u0438\u043C\u0443\u0442 \u041B: ");
            appendFloat(stringbuffer, moonPosition.getAzimuthFloat(), 1);
            stringbuffer.append("\u00B0\n");
            stringbuffer.append("\u0412\u044B\u0441\u043E\u0442\u0430 \u041B: ");
            appendFloat(stringbuffer, moonPosition.getElevationFloat(), 1);
            stringbuffer.append("\u00B0\n");
            stringbuffer.append("\u0424\u0430\u0437\u0430 \u041B: ");
            // The phase lies between 0 and 1, so multiplying it by 100 prints it as a percentage.
            appendFloat(stringbuffer, moonPhase.Mul(100L), 1);
            stringbuffer.append("%\n");
            if(earthheading != null)
            {
                stringbuffer.append("\u0426\u0435\u043D\u0442\u0440: ");
                stringbuffer.append(earthheading.getHeading());
                stringbuffer.append("\u00B0\n");
            }
        }
        return stringbuffer.toString();
    }

    /**
     * Prints the integer part, a point, then digits taken one at a time from the fractional part
     * of the absolute value, truncating rather than rounding: 0.25 with one digit gives 0.2, and
     * -0.25 gives -0.2.
     */
    private void appendFloat(StringBuffer stringbuffer, Float value, int digits)
    {
        // A value between -1 and 0 has the integer part 0, which carries no sign of its own.
        if(value.Less(0L) && Float.Int(value).toLong() == 0L)
            stringbuffer.append('-');
        stringbuffer.append(Float.Int(value).toLong());
        stringbuffer.append('.');
        // Working on the absolute value keeps the fraction digits positive for negative inputs.
        Float remainder = Float.abs(value);
        for(int j = 0; j < digits; j++)
        {
            // Each pass shifts the next decimal digit into the integer part: 0.25 becomes 2.5, so
            // 2 is printed and 0.5 remains for a further digit.
            remainder = Float.Frac(remainder).Mul(10L);
            stringbuffer.append(Float.Int(remainder).toLong());
        }

    }
}
