/*
 * Computes, once at construction, the sun's and moon's horizontal positions, the moon phase and an
 * optional heading, all for the current moment at the saved location. Both bodies follow the same
 * chain from ecliptic to equatorial to horizontal coordinates using one shared MJD. The getters
 * only return these stored results.
 */
package compass;

import henson.midp.Float;

public class SunMoonPosition
{

    private UTCDate utcDate;
    private HorizontalPosition sunPosition;
    private HorizontalPosition moonPosition;
    private Float moonPhase;
    private EarthHeading prayerHeading;
    private static final EarthPosition prayerSites[] = {
        new EarthPosition(32, 55, 35, 4), new EarthPosition(31, 46, 35, 14), new EarthPosition(21, 25, 39, 49)
    };

    public SunMoonPosition(Preferences preferences)
    {
        utcDate = new UTCDate(preferences.TimeOffset);
        EarthPosition earthposition = new EarthPosition(preferences.LatMinutes, preferences.LongMinutes);
        Float mjd = utcDate.getMJD();
        EclipticPosition sunEcliptic = Astrometric.sunPosition(mjd);
        EquitorialPosition sunEquitorial = sunEcliptic.toEquitorialPosition();
        sunPosition = sunEquitorial.toHorizontalPosition(earthposition, mjd);
        EclipticPosition moonEcliptic = Astrometric.moonPosition(mjd);
        EquitorialPosition moonEquitorial = moonEcliptic.toEquitorialPosition();
        moonPosition = moonEquitorial.toHorizontalPosition(earthposition, mjd);
        Float elongation = sunEcliptic.getLongitude().Sub(moonEcliptic.getLongitude());
        // cos(PI - e) equals -cos(e), so the phase is (1 - cos e)/2: it is 0 when the longitudes
        // coincide, 1 when they differ by PI, and 0.5 at a right angle.
        moonPhase = Float.cos(Float.PI.Sub(elongation)).Add(new Float(1L)).Div(new Float(2L));
        // PrayerFocus 0 disables the heading, and values 1 to 3 pick a site from prayerSites;
        // anything larger would index past the array.
        if(preferences.PrayerFocus == 0)
            prayerHeading = null;
        else
            prayerHeading = earthposition.toEarthHeading(prayerSites[preferences.PrayerFocus - 1]);
    }

    public UTCDate getUTCDate()
    {
        return utcDate;
    }

    public HorizontalPosition getSunPosition()
    {
        return sunPosition;
    }

    public HorizontalPosition getMoonPosition()
    {
        return moonPosition;
    }

    public Float getMoonPhase()
    {
        return moonPhase;
    }

    public EarthHeading getPrayerHeading()
    {
        return prayerHeading;
    }
}
