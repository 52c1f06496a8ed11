/*
 * Offers a menu of rise and set calculations and opens a results screen for the picked entry. The
 * picked index is passed on twice: through menuItems as the results title, and directly as the
 * calculation mode. The list itself is the screen the results return to, and Back returns to the
 * screen given at construction.
 */
package compass;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class ShowRiseSetList extends List
    implements CommandListener
{

    private Display display;
    private Displayable returnScreen;
    private Preferences preferences;
    private Command backCommand;
    private static final String menuItems[] = {
        "\u0421\u043E\u043B\u043D\u0446\u0435", "\u041B\u0443\u043D\u0430", "\u0421\u0432\u0435\u0442\u043E\u0432\u043E\u0439 \u0434\u0435\u043D\u044C", "\u041C\u043E\u0440\u0441\u043A\u043E\u0439 \u0441\u0432. \u0434\u0435\u043D\u044C", "\u0410\u0441\u0442\u0440\u043E\u043D. \u0441\u0432. \u0434\u0435\u043D\u044C"
    };

    public ShowRiseSetList(Display display, Displayable displayable, Preferences preferences)
    {
        // Picking an entry of an IMPLICIT list fires SELECT_COMMAND.
        super("\u0412\u0440\u0435\u043C\u044F", List.IMPLICIT, menuItems, null);
        this.display = display;
        returnScreen = displayable;
        this.preferences = preferences;
        backCommand = new Command("\u041D\u0430\u0437\u0430\u0434", Command.BACK, 1);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if(command == List.SELECT_COMMAND)
        {
            // The index doubles as the mode number, so reordering menuItems changes which
            // calculation each entry runs.
            int i = getSelectedIndex();
            display.setCurrent(new ShowRiseSetResults(menuItems[i], display, this, preferences, i));
        } else
        if(command == backCommand)
            display.setCurrent(returnScreen);
    }
}
