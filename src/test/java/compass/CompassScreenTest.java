/*
 * Paints the compass screen for a home on the equator where the mean sun stands at noon or at
 * midnight. It first resets every display setting to its default. It then checks the corner pixel,
 * the disc colour and the number of sun pixels.
 */
package compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The compass screen at noon and at midnight on the equator, by the clock of the test's machine.
 */
public class CompassScreenTest {
    private static final int sunColour = 0xFFFF00;

    private static int[] paint(int hoursPastNoon) {
        Preferences prefs = Phone.prefs();
        prefs.TimeOffset = 32767;
        prefs.ScreenTop = 0;
        prefs.ScreenDown = false;
        prefs.PrayerFocus = 0;
        prefs.DayColour = 0xFFFF;
        prefs.NightColour = 0x808080;
        // Latitude 0 and a longitude taken from the current clock put the sun near overhead or
        // near underfoot, whatever time the test runs.
        Phone.home(0, Phone.longitudeAt(hoursPastNoon));
        return Phone.paintCompass();
    }

    @Test
    public void dayShowsTheSunOnTheDayColour() {
        int[] pixels = paint(0);
        assertEquals(0xFFFFFF, pixels[0]);
        assertTrue(Phone.find(pixels, 0xFFFF)[0] > 5000);
        assertTrue(Phone.find(pixels, sunColour)[0] > 300);
        // paintCompass sets this flag, and the recalculation is expected to clear it again.
        assertFalse(Phone.prefs().RecalcSunMoon);
    }

    @Test
    public void nightHidesTheSunOnTheNightColour() {
        int[] pixels = paint(12);
        assertEquals(0, pixels[0]);
        assertTrue(Phone.find(pixels, 0x808080)[0] > 5000);
        assertEquals(0, Phone.find(pixels, sunColour)[0]);
    }
}
