// Stand-in for the Processing video library's Capture (a webcam): the frame is the
// picture named by the system property "capture", black when none is named.
package processing.video;

import processing.core.PApplet;
import processing.core.PImage;

public class Capture extends PImage
{
  boolean started;

  public Capture(PApplet parent, int w, int h, int fps) {
    super(w, h, RGB);
    this.parent = parent;
    parent.registerMethod("pre", this);
  }

  public void start() { started = true; }

  public void stop() { started = false; }

  /**
   * Means started here; in Processing, a new frame waits.
   */
  public boolean available() { return started; }

  public void read() {
    String name = System.getProperty("capture");
    if (name == null) return;
    PImage p = parent.loadImage(name);
    p.resize(width, height);
    p.loadPixels();
    System.arraycopy(p.pixels, 0, pixels, 0, pixels.length);
    updatePixels();
  }

  public void pre() {
    if (!started) return;
    try {
      parent.getClass().getMethod("captureEvent", Capture.class).invoke(parent, this);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
