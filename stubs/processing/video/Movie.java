// Stand-in for the Processing video library's Movie: a PImage decoded by FFmpeg (javacv).
package processing.video;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.Java2DFrameConverter;

import processing.core.PApplet;
import processing.core.PImage;

public class Movie extends PImage
{
  FFmpegFrameGrabber grabber;
  Java2DFrameConverter converter = new Java2DFrameConverter();
  boolean playing, looping;

  public Movie(PApplet parent, String filename) {
    grabber = new FFmpegFrameGrabber(parent.dataPath(filename));
    try {
      grabber.start();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    init(grabber.getImageWidth(), grabber.getImageHeight(), RGB);
    this.parent = parent;
  }

  /**
   * Only a flag: each read() grabs the next frame and nothing calls movieEvent, unlike the
   * library, which plays in real time.
   */
  public void play() { playing = true; }

  public void pause() { playing = false; }

  public void loop() { playing = looping = true; }

  public void read() {
    if (!playing) return;
    try {
      Frame f = grabber.grabImage();
      if (f == null && looping) {
        grabber.setTimestamp(0);
        f = grabber.grabImage();
      }
      playing = f != null;
      if (playing) {
        converter.convert(f).getRGB(0, 0, width, height, pixels, 0, width);
        updatePixels();
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void stop() {
    playing = false;
    try {
      grabber.close();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
