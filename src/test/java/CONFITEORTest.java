/*
 * Drives one CONFITEOR sketch, started once for the whole class, by calling its handlers and
 * draw() directly and checking fields and screen pixels. The camera picture is an 8x8 all-red PNG
 * whose path goes in the "capture" system property, so camera frames read as red. Every test
 * shares the static sketch and sets the fields it relies on, because earlier tests leave modes,
 * masks and timers changed.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.*;

import processing.core.PApplet;
import processing.core.PImage;
import processing.video.Movie;

public class CONFITEORTest
{
  static CONFITEOR s = new CONFITEOR();
  static final int RED = 0xffff0000, BLACK = 0xff000000;

  @BeforeClass
  public static void start() throws Exception {
    File pic = File.createTempFile("cam", ".png");
    PImage p = new PImage(8, 8);
    Arrays.fill(p.pixels, RED);
    p.save(pic.getPath());
    // The Capture stub reads this property on each read(), so camera frames become this red
    // picture.
    System.setProperty("capture", pic.getPath());
    PApplet.runSketch(new String[] {"CONFITEOR"}, s);
    while (s.frameCount < 2) Thread.sleep(50);
    // Stops the animation loop so that only the tests' own draw() calls change the screen; the
    // sleep lets a frame already under way finish.
    s.noLoop();
    Thread.sleep(300);
  }

  @Test
  public void startShowsTitleOverStainedGlass() {
    assertEquals(720, s.bg_img.width);
    assertEquals(576, s.ogive.height);
    assertTrue(s.movie.width > 100 && s.player.isPlaying());
    s.premiere = true;
    s.draw();
    assertEquals(s.bg_img.get(5, 5), s.get(5, 5));
    // Passes on the first pixel of row 270 in the title colour (115, 13, 219).
    for (int x = 0; x < 720; x++) if (s.get(x, 270) == s.color(115, 13, 219)) return;
    fail("no title");
  }

  @Test
  public void clicksLeaveTitleThenToggleCameraAndFilm() {
    s.premiere = true;
    s.mouseReleased();
    // Each release steps title to camera, camera to film with the camera stopped, then film back
    // to camera.
    assertTrue(!s.premiere && s.capt && s.cam.available());
    s.mouseReleased();
    assertTrue(s.voyeur && !s.capt && !s.cam.available());
    s.mouseReleased();
    assertTrue(s.capt && !s.voyeur && s.cam.available());
  }

  @Test
  public void timerSwitchesModesAfterDelayAndGrowsIt() {
    s.premiere = s.changeMode = false;
    s.depart = s.millis();
    int d = s.delai;
    // Start time is now, so the delay has not elapsed and neither the mode nor delai may change.
    s.timer();
    assertTrue(!s.changeMode && d == s.delai);
    // Puts the start d+1 ms in the past, just past the delay.
    s.depart = s.millis() - d - 1;
    s.timer();
    assertTrue(s.changeMode && s.capt && s.cam.available());
    assertTrue(s.delai - d >= 200 && s.delai - d <= 2000);
    // A start of -delai is at least delai ms in the past whatever millis() is, forcing the next
    // switch.
    s.depart = -s.delai;
    s.timer();
    assertTrue(!s.changeMode && s.voyeur && !s.capt);
  }

  void halfMask(boolean photomaton) {
    s.ogive = s.createImage(720, 576, PApplet.RGB);
    // Left 360 columns white (-1 is 0xffffffff), right half black.
    for (int i = 0; i < s.ogive.pixels.length; i++) s.ogive.pixels[i] = i % 720 < 360 ? -1 : BLACK;
    s.premiere = false;
    s.depart = s.millis();
    s.changeMode = photomaton;
    s.voyeur = !photomaton;
  }

  @Test
  public void photomatonShowsCameraInsideMask() {
    halfMask(true);
    s.cam.start();
    s.captureEvent(s.cam);
    s.draw();
    assertEquals(255, s.red(s.get(100, 100)), 2);
    assertEquals(0, s.green(s.get(100, 100)), 2);
    assertEquals(s.bg_img.get(600, 100), s.get(600, 100));
  }

  @Test
  public void voyeurShowsFilmInsideMaskOnBlack() {
    halfMask(false);
    s.draw();
    s.draw();
    assertTrue(s.brightness(s.get(100, 100)) > 200);
    assertEquals(BLACK, s.get(600, 100));
    s.background(RED);
    // With the film narrowed to 100, x=600 must keep the red background; width is restored before
    // the assert so later code sees 720.
    s.movie.width = 100;
    s.draw();
    s.movie.width = 720;
    assertEquals(RED, s.get(600, 100));
  }

  @Test
  public void keySSavesScreenOtherKeysDoNot() {
    File f = new File(s.sketchPath("screen-" + PApplet.nf(s.frameCount, 4) + ".tif"));
    int n = s.photo_taken;
    s.key = 'a';
    s.keyPressed();
    assertFalse(f.exists());
    s.key = 's';
    s.keyPressed();
    // delete() both proves the file exists and removes it.
    assertTrue(f.delete() && s.photo_taken == n + 1);
  }

  @Test
  public void moviesFromDataPathAndFileHaveFileSize() {
    Movie m = s.movieFromDataPath("strip.ogg");
    assertEquals(576, s.movieFromFile(new File("data/strip.ogg").getAbsolutePath()).height);
    assertEquals(720, m.width);
    m.play();
    s.movieEvent(m);
    // movieEvent must have read a frame into pixels.
    assertNotEquals(0, m.pixels[0]);
  }

  @AfterClass
  public static void stopClosesWhatSetupOpened() {
    s.stop();
    assertFalse(s.cam.available());
  }
}
