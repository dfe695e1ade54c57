/*
 * Background body for the viewer's title slide: while scrollingDown is set it waits 500 ms after a
 * new request, then every 10 ms lowers countdown and repaints only the title strip. Once the drawn
 * text's end reaches 2, it waits a second, restores countdown to 3, repaints the whole viewer and
 * clears the flag, which ends the loop.
 */
package mine;

final class ScrollLoop implements Runnable{
    private final ScrollingText scroller;
    
    ScrollLoop(ScrollingText scroller){
        this.scroller = scroller;
    }
    public final void run() {
        while (ScrollingText.isScrollingDown(this.scroller)) {
            if (ScrollingText.isPauseRequested(this.scroller)) {
                ScrollingText.sleepFor(this.scroller, 500);
                ScrollingText.clearPauseRequest(this.scroller, false);
            }
            ScrollingText.sleepFor(this.scroller, 10);
            ScrollingText.decrementCountdown(this.scroller);
            ScrollingText.getMidlet(this.scroller).ViwerCanvas.repaint(ScrollingText.getX(this.scroller), ScrollingText.getY(this.scroller), ScrollingText.getWidth(this.scroller), ScrollingText.getHeight(this.scroller));
            if(ScrollingText.getTextEnd(this.scroller) < 2) {
                continue;
            }
            ScrollingText.sleepFor(this.scroller, 1000);
            ScrollingText.resetCountdown(this.scroller, 3);
            ScrollingText.getMidlet(this.scroller).ViwerCanvas.repaint();
            ScrollingText.clearScrollingDown(this.scroller, false);
        }
    }
}
