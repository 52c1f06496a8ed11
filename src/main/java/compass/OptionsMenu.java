/*
 * Shows the menu reached from the compass screen. Selecting an entry builds a new screen on each
 * pick and shows it. That screen gets the display, the screen to return to and the shared
 * Preferences. The Back command shows the return screen directly.
 */
package compass;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The compass screen's menu. Each entry opens its screen, which comes back to the compass screen.
 */
public class OptionsMenu
    extends List
    implements CommandListener {
  private Display display;
  /**
   * Passed to every screen opened here in place of this menu, so those screens are handed the
   * compass screen rather than the menu.
   */
  private Displayable returnScreen;
  /**
   * Handed on unchanged, so each opened screen works on the same Preferences object as the caller.
   */
  private Preferences prefs;
  private Command backCommand;

  public OptionsMenu(Display display, Displayable returnScreen,
                     Preferences prefs) {
    // IMPLICIT makes a pick arrive in commandAction as List.SELECT_COMMAND, which the switch below
    // tests for.
    super("Меню", List.IMPLICIT);
    this.display = display;
    this.returnScreen = returnScreen;
    this.prefs = prefs;

    // The entry order is the order of the cases in commandAction.
    this.append("Код аэропорта", null);
    this.append("Координаты", null);
    this.append("Часовой пояс", null);
    this.append("Цвет", null);
    this.append("Ориентация", null);
    this.append("Центр", null);
    this.append("Параметры", null);
    this.append("Время восхода и захода", null);

    // commandAction matches this command by identity, so the instance kept in the field must be
    // the one added here.
    backCommand = new Command("Назад", Command.BACK, 1);
    this.addCommand(backCommand);
    this.setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == List.SELECT_COMMAND) {
      // The index is the position of the append above; for example, 3, the fourth entry, opens
      // SetDisplayOptions.
      switch (this.getSelectedIndex()) {
        case 0:
          display.setCurrent(new SetAirportCode(display, returnScreen, prefs));
          break;
        case 1:
          display.setCurrent(new SetLocation(display, returnScreen, prefs));
          break;
        case 2:
          display.setCurrent(new SetTimeZone(display, returnScreen, prefs));
          break;
        case 3:
          display.setCurrent(new SetDisplayOptions(display, returnScreen, prefs));
          break;
        case 4:
          display.setCurrent(new SetOrientation(display, returnScreen, prefs));
          break;
        case 5:
          display.setCurrent(new SetPrayerFocus(display, returnScreen, prefs));
          break;
        case 6:
          display.setCurrent(new ShowDetails(display, returnScreen, prefs));
          break;
        case 7:
          display.setCurrent(new ShowRiseSetList(display, returnScreen, prefs));
          break;
      }
    }
    else if (c == backCommand)
      display.setCurrent(returnScreen);
  }
}
