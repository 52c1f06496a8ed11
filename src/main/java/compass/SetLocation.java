/*
 * Form for editing the observer's latitude and longitude as degrees, minutes and hemisphere. Prefs
 * keep each coordinate as signed whole arc-minutes, with north and east positive, and the
 * constructor splits those into the fields. OK checks the fields in order and reports the first
 * bad one in an alert. If all pass, it stores the new values, saves prefs and raises RecalcSunMoon
 * before returning to returnScreen.
 */
package compass;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class SetLocation
    extends Form
    implements CommandListener {
  private Display display;
  private Displayable returnScreen;
  private Preferences prefs;
  private TextField latDegrees;
  private TextField latMinutes;
  private TextField longDegrees;
  private TextField longMinutes;
  private ChoiceGroup latHemisphere;
  private ChoiceGroup longHemisphere;
  private Command cancelCommand;
  private Command okCommand;
  private String[] latHemisphereNames = {
                   "северная", "южная"
  };
  private String[] longHemisphereNames = {
                   "западная", "восточная"
  };

  public SetLocation(Display display, Displayable returnScreen,
                     Preferences prefs) {
    super("Настройка координат");
    this.display = display;
    this.returnScreen = returnScreen;
    this.prefs = prefs;

    // Only the magnitude is split here, since the sign picks the hemisphere: -2265 gives 37
    // degrees 45 minutes with the south or west choice.
    int latDegs = Math.abs(prefs.LatMinutes) / 60;
    int latMins = Math.abs(prefs.LatMinutes) % 60;
    int longDegs = Math.abs(prefs.LongMinutes) / 60;
    int longMins = Math.abs(prefs.LongMinutes) % 60;

    latHemisphere = new ChoiceGroup("Широта", ChoiceGroup.EXCLUSIVE,
                                    latHemisphereNames, null);
    // A negative latitude selects index 1, south.
    latHemisphere.setSelectedIndex(prefs.LatMinutes < 0 ? 1 : 0, true);
    latDegrees = new TextField("градусы", latDegs + "", 2,
                               TextField.NUMERIC);
    latMinutes = new TextField("минуты", latMins + "", 2,
                               TextField.NUMERIC);

    longHemisphere = new ChoiceGroup("Долгота", ChoiceGroup.EXCLUSIVE,
                                     longHemisphereNames, null);
    // The longitude choices are ordered the other way: index 0 is west, used for negative values.
    longHemisphere.setSelectedIndex(prefs.LongMinutes < 0 ? 0 : 1, true);
    // Three digits, since longitude degrees go up to 180.
    longDegrees = new TextField("градусы", longDegs + "", 3,
                                TextField.NUMERIC);
    longMinutes = new TextField("минуты", longMins + "", 2,
                                TextField.NUMERIC);

    cancelCommand = new Command("Отмена", Command.EXIT, 1);
    okCommand = new Command("OK", Command.OK, 1);

    this.append(latHemisphere);
    this.append(latDegrees);
    this.append(latMinutes);
    this.append(longHemisphere);
    this.append(longDegrees);
    this.append(longMinutes);

    this.addCommand(cancelCommand);
    this.addCommand(okCommand);
    this.setCommandListener(this);
  }

  /**
   * Shown with no next screen, so once the alert is dismissed the form comes back with the entered
   * values intact.
   */
  private void showRangeError(String itemName, int val, int min, int max) {
    final Alert a = new Alert("Ошибка");
    a.setTimeout(Alert.FOREVER);
    a.setType(AlertType.ERROR);
    a.setString("Число \"" + val + "\" не правильное."
                + itemName + " "
                + "\nВведите число от " + min + " до " + max + " ");
    display.setCurrent(a);
  }

  /**
   * An empty field, or a lone minus sign, reads as -1, so the range check reports it.
   */
  private int parseField(TextField field) {
    try {
      return Integer.parseInt(field.getString());
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  public void commandAction(Command c, Displayable d) {
    if (c == okCommand) {
      int lH = parseField(latDegrees),
          lM = parseField(latMinutes),
          longH = parseField(longDegrees),
          longM = parseField(longMinutes);

      // Only the first out-of-range field is reported, and at 180 degrees of longitude only 0
      // minutes is accepted.
      if (lH < 0 || lH > 89)
        showRangeError(" ", lH, 0, 89);
      else if (lM < 0 || lM > 59)
        showRangeError(" ", lM, 0, 59);
      else if (longH < 0 || longH > 180)
        showRangeError(" ", longH, 0, 180);
      else if (longM < 0 || longM > (longH == 180 ? 0 : 59))
        showRangeError(" ", longM, 0, longH == 180 ? 0 : 59);
      else {
        // Latitude index 0 (north) gives a positive sign and longitude index 0 (west) a negative
        // one, matching how the constructor reads them.
        int latSign = latHemisphere.getSelectedIndex() == 0 ? 1 : -1;
        int longSign = longHemisphere.getSelectedIndex() == 0 ? -1 : 1;

        // The largest value is 180*60 = 10800, which fits in a short. For example, 55° 45' N
        // is stored as 3345.
        prefs.LatMinutes = (short) (latSign * (lH * 60 + lM));
        prefs.LongMinutes = (short) (longSign * (longH * 60 + longM));
        prefs.Save();
        prefs.RecalcSunMoon = true;
        display.setCurrent(returnScreen);
      }
    }
    else if (c == cancelCommand)
      display.setCurrent(returnScreen);
  }
}
