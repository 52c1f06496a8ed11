/*
 * Drives the app through the Phone helper to check startup and stored settings. One test follows a
 * first start from the setup alert to the airport-code screen and back to the compass. The other
 * saves a full set of Preferences, restarts, and checks that each field reads back unchanged.
 */
package compass;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import unnamed.CompassCanvas;

public class PreferencesTest {
    @Test
    public void firstStartAsksForAnAirportCode() throws Exception {
        Phone.restart(true);
        assertEquals("Настройка", Phone.waitFor(Alert.class).getTitle());
        Phone.press("OK");
        Phone.waitFor(SetAirportCode.class);
        // Cancelling the code entry must still lead to the compass canvas, so the app can run
        // without an airport code.
        Phone.press("Отмена");
        Phone.waitFor(CompassCanvas.class);
    }

    @Test
    public void settingsOutliveARestart() throws Exception {
        Preferences prefs = Phone.prefs();
        // A negative latitude and colours wider than one byte check that the sign and the upper
        // bits survive storage.
        prefs.LatMinutes = -3345;
        prefs.LongMinutes = 10859;
        prefs.TimeOffset = 345;
        prefs.ScreenTop = 2;
        prefs.PrayerFocus = 3;
        prefs.ScreenDown = true;
        prefs.DayColour = 0x80FF;
        prefs.NightColour = 0xFFFFFF;
        prefs.Save();

        Phone.restart(false);
        // Preferences are read only once the canvas shows, after startup has finished.
        Phone.waitFor(CompassCanvas.class);
        Preferences read = Phone.prefs();
        assertEquals(-3345, read.LatMinutes);
        assertEquals(10859, read.LongMinutes);
        assertEquals(345, read.TimeOffset);
        assertEquals(2, read.ScreenTop);
        assertEquals(3, read.PrayerFocus);
        assertEquals(true, read.ScreenDown);
        assertEquals(0x80FF, read.DayColour);
        assertEquals(0xFFFFFF, read.NightColour);
    }
}
