package compass;

import henson.midp.Float;

import javax.microedition.lcdui.Canvas;

/**
 * Azimuth in degrees from north through east, and elevation in degrees above the horizon.
 */
public class HorizontalPosition {
    private Float azimuth;
    private Float elevation;

    public HorizontalPosition(int azimuthDegrees, int elevationDegrees) {
        this(new Float(azimuthDegrees), new Float(elevationDegrees));
    }

    public HorizontalPosition(Float azimuthDegrees, Float elevationDegrees) {
        azimuth = azimuthDegrees;
        elevation = elevationDegrees;
    }

    public int getAzimuth() {
        return (int) azimuth.toLong();
    }

    public int getElevation() {
        return (int) elevation.toLong();
    }

    public Float getAzimuthFloat() {
        return azimuth;
    }

    public Float getElevationFloat() {
        return elevation;
    }

    public void setAzimuth(int degrees) {
        azimuth = new Float(degrees);
    }

    public void setElevation(int degrees) {
        elevation = new Float(degrees);
    }

    /**
     * The zenith is at the centre of the canvas and the horizon on the outer ring, with azimuth
     * angle at the top. Seen from the sky east lies clockwise from north, seen from the ground
     * counter-clockwise.
     */
    public ScreenPosition toScreenPosition(Canvas canvas, int angle, boolean screenDown) {
        int centreX = canvas.getWidth() / 2;
        int centreY = canvas.getHeight() / 2;
        Float distance = new Float(Math.min(centreX, centreY)).Mul
            (new Float(90L).Sub(elevation)).Div(90L);
        Float direction = Float.toRadians(azimuth.Sub(new Float(angle)));
        Float dx = distance.Mul(Float.sin(direction));
        Float dy = distance.Mul(Float.cos(direction));
        return new ScreenPosition(centreX + (int) (screenDown ? dx.Neg() : dx).toLong(),
                                  centreY - (int) dy.toLong());
    }
}
