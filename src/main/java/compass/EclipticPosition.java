/*
 * Converts ecliptic latitude and longitude into right ascension and declination by rotating about
 * the equinox line through a fixed obliquity, and returns them as a new EquitorialPosition.
 */
package compass;

import henson.midp.Float;

/**
 * Ecliptic latitude and longitude in radians.
 */
public class EclipticPosition {
    /**
     * Mantissa 2343929 times ten to the minus five is 23.43929 degrees, held in radians because
     * every trig call below takes radians.
     */
    private static final Float obliquity = Float.toRadians(new Float(2343929L, -5L));

    private Float latitude;
    private Float longitude;

    public EclipticPosition(Float latitude, Float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public EquitorialPosition toEquitorialPosition() {
        Float cosLat = Float.cos(latitude);
        Float sinLat = Float.sin(latitude);
        Float sinEps = Float.sin(obliquity);
        Float cosEps = Float.cos(obliquity);
        // Example: longitude pi/2 and latitude 0 give declination asin(sin eps) = eps and right
        // ascension acos(0) = pi/2; the sign test is then cos eps, which is positive, so pi/2
        // stays.
        Float declination = Float.asin(sinLat.Mul(cosEps).Add
                                       (cosLat.Mul(sinEps).Mul(Float.sin(longitude))));
        // acos gives 0 to pi; the sign of the sine of the right ascension picks the half.
        Float rightAscension = Float.acos(Float.cos(longitude).Mul(cosLat).Div
                                          (Float.cos(declination)));
        if (cosLat.Mul(Float.sin(longitude)).Mul(cosEps).Sub(sinLat.Mul(sinEps)).Less(0L))
            rightAscension = Float.PImul2.Sub(rightAscension);
        return new EquitorialPosition(rightAscension, declination);
    }
}
