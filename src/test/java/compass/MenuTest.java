/*
 * Opens each screen of the compass menu and drives it through its commands as a user would. Tests
 * check what each screen stores in Preferences and how the painted compass, the details alert and
 * the rise and set texts change. Before each test the orientation, time zone and centre settings
 * are reset. Home is then moved to the equator where the mean sun stands at noon, so results do
 * not depend on the day or hour of the run.
 */
package compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

import unnamed.CompassCanvas;

/**
 * Each screen of the compass screen's menu, driven through its commands as a user would.
 */
public class MenuTest {
    @Before
    public void noonOnTheEquator() {
        Preferences prefs = Phone.prefs();
        prefs.TimeOffset = 32767;
        prefs.ScreenTop = 0;
        prefs.ScreenDown = false;
        prefs.PrayerFocus = 0;
        Phone.home(0, Phone.longitudeAt(0));
    }

    /**
     * Every screen here leaves to the compass screen rather than to the menu, so waiting for
     * CompassCanvas checks that as well.
     */
    private static void back(String command) {
        Phone.press(command);
        Phone.waitFor(CompassCanvas.class);
    }

    @Test
    public void everyEntryOpensItsScreenAndComesBack() {
        String[] entries = {"Код аэропорта", "Координаты", "Часовой пояс", "Цвет", "Ориентация",
                            "Центр", "Параметры", "Время восхода и захода"};
        Class[] screens = {SetAirportCode.class, SetLocation.class, SetTimeZone.class,
                           SetDisplayOptions.class, SetOrientation.class, SetPrayerFocus.class,
                           Alert.class, ShowRiseSetList.class};
        for (int i = 0; i < entries.length; i++) {
            Phone.menu(entries[i]);
            Phone.waitFor(screens[i]);
            // Entry 6 is an alert with only OK and entry 7 a list with Назад; the rest leave by
            // Отмена.
            back(i == 6 ? "OK" : i == 7 ? "Назад" : "Отмена");
        }
        Phone.press("Меню");
        // The menu must hold exactly the eight labels listed above.
        assertEquals(entries.length, ((List) Phone.waitFor(OptionsMenu.class)).size());
        back("Назад");
    }

    private static void type(Form form, int item, String text) {
        ((TextField) form.get(item)).setString(text);
    }

    @Test
    public void coordinatesOutOfRangeAreRefusedAndGoodOnesSaved() {
        Phone.menu("Координаты");
        Form form = (Form) Phone.waitFor(SetLocation.class);
        // Both a latitude of 91 degrees and an empty field are refused with an error alert. Its OK
        // must lead back to the same form object, with nothing saved.
        for (String degrees : new String[] {"91", ""}) {
            type(form, 1, degrees);
            Phone.press("OK");
            assertEquals("Ошибка", Phone.waitFor(Alert.class).getTitle());
            Phone.press("OK");
            assertEquals(form, Phone.waitFor(SetLocation.class));
        }
        type(form, 1, "59");
        type(form, 2, "57");
        type(form, 4, "30");
        type(form, 5, "19");
        ((ChoiceGroup) form.get(3)).setSelectedIndex(1, true);
        back("OK");
        assertEquals(3597, Phone.prefs().LatMinutes);
        assertEquals(1819, Phone.prefs().LongMinutes);
    }

    private static String details() {
        Phone.menu("Параметры");
        String text = Phone.alertText();
        back("OK");
        return text;
    }

    private static double value(String text, String label) {
        // Parses the number between the label and the next degree sign; for example, "Высота С:
        // 70.3°" gives 70.3.
        int start = text.indexOf(label) + label.length();
        return Double.parseDouble(text.substring(start, text.indexOf('°', start)));
    }

    @Test
    public void detailsShowTheSkyNow() {
        String text = details();
        assertTrue(text, text.startsWith("GMT: "));
        // The sun stands on the meridian: at least 90 - 23.5 degrees up, less the equation of time.
        assertTrue(text, value(text, "Высота С: ") > 62);
        // Only checks that a moon azimuth is present and parses as a number.
        value(text, "Азимут Л: ");
        assertTrue(text, text.indexOf("%") > text.indexOf("Фаза Л: "));
        // With PrayerFocus 0 the details name no centre.
        assertFalse(text, text.indexOf("Центр") >= 0);
        // On the equator the sun sinks about a degree for each degree of longitude to the east.
        Phone.home(0, Phone.longitudeAt(6));
        // Six hours past noon the sun is near the horizon. Its elevation plus half a degree, times
        // 63 minutes, moves home further east, so 3.5 degrees moves it 252 minutes. After that the
        // next reading should be just below zero.
        Phone.home(0, Phone.longitudeAt(6) + (int) Math.round((value(details(), "Высота С: ") + 0.5) * 63));
        assertTrue(text = details(), text.indexOf("Высота С: -0.") > 0);
    }

