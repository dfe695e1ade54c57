/*
 * Soft key that prints "ok" to standard output and then has the MIDlet, fetched through
 * MainCanvas.getMidlet, call exitMIDlet.
 */
package mine;

import unnamed.BitmapFont;
import unnamed.SoftKey;

final class ExitAction extends SoftKey {
    private final MainCanvas menuCanvas;
    
    ExitAction(MainCanvas menuCanvas, final BitmapFont bitmapFont){
        super(bitmapFont);
        this.menuCanvas = menuCanvas;
    }
    
    protected final void execute() {
    	System.out.println("ok");
        MainCanvas.getMidlet(this.menuCanvas).exitMIDlet();
    }
}
