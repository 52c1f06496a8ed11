package compass;

/**
 * Holds a bearing in whole degrees and a distance in whole kilometres, as produced by
 * EarthPosition.toEarthHeading.
 */
public class EarthHeading {
    private int heading;
    private int distance;

    public EarthHeading(int bearingDegrees, int kilometers) {
        heading = bearingDegrees;
        distance = kilometers;
    }

    public int getHeading() {
        return heading;
    }

    public int getDistance() {
        return distance;
    }
}
