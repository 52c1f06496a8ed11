/*
 * Draws a compass rose that can show the sun, the moon and a prayer direction, and rotates the
 * rose so that a chosen body sits at the top. The constructor sets preferences.RecalcSunMoon, so
 * the first paint only shows a waiting message, clears the flag and queues this object through
 * display.callSerially. run() then builds the SunMoonPosition and repaints, and that second paint
 * draws the bodies from it. Every point on screen comes from HorizontalPosition.toScreenPosition,
 * given the same rotation angle and the ScreenDown flag.
 */
package unnamed;

import compass.Compass;
import compass.EarthHeading;
import compass.HorizontalPosition;
import compass.OptionsMenu;
import compass.Preferences;
import compass.ScreenPosition;
import compass.SunMoonPosition;

import henson.midp.Float;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class CompassCanvas extends Canvas implements CommandListener, Runnable {
    private Display display;
    private Compass compass;
    private Preferences preferences;
    
    private Command menuCommand;
    private Command exitCommand;
    
    /**
     * Stays null until run() calls initSunMoon. While it is null, paint uses the day colours and
     * no rotation, and skips all sun and moon drawing.
     */
    private SunMoonPosition sunMoon;
    
    public CompassCanvas(Display d, Compass c, Preferences p) {
        display = d;
        compass = c;
        preferences = p;
        sunMoon = null;
        // Sending the first paint to the calculating branch puts off building SunMoonPosition
        // until after that message has been painted.
        preferences.RecalcSunMoon = true;
        menuCommand = new Command("Меню", Command.OK, 1);
        exitCommand = new Command("Выход", Command.EXIT, 1);
        addCommand(menuCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }

    /**
     * The menu command hands this canvas and the shared preferences to a new OptionsMenu on each
     * press. The exit command passes control to Compass.exit.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == menuCommand) {
            display.setCurrent(new OptionsMenu(display, this, preferences));
        } else if (c == exitCommand) {
            compass.exit();
        }
    }
    
    /**
     * Runs on the display's serial queue, which paint fills at its end. The repaint here gives the
     * second pass that draws the bodies.
     */
    public void run() {
        initSunMoon();
        repaint();
    }
    
    public void initSunMoon() {
        sunMoon = new SunMoonPosition(preferences);
    }
    
    public void paint(Graphics g) {
        synchronized (g) {

            int centreX = getWidth() / 2;
            int centreY = getHeight() / 2;
            // The rose fits the shorter half-side, for example 240x320 gives centre (120,160) and
            // radius 120.
            int radius = Math.min(centreX, centreY);

            // Rings are drawn from the outside in at sixths of the radius (120, 100 … 20). Only
            // the outer pass clears the screen and fills the disc, so the inner outlines land on
            // top of it.
            for (int i = 6; i > 0; i--) {
                int r = radius * i / 6;
                if (i == 6) {
                    // A sun elevation of -10 or lower counts as night: black background with
                    // NightColour. Otherwise, or before sunMoon exists, the background is white
                    // with DayColour.
                    if (sunMoon != null && sunMoon.getSunPosition().getElevation() <= -10) {
                        g.setColor(0);
                        g.fillRect(0, 0, getWidth(), getHeight());
                        g.setColor(preferences.NightColour);
                    } else {
                        g.setColor(0xffffff);
                        g.fillRect(0, 0, getWidth(), getHeight());
                        g.setColor(preferences.DayColour);
                    }
                    g.fillArc(centreX - r, centreY - r, r * 2, r * 2, 0, 360);
                    // Halving each channel of the fill colour gives a darker tone for the ring
                    // outlines and the spokes.
                    g.setColor(g.getRedComponent() / 2, g.getGreenComponent() / 2, g.getBlueComponent() / 2);
                }
                g.drawArc(centreX - r, centreY - r, r * 2, r * 2, 0, 360);
            }

            HorizontalPosition pos = new HorizontalPosition(0, 0);

            // The rotation stays 0 when ScreenTop is neither 1 nor 2, or when the chosen body is
            // unavailable.
            int angle = 0;
            if (sunMoon != null) {
                HorizontalPosition sunPos = sunMoon.getSunPosition();
                HorizontalPosition moonPos = sunMoon.getMoonPosition();
                EarthHeading prayerPos = sunMoon.getPrayerHeading();
                // Mode 1 follows the sun while it is above -10. Failing that, it follows the moon
                // above -5. Mode 2 follows the prayer heading.
                switch (preferences.ScreenTop) {
                    case 1:
                        if (sunPos.getElevation() > -10) 
                            angle = sunPos.getAzimuth();
                        else if (moonPos.getElevation() > -5) 
                            angle = moonPos.getAzimuth();
                        break;
                    case 2:
                        if (prayerPos != null)
                            angle = prayerPos.getHeading();
                        break;
                }
            }

            boolean ScreenDown = preferences.ScreenDown;
            // Eight spokes at 45 degree steps, all rotated by the same angle as the bodies, so the
            // rose turns with them.
            for (int a = 0; a < 8; a++) {
                pos.setAzimuth(a * 45);
                ScreenPosition pt = pos.toScreenPosition(this, angle, ScreenDown);
                g.drawLine(centreX, centreY, pt.x, pt.y);
            }

            Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
            g.setFont(f);
            g.setColor(0);

            // The letters are placed with elevation 10, which sets them apart from the horizon
            // points used for the spokes, and vertically centred by half the font height.
            HorizontalPosition winds = new HorizontalPosition(0, 10);
            String[] dirs = {"N", "E", "S", "W"};
            for (int i = 0; i < dirs.length; i++) {
                winds.setAzimuth(i * 90);
                ScreenPosition pt = winds.toScreenPosition(this, angle, ScreenDown);
                g.drawString(dirs[i], pt.x, pt.y - f.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            }

            // True only after the calculating pass has run and run() has built sunMoon.
            if (!preferences.RecalcSunMoon && sunMoon != null) {
                HorizontalPosition sunPos = sunMoon.getSunPosition();
                HorizontalPosition moonPos = sunMoon.getMoonPosition();
                Float moonPhase = sunMoon.getMoonPhase();
                EarthHeading prayerPos = sunMoon.getPrayerHeading();

                // These thresholds match the visibility tests below, so this message shows exactly
                // when neither body is drawn.
                if (sunPos.getElevation() <= -10 && moonPos.getElevation() <= -5) {
                    g.drawString("Нет солнца", centreX, centreY, Graphics.BOTTOM | Graphics.HCENTER);
                    g.drawString("и луны", centreX, centreY, Graphics.TOP | Graphics.HCENTER);
                }

                // The disc size is shared by sun and moon: radius 120 gives 20, while radius 30
                // gives 5, which is raised to the minimum of 8.
                int moonRadius = Math.max(radius / 6, 8);
                int moonDiameter = moonRadius * 2;
                if (moonPos.getElevation() > -5) {
                    ScreenPosition mpt = moonPos.toScreenPosition(this, angle, ScreenDown);
                    // A dotted line runs through the body's azimuth and the azimuth 180 degrees
                    // away, both at elevation 0.
                    HorizontalPosition pos2 = new HorizontalPosition(moonPos.getAzimuth(), 0);
                    ScreenPosition mpt1 = pos2.toScreenPosition(this, angle, ScreenDown);
                    pos2.setAzimuth(pos2.getAzimuth() + 180);
                    ScreenPosition mpt2 = pos2.toScreenPosition(this, angle, ScreenDown);
                    g.setStrokeStyle(Graphics.DOTTED);
                    g.drawLine(mpt1.x, mpt1.y, mpt2.x, mpt2.y);
                    g.setStrokeStyle(Graphics.SOLID);
                    g.setColor(0xffffff);
                    // The left half (90 to 270 degrees) is painted white and the right half black,
                    // and the phase ellipse then covers the middle.
                    g.fillArc(mpt.x - moonRadius, mpt.y - moonRadius, moonDiameter, moonDiameter, 90, 180);
                    g.setColor(0);
                    g.fillArc(mpt.x - moonRadius, mpt.y - moonRadius, moonDiameter, moonDiameter, 270, 180);
                    // signed width of the phase ellipse: negative draws dark, positive draws lit
                    int moonPhaseWidth = (int) moonPhase.Sub(new Float(5L, -1L)).Mul(moonDiameter * 2).toLong();
                    // Worked example with diameter 16: phase 0.75 gives (0.25)*32 = 8, a white
                    // ellipse 8 wide. Phase 0 gives -16, a black ellipse covering the whole disc.
                    // Phase 0.5 gives width 0.
                    g.setColor(moonPhaseWidth < 0 ? 0 : 0xffffff);
                    g.fillArc(mpt.x - Math.abs(moonPhaseWidth) / 2, mpt.y - moonRadius, Math.abs(moonPhaseWidth), moonDiameter, 0, 360);
                    g.setColor(0);
                    g.drawArc(mpt.x - moonRadius, mpt.y - moonRadius, moonDiameter, moonDiameter, 0, 360);
                }

                // The sun is drawn after the moon, so it covers the moon where the two overlap.
                if (sunPos.getElevation() > -10) {
                    ScreenPosition spt = sunPos.toScreenPosition(this, angle, ScreenDown);
                    HorizontalPosition pos2 = new HorizontalPosition(sunPos.getAzimuth(), 0);
                    ScreenPosition spt1 = pos2.toScreenPosition(this, angle, ScreenDown);
                    pos2.setAzimuth(pos2.getAzimuth() + 180);
                    ScreenPosition spt2 = pos2.toScreenPosition(this, angle, ScreenDown);
                    g.setStrokeStyle(Graphics.DOTTED);
                    g.drawLine(spt1.x, spt1.y, spt2.x, spt2.y);
                    g.setStrokeStyle(Graphics.SOLID);
                    g.setColor(0xffff00);
                    g.fillArc(spt.x - moonRadius, spt.y - moonRadius, moonDiameter, moonDiameter, 0, 360);
                    g.setColor(0);
                    g.drawArc(spt.x - moonRadius, spt.y - moonRadius, moonDiameter, moonDiameter, 0, 360);
                }

                // The dotted line marks the prayer heading and its opposite. The letter marker
                // sits at elevation 10 on the heading itself.
                if (prayerPos != null) {
                    g.setColor(0xff0000);
                    HorizontalPosition p = new HorizontalPosition(prayerPos.getHeading(), 0);
                    ScreenPosition ppt = p.toScreenPosition(this, angle, ScreenDown);
                    p.setAzimuth(p.getAzimuth() + 180);
                    ScreenPosition ppt2 = p.toScreenPosition(this, angle, ScreenDown);
                    g.setStrokeStyle(Graphics.DOTTED);
                    g.drawLine(ppt.x, ppt.y, ppt2.x, ppt2.y);
                    p.setElevation(10);
                    p.setAzimuth(prayerPos.getHeading());
                    ScreenPosition pt = p.toScreenPosition(this, angle, ScreenDown);
                    g.drawString("м", pt.x, pt.y - f.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
                    g.setColor(0);
                }
            } else {
                // Clearing the flag here makes the paint that run() triggers take the drawing
                // branch instead of looping back into this one.
                preferences.RecalcSunMoon = false;
                g.drawString("Расчёт ", centreX, centreY, Graphics.BOTTOM | Graphics.HCENTER);
                g.drawString("данных", centreX, centreY, Graphics.TOP | Graphics.HCENTER);
                // Queues run() to follow this paint, so the message is on screen while
                // SunMoonPosition is being built.
                display.callSerially(this);
            }
        }
    }

}
