package compass;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Shows a "calculating" message, then runs the subclass's run() once the message has been painted.
 */
public abstract class ProgressCanvas
        extends Canvas
        implements Runnable {
  public Display display;
  private boolean runQueued;

  public ProgressCanvas(Display display) {
    this.display = display;
  }

  public abstract void run();

  /**
   * Paints the message box, then schedules run() through the display.
   */
  public void paint(Graphics g) {
    synchronized (g) {
      g.setColor(0x00FFFFFF);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(0);
      g.drawRect(2, 2, (getWidth() - 1) - 4, (getHeight() - 1) - 4);
      g.drawString("Расчёт", getWidth() / 2, getHeight() / 2,
                   Graphics.BOTTOM | Graphics.HCENTER);
      g.drawString("данных", getWidth() / 2, getHeight() / 2,
                   Graphics.TOP | Graphics.HCENTER);
      // callSerially runs run() only after this paint returns, so the message is on screen before
      // the slow work starts.
      queueRun();
    }
  }

  /**
   * Queues run() on the first paint only, so a repaint does not repeat the work.
   */
  protected void queueRun() {
    if (!runQueued) {
      runQueued = true;
      display.callSerially(this);
    }
  }
}
