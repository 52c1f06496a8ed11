package compass;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import unnamed.CompassCanvas;

/**
 * Test helper: the MIDlet started once in MicroEmulator, in-process and headless, and driven as a
 * user drives it, through the current screen's commands.
 */
class Phone {
    private static Compass midlet;

    static synchronized Compass midlet() {
        if (midlet == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                                        "compass.Compass"});
            midlet = (Compass) MIDletBridge.getCurrentMIDlet();
            waitFor(Alert.class);
        }
        return midlet;
    }

    /** Starts the MIDlet again, as the phone does, with what the record store holds. */
    static void restart(boolean clearStore) throws Exception {
        midlet();
        if (clearStore)
            MIDletBridge.getRecordStoreManager().deleteStores();
        MIDletBridge.getMIDletAccess().startApp();
    }

    static Preferences prefs() {
        return (Preferences) field("preferences");
    }

    static CompassCanvas compass() {
        return (CompassCanvas) field("mainCanvas");
    }

    /** The MIDlet's own field of that name. */
    private static Object field(String name) {
        try {
            java.lang.reflect.Field f = Compass.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(midlet());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Display display() {
        return Display.getDisplay(midlet());
    }

    /** Stores a position and shows the compass screen, as after a first start. */
    static CompassCanvas home(int latMinutes, int longMinutes) {
        prefs().LatMinutes = (short) latMinutes;
        prefs().LongMinutes = (short) longMinutes;
        prefs().Save();
        display().setCurrent(compass());
        return (CompassCanvas) waitFor(CompassCanvas.class);
    }

    static Displayable current() {
        midlet();
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    /** Waits up to ten seconds for a screen of the given type. */
    static Displayable waitFor(Class type) {
        for (int i = 0; i < 200; i++) {
            Displayable d = current();
            if (type.isInstance(d))
                return d;
            sleep(50);
        }
        throw new AssertionError("expected " + type.getName() + ", showing " + current());
    }

    static String alertText() {
        return ((Alert) waitFor(Alert.class)).getString();
    }

    /** Presses the command with this label on the current screen. */
    static void press(String label) {
        DisplayAccess access = MIDletBridge.getMIDletAccess().getDisplayAccess();
        Displayable screen = access.getCurrent();
        java.util.Vector commands = access.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command c = ((CommandUI) commands.elementAt(i)).getCommand();
            if (c.getLabel().equals(label)) {
                access.commandAction(c, screen);
                sleep(100);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    /** Selects an entry of a list by its text. */
    static void select(List list, String entry) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(entry)) {
                list.setSelectedIndex(i, true);
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** Picks an entry of the implicit list on screen. */
    static void choose(String entry) {
        List list = (List) waitFor(List.class);
        select(list, entry);
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(List.SELECT_COMMAND, list);
        sleep(100);
    }

    /** Opens a screen from the compass screen's menu. */
    static void menu(String entry) {
        display().setCurrent(compass());
        waitFor(CompassCanvas.class);
        press("Меню");
        choose(entry);
    }

    /** Paints the compass screen after its calculation and returns the pixels, row by row. */
    static int[] paintCompass() {
        CompassCanvas canvas = compass();
        int w = canvas.getWidth(), h = canvas.getHeight();
        Image image = Image.createImage(w, h);
        Graphics g = image.getGraphics();
        prefs().RecalcSunMoon = true;
        canvas.paint(g);
        canvas.initSunMoon();
        canvas.paint(g);
        int[] pixels = new int[w * h];
        image.getRGB(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++)
            pixels[i] &= 0xFFFFFF;
        return pixels;
    }

    /** The longitude in minutes where the mean sun now stands this many hours past noon. */
    static int longitudeAt(int hoursPastNoon) {
        double utcHours = (System.currentTimeMillis() % 86400000L) / 3600000.0;
        double degrees = (12 + hoursPastNoon - utcHours) * 15;
        degrees -= 360 * Math.floor((degrees + 180) / 360);
        return (int) Math.round(degrees * 60);
    }

    /** How many pixels have this colour, and their mean position. */
    static int[] find(int[] pixels, int colour) {
        int width = compass().getWidth(), count = 0, x = 0, y = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == colour) {
                count++;
                x += i % width;
                y += i / width;
            }
        }
        return count == 0 ? new int[] {0, -1, -1} : new int[] {count, x / count, y / count};
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
