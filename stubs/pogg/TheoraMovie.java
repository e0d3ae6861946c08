// Stand-in for pogg's TheoraMovie (an Ogg Theora player): the FFmpeg Movie stand-in.
package pogg;

import processing.core.PApplet;
import processing.video.Movie;

public class TheoraMovie extends Movie
{
  public TheoraMovie(PApplet parent, String filename) { super(parent, filename); }
}
