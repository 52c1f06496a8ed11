/*
 * Drives the airport code box end to end through the Phone helper. Each case stores a known home
 * position, types a code and presses OK. It then checks the alert title and text, the stored
 * minutes and the screen that follows. The cases cover a single match, a miss, a wrong length and
 * a code shared by two airports that goes through a chooser list.
 */
package compass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import unnamed.CompassCanvas;

/**
 * The airport code box from the menu, through AirportSearch as the program joins it.
 */
public class AirportTest {
    /**
     * Stores 55°45' N, 37°37' E first, so every entry starts from the same position and from the
     * compass screen that the menu opens on.
     */
    private static void enter(String code) {
        Phone.home(3345, 2257);
        Phone.menu("Код аэропорта");
        ((TextBox) Phone.waitFor(SetAirportCode.class)).setString(code);
        Phone.press("OK");
    }

    @Test
    public void foundCodeSavesThePosition() {
        // A lower-case three-letter code is expected to resolve to exactly one airport.
        enter("lax");
        Alert alert = (Alert) Phone.waitFor(Alert.class);
        assertEquals("Аэропорт найден", alert.getTitle());
        assertTrue(alert.getString(), alert.getString().endsWith("33° 57' С.Ш.\n118° 24' З.Д."));
        // 33*60+57 = 2037 and -(118*60+24) = -7104, with west negative, matching the text of the
        // alert.
        assertEquals(2037, Phone.prefs().LatMinutes);
        assertEquals(-7104, Phone.prefs().LongMinutes);
        assertTrue(Phone.prefs().RecalcSunMoon);
        Phone.press("OK");
        Phone.waitFor(CompassCanvas.class);

        enter("UUEE");
        assertTrue(Phone.alertText().endsWith("55° 58' С.Ш.\n37° 25' В.Д."));
    }

    @Test
    public void unknownCodeAndWrongLengthComeBackToTheBox() {
        enter("QQQ");
        assertEquals("Аэропорт не найден", Phone.waitFor(Alert.class).getTitle());
        Phone.press("OK");
        Phone.waitFor(SetAirportCode.class);

        enter("AB");
        assertEquals("Код аэропорта", Phone.waitFor(Alert.class).getTitle());
        Phone.press("OK");
        Phone.waitFor(SetAirportCode.class);
        // Neither failure changes the stored latitude, which is still the 3345 that enter set.
        assertEquals(3345, Phone.prefs().LatMinutes);
    }

    @Test
    public void sharedCodeListsTheAirportsToChooseFrom() {
        enter("JFK");
        assertEquals("Несколько аэропортов", Phone.waitFor(Alert.class).getTitle());
        Phone.press("OK");
        List list = (List) Phone.waitFor(AirportDisambiguate.class);
        // Both codes end in JFK, the three-letter suffix match that AirportCode.find makes.
        assertArrayEquals(new String[] {"KJFK", "RJFK"},
                          new String[] {list.getString(0), list.getString(1)});
        assertEquals(2, list.size());
        Phone.press("Отмена");
        Phone.waitFor(CompassCanvas.class);

        enter("JFK");
        Phone.press("OK");
        ((List) Phone.waitFor(AirportDisambiguate.class)).setSelectedIndex(0, true);
        Phone.press("ОК");
        assertTrue(Phone.alertText().endsWith("40° 38' С.Ш.\n73° 47' З.Д."));
        // Choice 0, KJFK, gives 40*60+38 = 2438.
        assertEquals(2438, Phone.prefs().LatMinutes);
    }
}
