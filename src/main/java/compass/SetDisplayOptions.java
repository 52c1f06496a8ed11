/*
 * Form that picks the day and night background colours from a fixed palette. The constructor
 * builds a swatch for each palette entry, adds it to both exclusive groups and preselects the
 * entries that match prefs. OK writes the chosen colours to prefs and saves them. Cancel leaves
 * prefs unchanged, and both commands return to returnScreen.
 */
package compass;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SetDisplayOptions
    extends Form
    implements CommandListener {
  public Display display;
  public Displayable returnScreen;
  public Preferences prefs;
  private Command cancelCommand;
  private Command okCommand;
  private ChoiceGroup dayChoice;
  private ChoiceGroup nightChoice;
  /**
   * Parallel to colourNames: the value at an index is the RGB colour stored in prefs for the name
   * at that index.
   */
  private int[] colours = {
                  0xFFFF, 0x80FF,
                  0xFF00, 0x808080,
                  0xFFFFFF
  };
  private String[] colourNames = {
                  " голубой", " синий",
                  " зелёный", " серый",
                  " белый"
  };

  public SetDisplayOptions(Display display, Displayable returnScreen,
                           Preferences prefs) {
    super("Настройка цвета");
    this.display = display;
    this.returnScreen = returnScreen;
    this.prefs = prefs;

    dayChoice = new ChoiceGroup("Цвет фона днём", ChoiceGroup.EXCLUSIVE);
    nightChoice = new ChoiceGroup("Цвет фона ночью", ChoiceGroup.EXCLUSIVE);
    cancelCommand = new Command("Отмена", Command.EXIT, 1);
    okCommand = new Command("OK", Command.OK, 1);

    int selectedDayIndex = -1;
    int selectedNightIndex = -1;

    for (int i = 0; i < colours.length; i++) {
      Image img = Image.createImage(11, 11);
      Graphics g = img.getGraphics();
      // A new image's graphics draw in black, so this paints the black border before the inner
      // square takes the palette colour.
      g.fillRect(0, 0, 10, 10);
      g.setColor(colours[i]);
      g.fillRect(1, 1, 8, 8);
      // Immutable copy of the swatch, shared by both groups.
      Image temp = Image.createImage(img);

      dayChoice.append(colourNames[i], temp);
      if (colours[i] == prefs.DayColour)
        selectedDayIndex = i;
      nightChoice.append(colourNames[i], temp);
      if (colours[i] == prefs.NightColour)
        selectedNightIndex = i;
    }

    // A saved colour that is not in the palette leaves the group at its default selection.
    if (selectedDayIndex >= 0)
      dayChoice.setSelectedIndex(selectedDayIndex, true);
    if (selectedNightIndex >= 0)
      nightChoice.setSelectedIndex(selectedNightIndex, true);

    this.append(dayChoice);
    this.append(nightChoice);

    this.addCommand(cancelCommand);
    this.addCommand(okCommand);
    this.setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == okCommand) {
      // An exclusive group with elements always has one selected, so the index is valid for
      // colours.
      prefs.DayColour = colours[dayChoice.getSelectedIndex()];
      prefs.NightColour = colours[nightChoice.getSelectedIndex()];
      prefs.Save();

      display.setCurrent(returnScreen);
    }
    else if (c == cancelCommand)
      display.setCurrent(returnScreen);
  }
}
