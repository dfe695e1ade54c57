/*
 * A pair of stacked up and down buttons cut from one image split into four equal-width frames; the
 * canvas screen size picks the larger or smaller image. Frames 0 and 2 show the buttons at rest
 * and frames 1 and 3 show them pressed. press switches a frame and asks the canvas to scroll by -1
 * or -2, reset returns both buttons to rest, and all three do nothing while hidden.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollButtons {
	private Image image;
	private int x, y, buttonHeight, buttonWidth; // Individual button dimensions
	private Sprite upSprite, downSprite;
	private boolean pressed = false;
	private boolean visible = false;
	private GameField gameField;
	
	public ScrollButtons(GameField gameField) {
		this.gameField = gameField;
		try {
			if (this.gameField.getCanvas().isLargeScreen()) {
				this.image = Image.createImage("/up&down.png");
			} else {
				this.image = Image.createImage("/up&downsmol.png");
			}
			buttonHeight = image.getHeight();
			buttonWidth = image.getWidth() / 4;
	
			this.upSprite = new Sprite(image, buttonWidth, buttonHeight);
			this.downSprite = new Sprite(image, buttonWidth, buttonHeight);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		this.upSprite.setFrame(0);
		this.downSprite.setFrame(2);
	}
	
	public final void setPosition(int x, int y) {
		this.x = 5;
		this.y = y;
		
		this.upSprite.setPosition(this.x, this.y);
		// The down button sits one button height below the up button.
		this.downSprite.setPosition(this.x, this.y + this.buttonHeight);
	}
	
	public final void paint(Graphics g) {
		if (visible) {
			this.upSprite.paint(g);
			this.downSprite.paint(g);
		}
	}
	
	public final void press(int widthkord, int heightkord) {
		if (visible) {
			// With y 100 and button height 20, presses at y 100 to 119 hit the up button and 120
			// to 139 hit the down button; a press outside both changes nothing.
			if (widthkord >= x && widthkord <= x + buttonWidth && heightkord >= y
					&& heightkord < y + buttonHeight) {
				upSprite.setFrame(1);
				pressed = true;
				this.gameField.getCanvas().scroll(-1);
			} else if (widthkord >= x && widthkord <= x + buttonWidth && heightkord >= y + buttonHeight
					&& heightkord < y + buttonHeight * 2) {
				downSprite.setFrame(3);
				pressed = true;
				this.gameField.getCanvas().scroll(-2);
			}
		}
	}
	
	public final void reset() {
		if (visible) {
			upSprite.setFrame(0);
			downSprite.setFrame(2);
			pressed = false;
		}
	}
	
	public final int getButtonHeight() {
		return this.buttonHeight;
	}
	
	public final void setVisible(boolean v) {
		this.visible = v;
	}
	
	public final boolean isPressed() {
		return pressed;
	}
}
