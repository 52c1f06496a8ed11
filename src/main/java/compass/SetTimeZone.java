/*
 * Lets the user pick a time zone offset, in minutes, from a fixed table and stores it in
 * Preferences. The constructor builds one list entry per table value, labels the first entry with
 * the device's current offset, and preselects the entry equal to the saved TimeOffset. OK writes
 * the chosen table value back, saves it, and flags the sun and moon data for recalculation before
 * returning to backScreen. Cancel returns without changing anything.
 */
package compass;

import java.util.TimeZone;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class SetTimeZone extends List
    implements CommandListener
{

    private Display display;
    private Displayable backScreen;
    private Preferences preferences;
    private Command cancelCommand;
    private Command okCommand;
    // First entry (32767) means "use the device's time zone"
    private static final short timeOffsets[] = {
        32767, -720, -660, -600, -540, -480, -420, -360, -300, -240, 
        -210, -180, -150, -120, -60, 0, 60, 120, 180, 210, 
        240, 270, 300, 330, 345, 360, 390, 405, 420, 480, 
        540, 570, 600, 630, 660, 720, 780
    };

    public SetTimeZone(Display display, Displayable backScreen, Preferences preferences)
    {
        // In an EXCLUSIVE list exactly one entry is selected at any time.
        super("\u0427\u0430\u0441\u043E\u0432\u043E\u0439 \u043F\u043E\u044F\u0441", List.EXCLUSIVE);
        this.display = display;
        this.backScreen = backScreen;
        this.preferences = preferences;
        int selectedIndex = 0;
        // Raw offset in minutes, which leaves out daylight saving, used only in the label of the
        // automatic entry.
        int deviceOffset = TimeZone.getDefault().getRawOffset() / 60000;
        for(int k = 0; k < timeOffsets.length; k++)
        {
            // If the saved offset matches no entry, selectedIndex stays 0 and the automatic entry
            // is preselected.
            if(timeOffsets[k] == this.preferences.TimeOffset)
                selectedIndex = k;
            if(k == 0)
                append("\u0410\u0432\u0442\u043E\u043C\u0430\u0442\u0438\u0447\u0435\u0441\u043A\u0438 (" + formatOffset(deviceOffset) + ")", null);
            else
                append(formatOffset(timeOffsets[k]), null);
        }
        setSelectedIndex(selectedIndex, true);
        cancelCommand = new Command("\u041E\u0442\u043C\u0435\u043D\u0430", Command.EXIT, 1);
        okCommand = new Command("OK", Command.OK, 1);
        addCommand(cancelCommand);
        addCommand(okCommand);
        setCommandListener(this);
    }

    /**
     * Formats a minute offset as GMT±HH:MM. Hours and minutes come from the signed quotient and
     * remainder by 60 and are printed as absolute values, so -210 gives -3 and -30 and prints
     * GMT-03:30, while 345 prints GMT+05:45.
     */
    private String formatOffset(int i)
    {
        return "GMT" + (i >= 0 ? "+" : "-") + (Math.abs(i / 60) >= 10 ? "" : "0") + Math.abs(i / 60) + ":" + (Math.abs(i % 60) >= 10 ? "" : "0") + Math.abs(i % 60);
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if(command == okCommand)
        {
            // The list index maps straight into timeOffsets, so entry 0 stores 32767 rather than
            // the device offset shown in its label.
            preferences.TimeOffset = timeOffsets[getSelectedIndex()];
            preferences.Save();
            preferences.RecalcSunMoon = true;
            display.setCurrent(backScreen);
        } else
        if(command == cancelCommand)
            display.setCurrent(backScreen);
    }
}
