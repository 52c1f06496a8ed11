/*
 * Exclusive list for choosing the prayer focus, stored in prefs.PrayerFocus as the list index,
 * where 0 is the entry for no choice. OK saves it and raises RecalcSunMoon before returning, and
 * cancel returns without changes.
 */
package compass;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class SetPrayerFocus
    extends List
    implements CommandListener {
  private Display display;
  private Displayable returnScreen;
  private Preferences prefs;
  private Command cancelCommand;
  private Command okCommand;

  public SetPrayerFocus(Display display, Displayable returnScreen,
                        Preferences prefs) {
    super("Центр", List.EXCLUSIVE);
    this.display = display;
    this.returnScreen = returnScreen;
    this.prefs = prefs;

    this.append("не выбрано", null);
    this.append("Байджи", null);
    this.append("Иерусалим", null);
    this.append("Мекка", null);

    // PrayerFocus must be 0 to 3 to match the four appended entries, or the call throws.
    this.setSelectedIndex(prefs.PrayerFocus, true);

    cancelCommand = new Command("Отмена", Command.EXIT, 1);
    okCommand = new Command("OK", Command.OK, 1);

    this.addCommand(cancelCommand);
    this.addCommand(okCommand);
    this.setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == okCommand) {
      prefs.PrayerFocus = (short) this.getSelectedIndex();
      prefs.Save();

      prefs.RecalcSunMoon = true;
      display.setCurrent(returnScreen);
    }
    else if (c == cancelCommand)
      display.setCurrent(returnScreen);
  }
}
