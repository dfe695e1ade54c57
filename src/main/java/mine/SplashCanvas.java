/*
 * Splash screen that draws a centred image on white, the large image on screens at least 250 px
 * wide and the small one otherwise. Each paint also copies the screen size into MainCanvas and
 * ViewerCanvas and calls MainCanvas.initGame; I/O failures from image loading or initGame are
 * printed, not thrown.
 */
package mine;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Colors;
import unnamed.TimedSplash;

final class SplashCanvas extends TimedSplash {
    private Image image;
    private final QalayMusllmanMIDlet midlet;
    
    SplashCanvas(final QalayMusllmanMIDlet midlet, final Display display, 
    		final Displayable nextScreen, final long splashTime) {
        super(display, nextScreen, splashTime);
        this.midlet = midlet;
    }
    
    protected final void paint(final Graphics g) {
        try {
        	
            this.midlet.QallayMusllmanCanvas.screenHeight = this.getHeight();
            this.midlet.QallayMusllmanCanvas.screenWidth = this.getWidth();
            
            // ViewerCanvas fills and lays out by these fields rather than its own getWidth and
            // getHeight.
            this.midlet.ViwerCanvas.canvasHeight = this.getHeight();
            this.midlet.ViwerCanvas.canvasWidth = this.getWidth();
            
            g.setColor(Colors.white);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setColor(0);
            
            try {
                if (this.getWidth() >= 250) {
                    this.image = Image.createImage("/splashbig.png");
                }
                else {
                    this.image = Image.createImage("/splashsmall.png");
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            
            // With the top at half the image height above the middle, the image is centred both
            // ways.
            g.drawImage(this.image, this.getWidth() / 2, this.getHeight() / 2 - (this.image.getHeight() / 2), Graphics.HCENTER | Graphics.TOP);
            
            // Runs on every paint of the splash, not just the first.
            this.midlet.QallayMusllmanCanvas.initGame();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
    }
}
