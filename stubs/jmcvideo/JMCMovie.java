// Stand-in for jmcvideo's JMCMovie (JavaFX 1 media): the FFmpeg Movie stand-in.
package jmcvideo;

import java.io.File;

import processing.core.PApplet;
import processing.video.Movie;

public class JMCMovie extends Movie
{
  public JMCMovie(PApplet parent, String dataFileName, int format) {
    super(parent, dataFileName);
    this.format = format;
  }

  public JMCMovie(PApplet parent, File file, int format) {
    this(parent, file.getAbsolutePath(), format);
  }
}
