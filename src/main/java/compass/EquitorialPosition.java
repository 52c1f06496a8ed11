package compass;

import henson.midp.Float;

/**
 * Right ascension and declination in radians.
 */
public class EquitorialPosition {
    private Float rightAscension;
    private Float declination;

    public EquitorialPosition(Float rightAscension, Float declination) {
        this.rightAscension = rightAscension;
        this.declination = declination;
    }

    public Float getRightAscension() {
        return rightAscension;
    }

    public Float getDeclination() {
        return declination;
    }

    /**
     * Azimuth and elevation in degrees for an observer at the day number mjd.
     */
    public HorizontalPosition toHorizontalPosition(EarthPosition observer, Float mjd) {
        Float pi_180 = Float.PI.Div(180L);
        Float lat = Float.toRadians(observer.getLatitude());
        Float hourAngle = UTCDate.GMST(mjd).Add(Float.toRadians(observer.getLongitude())).
            Sub(rightAscension);
        Float sinElevation = Float.sin(lat).Mul(Float.sin(declination)).Add
            (Float.cos(lat).Mul(Float.cos(declination)).Mul(Float.cos(hourAngle)));
        Float elevation = Float.asin(sinElevation);
        // acos gives 0 to pi; a positive hour angle (west of the meridian) takes the other half.
        Float azimuth = Float.acos(Float.sin(declination).Sub(sinElevation.Mul(Float.sin(lat))).
                                   Div(Float.cos(elevation).Mul(Float.cos(lat))));
        if (!Float.sin(hourAngle).Less(0L))
            azimuth = Float.PImul2.Sub(azimuth);
        return new HorizontalPosition(azimuth.Div(pi_180), elevation.Div(pi_180));
    }
}
