/*
 * Soft key that opens the about screen: it gives AboutCanvas the main canvas's primary font, lays
 * it out and makes it current.
 */
package mine;

import java.io.IOException;

import unnamed.BitmapFont;
import unnamed.SoftKey;

final class OpenAboutAction extends SoftKey{
    private final MainCanvas menuCanvas;
    
    OpenAboutAction(MainCanvas menuCanvas, final  BitmapFont bitmapFont) {
        super(bitmapFont);
        this.menuCanvas = menuCanvas;
    }
    
    protected final void execute(){
    	try{
			System.out.println("ok");
			MainCanvas.getMidlet(this.menuCanvas).AboutCanvas.setRenderer(this.menuCanvas.primaryFont);
	    	// layout needs that font; on a read failure the trace is printed and the current
	    	// screen is kept.
	    	MainCanvas.getMidlet(this.menuCanvas).AboutCanvas.layout();
	    	MainCanvas.getMidlet(this.menuCanvas).display.setCurrent(MainCanvas.getMidlet(this.menuCanvas).AboutCanvas);
		}catch (IOException e1) {
			e1.printStackTrace();
		}
    }
}
