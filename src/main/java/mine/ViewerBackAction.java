/*
 * Soft key for the viewer; executing it replays key code -6 into ViewerCanvas.keyReleased, which
 * leaves for the main canvas.
 */
package mine;

import unnamed.BitmapFont;
import unnamed.SoftKey;

final class ViewerBackAction extends SoftKey {
   private final ViewerCanvas viewerCanvas;
    
    ViewerBackAction(final ViewerCanvas viewerCanvas, final BitmapFont bitmapFont){
        super(bitmapFont);
        this.viewerCanvas = viewerCanvas;
    }
    
    protected final void execute(){
        this.viewerCanvas.keyReleased(-6);
    }
}
