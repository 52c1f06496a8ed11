/*
 * Stores a place as latitude and longitude in decimal degrees, built from total minutes or from
 * degree and minute pairs. It converts back to whole minutes and formats degree-minute text with
 * Russian hemisphere letters. toEarthHeading gives the great-circle distance and initial bearing
 * to another position.
 */
package compass;

import henson.midp.Float;

public class EarthPosition {
    // Latitude and longitude in decimal degrees
    // Positive is north / east
    private Float latitude;
    private Float longitude;

    /**
     * Total minutes divided by 60: 3360 gives 56.0 and -2010 gives -33.5.
     */
    public EarthPosition(int latMinutes, int longMinutes) {
        latitude = new Float(latMinutes).Div(60L);
        longitude = new Float(longMinutes).Div(60L);
    }

    public EarthPosition(int latDegrees, int latMinutes,
                  int longDegrees, int longMinutes) {
        // Minutes take the sign of the degrees, so (-33, 30) gives -33.5; with zero degrees the
        // minutes always count as positive.
        latitude = new Float(latDegrees).Add
            (new Float(latMinutes).Div
             (latDegrees < 0? -60L : 60L));
        longitude = new Float(longDegrees).Add
            (new Float(longMinutes).Div
             (longDegrees < 0? -60L : 60L));
    }

    public int latTotalMinutes() {
        // The degrees are scaled back to minutes and only the whole part is kept.
        return (int) Float.Int(latitude.Mul(60L)).toLong();
    }

    public int longTotalMinutes() {
        return (int) Float.Int(longitude.Mul(60L)).toLong();
    }

    public Float getLatitude() {
        return latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public String latString() {
        int latAbs = Math.abs(latTotalMinutes());
        // Integer division truncates toward zero, so -2010 minutes gives 33 degrees, and 2010 % 60
        // gives 30: "33° 30' Ю.Ш.".
        return Math.abs(latTotalMinutes() / 60) +
            "\u00b0 " +
            latAbs % 60 + "' " +
            (latTotalMinutes() < 0? "Ю.Ш." : "С.Ш.");
    }

    public String longString() {
        int longAbs = Math.abs(longTotalMinutes());

        return Math.abs(longTotalMinutes() / 60) +
            "\u00b0 " +
            longAbs % 60 + "' " +
            (longTotalMinutes() < 0? "З.Д." : "В.Д.");
    }

    public String toString() {
        return latString() + "\n" + longString();
    }

    public EarthHeading toEarthHeading(EarthPosition dest) {
        Float pi_180 = Float.PI.Div(180L);

        // Haversine distance (km) and initial bearing (degrees) to dest
        Float lat1 = Float.toRadians(latitude);
        // The destination is rebuilt from its truncated total minutes, while this position uses
        // its full Float degrees.
        Float lat2 = new Float(dest.latTotalMinutes()).Div(60L).Mul(pi_180);
        // Both longitudes are negated, which flips east and west for the sign test on the bearing
        // below.
        Float lon1 = Float.toRadians(longitude.Neg());
        Float lon2 = new Float(dest.longTotalMinutes()).Div(60L).Mul(pi_180).Neg();

        Float sin_dLat_2 = Float.sin(lat1.Sub(lat2).Div(2L));
        Float sin_dLon_2 = Float.sin(lon1.Sub(lon2).Div(2L));
        // Haversine central angle in radians: twice the arcsine of the square root of the
        // half-angle sum; multiplying by 6371 later gives kilometres.
        Float d = Float.asin(Float.sqrt(sin_dLat_2.Mul(sin_dLat_2).Add
                                        (Float.cos(lat1).Mul(Float.cos(lat2)).
                                         Mul(sin_dLon_2.Mul(sin_dLon_2))))).
            Mul(2L);
        Float bearing;

        // With the negated longitudes this sine is negative when the destination lies east within
        // half a turn, and then the acos result in [0, π] is used directly; otherwise it is
        // mirrored as 2π minus acos.
        if (Float.sin(lon2.Sub(lon1)).Less(0L)) {
            bearing = Float.acos(Float.sin(lat2).Sub
                                 (Float.sin(lat1).Mul(Float.cos(d))).
                                 Div(Float.sin(d).Mul(Float.cos(lat1))));
        } else {
            bearing = Float.PImul2.Sub(Float.acos(Float.sin(lat2).Sub
                                                  (Float.sin(lat1).Mul(Float.cos(d))).
                                                  Div(Float.sin(d).Mul
                                                      (Float.cos(lat1)))));
        }

        // Dividing by π/180 gives degrees, and both values are truncated to whole degrees and
        // whole kilometres.
        return new EarthHeading
            ((int) bearing.Div(pi_180).toLong(),
             (int) d.Mul(6371L).toLong());
    }
}
