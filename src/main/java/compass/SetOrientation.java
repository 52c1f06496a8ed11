/*
 * Form for two compass display settings. The first group sets the boolean prefs.ScreenDown (index
 * 1 means true). The second stores its index, 0 to 2, directly in prefs.ScreenTop. OK saves both
 * and returns to returnScreen, and cancel returns without changes.
 */
package compass;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class SetOrientation
    extends Form
    implements CommandListener {
  private Display display;
  private Displayable returnScreen;
  private Preferences prefs;
  private Command cancelCommand;
  private Command okCommand;
  private ChoiceGroup compassTypeChoice;
  private ChoiceGroup rotationChoice;

  public SetOrientation(Display display, Displayable returnScreen,
                        Preferences prefs) {
    super("Ориентация компаса");
    this.display = display;
    this.returnScreen = returnScreen;
    this.prefs = prefs;

    compassTypeChoice = new ChoiceGroup("Вид компаса", ChoiceGroup.EXCLUSIVE);
    compassTypeChoice.append("с неба", null);
    compassTypeChoice.append("с земли", null);
    compassTypeChoice.setSelectedIndex(prefs.ScreenDown ? 1 : 0, true);

    rotationChoice = new ChoiceGroup("Поворот компаса", ChoiceGroup.EXCLUSIVE);
    rotationChoice.append("отн. севера", null);
    rotationChoice.append("отн. солнца и луны", null);
    rotationChoice.append("отн. центра", null);
    // ScreenTop is used as the list index, so it must be 0, 1 or 2 or the selection call throws.
    rotationChoice.setSelectedIndex(prefs.ScreenTop, true);

    cancelCommand = new Command("Отмена", Command.EXIT, 1);
    okCommand = new Command("OK", Command.OK, 1);

    this.append(compassTypeChoice);
    this.append(rotationChoice);

    this.addCommand(cancelCommand);
    this.addCommand(okCommand);
    this.setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == okCommand) {
      prefs.ScreenDown = compassTypeChoice.getSelectedIndex() == 1;
      // Stored values follow the order in which the labels were appended, so reordering the
      // choices changes what saved values mean.
      prefs.ScreenTop = (short) rotationChoice.getSelectedIndex();
      prefs.Save();

      display.setCurrent(returnScreen);
    }
    else if (c == cancelCommand)
      display.setCurrent(returnScreen);
  }
}
