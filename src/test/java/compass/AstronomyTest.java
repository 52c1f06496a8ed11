/*
 * Checks the astronomy classes against fixed expected values for one observer. Sun and moon
 * ecliptic positions are turned into horizontal coordinates, and a full moon is tested by
 * longitude difference. Rise, set and transit times are checked for the sun, the moon and three
 * twilight kinds, and the heading and distance to a prayer centre are checked too. Times are
 * compared in minutes within two, and "нет" marks a day without the event.
 */
package compass;

import static org.junit.Assert.assertEquals;

import henson.midp.Float;

import org.junit.Test;

/**
 * Sun, moon, rise and set and prayer heading, against values from an independent ephemeris for
 * Moscow (55°45' N, 37°37' E).
 */
public class AstronomyTest {
    /**
     * Total minutes: 55*60+45 = 3345 and 37*60+37 = 2257.
     */
    private static final EarthPosition moscow = new EarthPosition(3345, 2257);
    // 2024-06-21 12:00 UTC
    private static final Float noon = new Float(604825L, -1L);

    /**
     * Multiplying by a million before the whole-number conversion keeps six decimals. For example,
     * 235.501234 becomes 235501234 and then 235.501234 again.
     */
    private static double degrees(Float f) {
        return f.Mul(1000000L).toLong() / 1e6;
    }

    private static HorizontalPosition horizontal(EclipticPosition ecliptic, Float mjd) {
        return ecliptic.toEquitorialPosition().toHorizontalPosition(moscow, mjd);
    }

    @Test
    public void sunPositionForAFixedDay() {
        HorizontalPosition sun = horizontal(Astrometric.sunPosition(noon), noon);
        assertEquals(235.50, degrees(sun.getAzimuthFloat()), 0.3);
        assertEquals(47.77, degrees(sun.getElevationFloat()), 0.3);
    }

    @Test
    public void moonPositionAndFullMoon() {
        HorizontalPosition moon = horizontal(Astrometric.moonPosition(noon), noon);
        assertEquals(67.92, degrees(moon.getAzimuthFloat()), 1);
        // The ephemeris value is seen from the surface; the model's from the earth's centre.
        assertEquals(-48.42, degrees(moon.getElevationFloat()), 1.5);

        // Full moon at 2024-06-22 01:08 UTC: the longitudes are half a turn apart.
        Float full = new Float(6048304722L, -5L);
        Float elongation = Astrometric.sunPosition(full).getLongitude()
            .Sub(Astrometric.moonPosition(full).getLongitude());
        // The cosine is -1 only when the longitudes are half a turn apart, whatever the sign of
        // the difference or the whole turns in it.
        assertEquals(-1, degrees(Float.cos(elongation)), 0.0005);
    }

    private static int minutes(String time) {
        // Reads "HH:MM" by position, so "08:57" gives 8*60+57 = 537; text of another shape, such
        // as "нет", throws.
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }

    private static void assertTimes(int type, Float day, String rise, String set) {
        RiseSetTime times = new RiseSetTime(type, day, new Float(3L), moscow);
        // Days without the event are compared as text before minutes is reached, because "нет"
        // cannot be parsed.
        if (rise.equals("нет")) {
            assertEquals(rise, times.getRiseString());
            assertEquals(set, times.getSetString());
            return;
        }
        assertEquals(minutes(rise), minutes(times.getRiseString()), 2);
        assertEquals(minutes(set), minutes(times.getSetString()), 2);
    }

    @Test
    public void riseAndSetTimesForEveryKind() {
        // 2024-12-21, Moscow time (GMT+03:00), started from the afternoon as the clock gives it
        Float winter = new Float(6066560L, -2L);
        assertTimes(RiseSetTime.SUNRISESET, winter, "08:57", "15:57");
        assertEquals(minutes("12:27"),
                     minutes(new RiseSetTime(RiseSetTime.SUNRISESET, winter, new Float(3L), moscow)
                             .getTransitString()), 2);
        // The set time here is earlier than the rise time, so the two are not in time order.
        assertTimes(RiseSetTime.MOONRISESET, winter, "23:13", "12:15");
        assertTimes(RiseSetTime.CIVILIANTWILIGHT, winter, "08:10", "16:44");
        assertTimes(RiseSetTime.NAUTICALTWILIGHT, winter, "07:21", "17:33");
        assertTimes(RiseSetTime.ASTRONOMICALTWILIGHT, winter, "06:36", "18:19");
    }

    @Test
    public void midsummerHasNoNauticalNightAndTheMoonSetsBeforeItRises() {
        assertTimes(RiseSetTime.MOONRISESET, noon, "21:46", "02:12");
        // At midsummer the sun does not go far enough below the horizon for nautical twilight, so
        // both times are "нет".
        assertTimes(RiseSetTime.NAUTICALTWILIGHT, noon, "нет", "нет");
        assertEquals("нет", new RiseSetTime(RiseSetTime.ASTRONOMICALTWILIGHT, noon, new Float(3L),
                                            moscow).getTransitString());
    }

    @Test
    public void prayerHeadingEastAndWestOfTheMeridian() {
        // Degrees and minutes, latitude then longitude: 21°25' N, 39°49' E.
        EarthPosition mecca = new EarthPosition(21, 25, 39, 49);
        EarthHeading fromMoscow = moscow.toEarthHeading(mecca);
        // 176 is just under 180, so from Moscow Mecca lies nearly due south, a little east of it.
        assertEquals(176, fromMoscow.getHeading());
        assertEquals(3822, fromMoscow.getDistance(), 2);
        // Jakarta, 6°12' S 106°48' E: Mecca lies to the west-north-west.
        assertEquals(295, new EarthPosition(-6, 12, 106, 48).toEarthHeading(mecca).getHeading());
    }
}
