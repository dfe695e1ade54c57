/*
 * MIDlet that builds the main, viewer and about canvases once, shows a splash screen on start and
 * exits through exitMIDlet; the other classes reach one another through its public fields.
 */
package mine;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.TimedSplash;

public class QalayMusllmanMIDlet extends MIDlet{
	public MainCanvas QallayMusllmanCanvas;
	public ViewerCanvas ViwerCanvas;
	public TimedSplash SplashScreen;
	public AboutCanvas AboutCanvas;
    public final Display display;
    
    public QalayMusllmanMIDlet(){
        this.QallayMusllmanCanvas = new MainCanvas(this);
        // ViewerCanvas's title strip reads QallayMusllmanCanvas in its constructor, so the main
        // canvas is built first.
        this.ViwerCanvas = new ViewerCanvas(this);
        this.AboutCanvas = new AboutCanvas(this);
		this.display = Display.getDisplay(this);
        this.SplashScreen = new SplashCanvas(this, this.display, this.QallayMusllmanCanvas, 3000L);
    }
    
    public void startApp() {
    	this.display.setCurrent(SplashScreen);
    }
    
    public void pauseApp(){
        
    }
    
    public void exitMIDlet(){
        this.destroyApp(true);
        this.notifyDestroyed();
    }
    public void destroyApp(boolean unconditional){
        
    }
}
