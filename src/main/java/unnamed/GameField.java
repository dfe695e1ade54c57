/*
 * Holds a vertical list of MenuItems with ScrollButtons drawn over them, lays the items out,
 * paints them and routes pointer and key input. createItems must run before layoutAndStart, which
 * selects the current item and hands an AnimationLoop to RefreshState. That loop reads and writes
 * selectedIndex, running, enabled, ticks and items through the static accessors below, and
 * handleKey's changes to selectedIndex send the animation to the newly selected item.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import mine.MainCanvas;
import mine.QalayMusllmanMIDlet;

public final class GameField {
	private final MainCanvas canvas;
	private MenuItem[] items;
	private int itemCount = 0;
	/**
	 * Carries across createItems calls; on a fresh field, items 0, 2, 4 and so on are highlighted.
	 */
	private boolean alternate = true;
	private BitmapFont font;
	private int yOffset;
	public int selectedIndex = 0;
	private ScrollButtons titleBar;
	private QalayMusllmanMIDlet midlet;
	public boolean running = false;
	private int ticks;
	private boolean enabled = true;

	public GameField(QalayMusllmanMIDlet midlet, BitmapFont font) {
		this.midlet = midlet;
		this.canvas = midlet.QallayMusllmanCanvas;
		this.font = font;
		titleBar = new ScrollButtons(this);
	}

	public final MainCanvas getCanvas() {
		return canvas;
	}

	public final void createItems(int count) {
		items = new MenuItem[count];
		this.itemCount = count;
		for (int i = 0; i <= itemCount - 1; i++) {
			items[i] = new MenuItem(midlet);
			items[i].setFont(font);
			items[i].setValue(i);
			items[i].setVisible(true);
			if (alternate) {
				items[i].highlight(true);
				alternate = false;
			} else {
				alternate = true;
			}
		}
	}

	public final void layoutAndStart(int x, int y, int width, int height) {
		yOffset = y;
		for (int i = 0; i <= itemCount - 1; i++) {
			// setBounds returns the height an item takes, so the items stack downward from y.
			yOffset += items[i].setBounds(0, yOffset, width, height);
		}
		items[selectedIndex].setSelected(true);
		new RefreshState(new AnimationLoop(this), 500, true);
	}

	public final void paint(Graphics g) {
		for (int i = 0; i <= itemCount - 1; i++) {
			items[i].paint(g);
		}
		
		// Positioned on every paint with its y one button height above the canvas middle; items
		// are painted first, so the buttons draw over them.
		titleBar.setPosition(5, canvas.getHeight() / 2 - titleBar.getButtonHeight());
		titleBar.paint(g);
	}

	public final void setEnabled(boolean value) {
		enabled = value;
	}

	public final void pointerPressed(int x, int y) {
		titleBar.setVisible(true);
		titleBar.press(x, y);
		// A press on the scroll buttons is not passed to the items; release and drag check the
		// same flag, which reset clears only after the release is handled.
		if (!titleBar.isPressed()) {
			for (int i = 0; i <= itemCount - 1; i++) {
				items[i].pressDown(x, y);
			}
		}
	}

	public final void pointerReleased(int x, int y) {
		if (!titleBar.isPressed()) {
			for (int i = 0; i <= itemCount - 1; i++) {
				items[i].release(x, y);
			}
		}
		titleBar.reset();
	}

	public final void pointerDragged(int x, int y) {
		if (!titleBar.isPressed()) {
			for (int i = 0; i <= itemCount - 1; i++) {
				items[i].hover(x, y);
			}
		}
	}

	public final void scrollUp() {
		for (int i = 0; i <= itemCount - 1; i++) {
			items[i].moveUp();
		}
		
		canvas.repaint();
	}

	public final void scrollDown() {
		for (int i = 0; i <= itemCount - 1; i++) {
			items[i].moveDown();
		}
		canvas.repaint();
	}

	/**
	 * Deselects before moving and selects after clamping to 0..itemCount-1. At either end, the
	 * same item is selected and kept in view again.
	 */
	public final void handleKey(int keyAction) {
		if (keyAction == Canvas.DOWN || keyAction == Canvas.UP) {
			items[selectedIndex].setSelected(false);
		}
		if (keyAction == Canvas.DOWN) {
			selectedIndex++;
		} else if (keyAction == Canvas.UP) {
			selectedIndex--;
		}
		if (selectedIndex < 0) {
			selectedIndex = 0;
		} else if (selectedIndex > itemCount - 1) {
			selectedIndex = itemCount - 1;
		}
		if (keyAction == Canvas.DOWN || keyAction == Canvas.UP) {
			items[selectedIndex].setSelected(true);
			items[selectedIndex].adjustScroll();
		}
		if (keyAction == Canvas.FIRE) {
			items[selectedIndex].activate();
		}
	}

	static boolean isEnabled(GameField gamefield) {
		return gamefield.enabled;
	}

	/**
	 * The GameField argument is not used, and an interrupt ends the sleep early without notice.
	 */
	static void sleepFor(GameField gamefield, int ticks) {
		try {
			Thread.sleep(ticks);
		} catch (InterruptedException interruptedexception) {

		}
	}

	static MenuItem[] getItems(GameField gamefield) {
		return gamefield.items;
	}

	static int getTicks(GameField gamefield) {
		return gamefield.ticks;
	}

	static int setTicks(GameField gamefield, int ticks) {
		gamefield.ticks = ticks;
		return ticks;
	}
}
