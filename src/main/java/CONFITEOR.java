/*
 * A Processing sketch that shows a title screen over a stained-glass background while an MP3
 * loops, then alternates between a movie and a live camera feed, both shown through a rose-window
 * mask. The first mouse release leaves the title screen and starts the camera, and later releases
 * toggle the capt and voyeur flags, starting or stopping the camera. Each frame, draw calls timer,
 * which flips changeMode once a delay has passed and then lengthens that delay at random. The s
 * key saves the current frame.
 */
import ddf.minim.AudioPlayer;
import ddf.minim.Minim;

import java.io.File;

import jmcvideo.JMCMovie;

import pogg.TheoraMovie;

import processing.core.PApplet;
import processing.core.PGraphics;
import processing.core.PImage;
import processing.video.Capture;
import processing.video.Movie;

public class CONFITEOR extends PApplet
{
     AudioPlayer player;
     Minim minim;
     TheoraMovie movie;
     Capture cam; 
     PImage img, bg_img, ogive;
     PGraphics mask;
     int photo_taken = 0;
     int ran_num = 2;
     int val;
     boolean capt = false;
     boolean voyeur = false;
     boolean premiere = true;
     boolean changeMode = false;
     /**
      * Measured in milliseconds; timer adds 200 to 2000 ms to it after each switch, so the
      * interval only grows.
      */
     int delai = 4000; //fréquence d'apparition du striptease
     /**
      * Holds the millis() value of the last switch; since it starts at 0, the first switch comes
      * once millis() passes 4000.
      */
     int depart; //compteur


     public void setup() {
       size(720, 576);

       bg_img = loadImage("confessionalVitrail.jpg");
       ogive= loadImage("rosacebase.jpg");
       // Both images are sized to the window so the mask has the same dimensions as the 720x576
       // frames it is applied to.
       ogive.resize(width,height);
       bg_img.resize(width, height);

       movie = new TheoraMovie(this, "strip.ogg");
       movie.play();
       // Starting then pausing leaves the movie loaded but still until draw calls loop in movie
       // mode.
       movie.pause();
       background(bg_img);

    // Minim variables

       minim = new Minim(this);
       player = minim.loadFile("confiteor.mp3", 2048);
       player.play();
       player.loop();

       // Buffer the camera frame is copied into, so masking never alters the camera's own pixels.
       img = createImage(width,height,RGB);  
       cam = new Capture(this, width, height, 30);
       
       cursor(CROSS);

    }


   public void draw() {
    // démarrage = image de fond et titre
       if (premiere) {
          cursor(CROSS);
          background(bg_img);
          textSize(48); 
          fill(115,13, 219); 
          text("CONFITEOR", width/2-textWidth("CONFITEOR")/2, height/2);
          textSize(18); 
          text("pour enregistrer une image qui vous séduirait: touche s", width/2-textWidth("pour enregistrer une image qui vous séduirait: touche s")/2, height/2+70);

          textSize(14); 
          fill(219, 116, 4); 
          text("A. Dupont - 2015", 550, 530);
        } else {  //vidéo lancée
          frameRate(25);
          if (capt) {
            cursor(CROSS);
          } else {
          cursor(HAND);
          }
          timer(); //decide quand changer de mode
          // The width check waits until the movie reports a real frame size before its pixels are
          // grabbed.
          if ((movie.width>100) && (voyeur) && (!changeMode))  {
            background(0);
            cursor(HAND);
            capt=false;
            PImage mmask = movie.get(0, 0, width, height);
            // The masked copy is a fresh image from get, so the movie's frame itself stays
            // unmasked.
            mmask.mask(ogive);
            movie.loop();
            movie.read();
            image(mmask, 0, 0, width, height);
          }  else { //mode photomaton
            if (changeMode) {
              background(bg_img);
              img.copy(cam, 0, 0, width, height, 0, 0, width, height );
              img.mask(ogive);
              image(img, 0, 0);
            }
          }  
       }         
     }

    // reads each new movie frame
    public void movieEvent(Movie movie) {
      movie.read();
    }


  // image capture
    public void captureEvent(Capture cam) {
      cam.read();
    }

    public void takePhoto() {
      photo_taken++;
      saveFrame();
    }
     
     public void mouseReleased() {
           if (premiere) {
              premiere=false;
              capt = true;
              cursor(CROSS);
              voyeur = false;
              cam.start();
              if (cam.available()) {
                  cam.read();
              }
          } else {
            if (capt) { //si je decide d'arreter le photomaton
              capt = false;
              voyeur = true;
              cam.stop();
              cursor(HAND); //maintenant on regarde le film
            } else {
              capt = true; 
              voyeur = false; 
              cam.start();
              if (cam.available()) {
                 cam.read();
              }
            }
        }   
     }

    public void keyPressed() {
       if (key=='s') {
         takePhoto();
       }
     }

    //// CODE POUR LE TIMER ///////////
    public void timer() {
      // Example: with depart at 10000 and delai at 4000, the switch fires once millis() exceeds
      // 14000, and a random 1500 then raises delai to 5500.
      if (((millis()>(depart+delai))) && (!premiere)) {
        if (changeMode) { //on en etait au photomaton
          voyeur = true;
          capt = false;
          changeMode=false;
        } else {
          changeMode=true;
          voyeur = false;
          capt = true;
          cam.start();
          if (cam.available()) {
            cam.read();
          }
        }
       depart = millis();
       // parseInt truncates the random float, giving a whole number of milliseconds.
       delai +=PApplet.parseInt(random(200, 2000));
      }
      
    }


    // ATTENTION NE PAS OUBLIER CE STOP POUR QUITTER LE SKETCH ...    
    public void stop()
    {
       // The player is closed before Minim itself is stopped, then the movie and camera are
       // released.
       player.close();
       minim.stop();
       movie.stop();
       cam.stop();
       super.stop();
    }



    // These two methods build a JMCMovie from a data path or from a file

    public JMCMovie movieFromDataPath(String _fPath)
    {
      return new JMCMovie(this, _fPath, RGB);
    }

    public JMCMovie movieFromFile(String _fPath)
    {
      return new JMCMovie(this, new File(_fPath), RGB);
    }


   public static void main(String args[]) {
      // Any command-line arguments are appended after the sketch name.
      String [] appletArgs = new String[] {"--full-screen", "--bgcolor=#666666", "--stop-color=#cccccc", "CONFITEOR" };
      if (args != null) {
          PApplet.main(PApplet.concat(appletArgs, args));
      } else {
          PApplet.main(appletArgs);
      }

   }
}
