/*
 * Checks HorizontalPosition.toScreenPosition on the live compass canvas. Expected points come from
 * the centre (cx, cy) and a ring radius r, the smaller half of the width or height. Arguments are
 * taken as (azimuth, altitude), with a rotation and a mirroring flag.
 */
package compass;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.CompassCanvas;

/**
 * Where a direction in the sky lands on the compass screen, for both views and a rotation.
 */
public class ScreenMappingTest {
    /**
     * A difference of up to 1 is allowed on each axis, so rounding to pixels does not fail the
     * test.
     */
    private static void assertAt(int x, int y, ScreenPosition p) {
        assertEquals("x", x, p.x, 1);
        assertEquals("y", y, p.y, 1);
    }

    @Test
    public void zenithCentreHorizonRingAndBothViews() {
        CompassCanvas canvas = Phone.compass();
        int cx = canvas.getWidth() / 2, cy = canvas.getHeight() / 2, r = Math.min(cx, cy);

        // Altitude 90 maps to the centre whatever the azimuth, here 123. Azimuth 90 at altitude 0
        // lands on the ring at cx + r, or at cx - r with the flag set.
        assertAt(cx, cy, new HorizontalPosition(123, 90).toScreenPosition(canvas, 0, false));
        HorizontalPosition east = new HorizontalPosition(90, 0);
        assertAt(cx + r, cy, east.toScreenPosition(canvas, 0, false));
        assertAt(cx - r, cy, east.toScreenPosition(canvas, 0, true));
        // Half way up the sky is half way to the centre.
        assertAt(cx, cy + r / 2, new HorizontalPosition(180, 45).toScreenPosition(canvas, 0, true));
    }

    @Test
    public void theChosenAzimuthGoesToTheTop() {
        CompassCanvas canvas = Phone.compass();
        int cx = canvas.getWidth() / 2, cy = canvas.getHeight() / 2, r = Math.min(cx, cy);
        HorizontalPosition north = new HorizontalPosition(0, 0);

        // Rotation 90 moves azimuth 90 to the top (cy - r). North then sits at the left, or at the
        // right when mirrored.
        assertAt(cx, cy - r, new HorizontalPosition(90, 0).toScreenPosition(canvas, 90, false));
        assertAt(cx - r, cy, north.toScreenPosition(canvas, 90, false));
        assertAt(cx + r, cy, north.toScreenPosition(canvas, 90, true));
    }
}
