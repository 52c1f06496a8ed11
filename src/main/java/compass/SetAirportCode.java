/*
 * Text box for entering an airport code of up to four characters. OK uppercases the entry and, for
 * three or four characters, opens AirportSearch with this box and the return screen. Shorter
 * entries get an error alert that leads back to the box, and cancel goes straight to the return
 * screen.
 */
package compass;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class SetAirportCode
    extends TextBox
    implements CommandListener {
  private Display display;
  private Displayable returnScreen;
  private Preferences prefs;
  private Command okCommand;
  private Command cancelCommand;

  public SetAirportCode(Display display, Displayable returnScreen,
                        Preferences prefs) {
    super("Код аэропорта", "", 4, TextField.ANY);
    this.display = display;
    this.returnScreen = returnScreen;
    this.prefs = prefs;

    okCommand = new Command("OK", Command.OK, 1);
    cancelCommand = new Command("Отмена", Command.BACK, 1);

    this.addCommand(okCommand);
    this.addCommand(cancelCommand);
    this.setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == cancelCommand)
      display.setCurrent(returnScreen);
    else if (c == okCommand) {
      String s = this.getString().toUpperCase();
      // Lengths below three are rejected here, and the box's limit of four keeps out longer ones.
      if (s.length() == 3 || s.length() == 4)
        display.setCurrent(new AirportSearch(display, this, returnScreen,
            prefs, s));
      else {
        final Alert a = new Alert("Код аэропорта");
        a.setTimeout(Alert.FOREVER);
        a.setType(AlertType.ERROR);
        a.setString("Введите 3 или 4 значный код ближайшего аэропорта (например LAX для Лос-Анджелеса).");
        // The alert stays up until it is dismissed, then the display returns to this box so the
        // code can be corrected.
        display.setCurrent(a, this);
      }
    }
  }
}
