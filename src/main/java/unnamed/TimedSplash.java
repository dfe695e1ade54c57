/*
 * A full-screen canvas that moves the display to nextDisplayable delay milliseconds after each
 * showNotify, or at once on a key or pointer press; subclasses supply the painting.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public abstract class TimedSplash extends Canvas implements Runnable {
	private Display display;
	private Displayable nextDisplayable;
	private long delay;

	public TimedSplash(Display display, Displayable nextDisplayable, long delay) {
		this.display = display;
		this.nextDisplayable = nextDisplayable;
		this.delay = delay;
		this.setFullScreenMode(true);
	}
	
	protected void keyPressed(int keyCode) {
		advance();
	}
	
	protected void pointerPressed(int x, int y) {
		advance();
	}
	
	protected void showNotify() {
		new Thread(this).start();
	}
	
	private void advance() {
		// Skips the switch if this canvas is no longer shown, so a timer that ends after an early
		// skip does nothing.
		if (isShown()) {
			display.setCurrent(nextDisplayable);
		}
	}
	
	public final void run() {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException ex) {}
		
		advance();
	}
}
