/*
 * Shows the candidate airport codes for an ambiguous code as an implicit list, and starts a new
 * search on the entry the user picks.
 */
package compass;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class AirportDisambiguate extends List implements CommandListener {
    private Display display;
    private Displayable returnScreen;
    private Preferences preferences;
    private Command cancelCommand;
    private Command okCommand;

    /**
     * The choices become the list entries as given, with no images; nextScreen is where a later
     * success or a cancel ends up.
     */
    public AirportDisambiguate(Display d, Displayable nextScreen,
                               Preferences prefs, String[] choices) {
        super("Код аэропорта", List.IMPLICIT, choices, null);
        display = d;
        returnScreen = nextScreen;
        preferences = prefs;
        cancelCommand = new Command("Отмена", Command.EXIT, 1);
        okCommand = new Command("ОК", Command.OK, 1);
        addCommand(cancelCommand);
        addCommand(okCommand);
        setCommandListener(this);
    }

    public void commandAction(final Command c, final Displayable d) {
        // SELECT_COMMAND arrives when an entry of this implicit list is activated directly, so it
        // is treated the same as OK.
        if (c == okCommand || c == List.SELECT_COMMAND) {
            String choice = getString(getSelectedIndex());
            // This list is passed as the caller screen, so a pick that still is not found brings
            // the user back here to choose again.
            display.setCurrent(new AirportSearch(display, this,
                                                 returnScreen, preferences,
                                                 choice));
        } else if (c == cancelCommand) {
            display.setCurrent(returnScreen);
        }
    }
}