    @Test
    public void timeZoneShiftsTheClockFromTheDeviceZone() {
        Phone.menu("Часовой пояс");
        Phone.select((List) Phone.waitFor(SetTimeZone.class), "GMT+03:00");
        back("OK");
        // GMT+03:00 is stored as 180 minutes.
        assertEquals(180, Phone.prefs().TimeOffset);

        SimpleDateFormat format = new SimpleDateFormat("y-M-d H:mm");
        // The expected text is the machine's local clock three hours back. A value one minute
        // later is also accepted, in case the minute turns before the alert is built.
        long shifted = System.currentTimeMillis() - 3 * 3600000L;
        String text = details();
        // Skips the five characters "GMT: " and takes the rest of the first line.
        String shown = text.substring(5, text.indexOf('\n'));
        assertTrue(shown, shown.equals(format.format(new Date(shifted)))
                   || shown.equals(format.format(new Date(shifted + 60000))));
    }

    @Test
    public void dayColourFillsTheDisc() {
        Phone.menu("Цвет");
        Form form = (Form) Phone.waitFor(SetDisplayOptions.class);
        ((ChoiceGroup) form.get(0)).setSelectedIndex(1, true);
        back("OK");
        // Choice 1 stores 0x80FF, and the painted disc must then cover more than 5000 pixels in
        // that colour.
        assertEquals(0x80FF, Phone.prefs().DayColour);
        assertTrue(Phone.find(Phone.paintCompass(), 0x80FF)[0] > 5000);
    }

    /**
     * Sets the view choice and the rotation choice, then returns the count and mean x and y of
     * pure yellow sun pixels.
     */
    private static int[] sunInView(int view, int rotation) {
        Phone.menu("Ориентация");
        Form form = (Form) Phone.waitFor(SetOrientation.class);
        ((ChoiceGroup) form.get(0)).setSelectedIndex(view, true);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(rotation, true);
        back("OK");
        return Phone.find(Phone.paintCompass(), 0xFFFF00);
    }

    @Test
    public void orientationMirrorsAndTurnsTheSunToTheTop() {
        // Three hours before noon on the equator the sun is in the east, well above the horizon.
        Phone.home(0, Phone.longitudeAt(-3));
        int cx = Phone.compass().getWidth() / 2, cy = Phone.compass().getHeight() / 2;
        // Seen from the sky, east lies right of centre; view 1 sets ScreenDown and mirrors the sun
        // to the left.
        assertTrue(sunInView(0, 0)[1] > cx + 20);
        int[] fromGround = sunInView(1, 0);
        assertTrue(fromGround[1] < cx - 20);
        assertTrue(Phone.prefs().ScreenDown);
        int[] sunOnTop = sunInView(1, 1);
        assertEquals(1, Phone.prefs().ScreenTop);
        // With ScreenTop 1 the sun's azimuth is turned to the top, so its mean x sits on the
        // centre column and its y above the centre.
        assertEquals(cx, sunOnTop[1], 2);
        assertTrue(sunOnTop[2] < cy - 20);
    }

    private static void prayerFocus(String centre) {
        Phone.menu("Центр");
        Phone.select((List) Phone.waitFor(SetPrayerFocus.class), centre);
        back("OK");
    }

    @Test
    public void prayerCentreDrawsItsLineAndShowsItsHeading() {
        prayerFocus("Мекка");
        // "Мекка" is stored as PrayerFocus 3, and the red pixels are the line drawn toward it.
        assertEquals(3, Phone.prefs().PrayerFocus);
        assertTrue(Phone.find(Phone.paintCompass(), 0xFF0000)[0] > 20);
        assertTrue(details().indexOf("Центр: ") >= 0);
        prayerFocus("не выбрано");
        // "не выбрано" must leave no red pixel at all.
        assertEquals(0, Phone.find(Phone.paintCompass(), 0xFF0000)[0]);
    }

    private static int minutes(String text, String label) {
        int start = text.indexOf(label) + label.length();
        // Reads the HH:MM that follows the label at fixed offsets, so "06:07" gives 367.
        return Integer.parseInt(text.substring(start, start + 2)) * 60
            + Integer.parseInt(text.substring(start + 3, start + 5));
    }

    @Test
    public void riseAndSetTimesOnTheEquator() {
        Phone.home(0, 0);
        // Home at 0, 0 with offset 0 puts the shown times in UTC, so the mean sun's events fall
        // near 6, 12 and 18 hours.
        Phone.prefs().TimeOffset = 0;
        Phone.menu("Время восхода и захода");
        Phone.choose("Солнце");
        String sun = Phone.alertText();
        // Mean sunrise and sunset at 6 and 18 hours, give or take the equation of time.
        assertEquals(6 * 60, minutes(sun, "Восход: "), 25);
        assertEquals(12 * 60, minutes(sun, "Кульминация: "), 20);
        assertEquals(18 * 60, minutes(sun, "Заход: "), 25);
        Phone.press("OK");

        Phone.choose("Световой день");
        String civil = Phone.alertText();
        // Civil twilight must begin before sunrise and end after sunset.
        assertTrue(civil, minutes(civil, "Начало: ") < minutes(sun, "Восход: "));
        assertTrue(civil, minutes(civil, "Конец: ") > minutes(sun, "Заход: "));
        Phone.press("OK");

        Phone.choose("Луна");
        String moon = Phone.alertText();
        assertTrue(moon, moon.startsWith("Восход: ") && moon.indexOf("\nЗаход: ") > 0);
        Phone.press("OK");
        back("Назад");
    }
}
