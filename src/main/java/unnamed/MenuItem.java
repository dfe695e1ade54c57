/*
 * One row of a scrolling list whose text is the line that canvas.dataIndex loads for index value.
 * Paint sets visibility from the band between the canvas header height and play height, loading
 * text as the row enters it and dropping it as it leaves, and records textEnd from drawText. A
 * release inside the row hands value to gameField as selectedIndex, and a second inside release
 * opens the viewer canvas with the loaded text.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import mine.MainCanvas;
import mine.QalayMusllmanMIDlet;

public final class MenuItem {
	private String text;
	private int x, y, width, height, color;
	private boolean visible = false, selected = false;
	private BitmapFont font;
	private boolean highlighted = false;
	public int scrollCount = 3;
	public int textEnd;
	private int value = 0;
	private MainCanvas canvas;
	private QalayMusllmanMIDlet midlet;
	private int clickCount = 0;
	
	public MenuItem(QalayMusllmanMIDlet midlet) {
		this.midlet = midlet;
		this.canvas = midlet.QallayMusllmanCanvas;
	}

	/**
	 * A height of zero or less falls back to the font's line height, so setFont must be called
	 * first in that case; the height actually applied is returned.
	 */
	public final int setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height > 0 ? height : this.font.getLineHeight();
		
		return this.height;
	}
	
	public final int getY() {
		return y;
	}
	
	public final int getX() {
		return x;
	}
	
	public final int getWidth() {
		return width;
	}
	
	public final int getHeight() {
		return height;
	}
	
	public final void setFont(BitmapFont f) {
		this.font = f;
	}
	
	public final void moveUp() {
		y = y - height;
	}
	
	public final void moveDown() {
		y = y + height;
	}
	
	public final void setValue(int value) {
		this.value = value;
	}
	
	public final void setSelected(boolean s) {
		this.selected = s;
		// Uses the textEnd left by the last paint: a selected row whose text ended left of x + 4
		// restarts gameField, and any other call puts scrollCount back to 3.
		if (this.textEnd < x + 4 & this.selected) {
			canvas.gameField.running = true;
			canvas.gameField.setEnabled(true);
		}else{
			this.scrollCount = 3;
		}
	}
	
	public final void highlight(boolean s) {
		this.highlighted = s;
	}
	
	public final void setVisible(boolean v) {
		this.visible = v;
	}
	
	/**
	 * The hit test includes both x edges but excludes y + height, so a point on the border shared
	 * by two stacked rows belongs to the lower one.
	 */
	public final boolean pressDown(int widthkord, int heightkord) {
		if (widthkord >= x && widthkord <= x + width && heightkord >= y && heightkord < y + height){
			this.selected = true;
			this.color = 0xFFFFFFFF;
		}else{
			this.selected = false;
			this.scrollCount = 3;
		}
		
		return widthkord >= x && widthkord <= x + width && heightkord >= y && heightkord < y + height;
	}
	
	public final boolean release(int widthkord, int heightkord) {
		if (widthkord >= x && widthkord <= x + width && heightkord >= y && heightkord < y + height) {
			// clickCount rises only on inside releases and is zeroed by an outside release or by
			// opening, so two inside releases in a row give 1, then 2, and open the viewer.
			clickCount++;
			this.canvas.gameField.selectedIndex = value;
			this.canvas.gameField.setEnabled(true);
			this.canvas.gameField.running = true;
			
			// a second tap on the same item opens it
			if (clickCount == 2) {
				openViewer();
				this.clickCount = 0;
			} else{
				if (this.textEnd < x + 4) {
					
				}
			}
			
		} else {
			this.clickCount = 0;
			this.scrollCount = 3;
		}
		
		return widthkord >= x && widthkord <= x + width && heightkord >= y && heightkord < y + height;
	}
	
	public final boolean hover(int widthkord, int heightkord) {
		if (widthkord >= x && widthkord <= x + width && heightkord >= y && heightkord < y + height) {
			this.selected = true;
			
		} else {
			this.selected = false;
			this.scrollCount = 3;
		}
		
		return widthkord >= x && widthkord <= x + width && heightkord >= y && heightkord < y + height;
	}
	
	protected final void activate() {
		openViewer();
	}
	
	public final void adjustScroll() {
		if (selected) {
			if (y + height > this.canvas.getPlayHeight()) {
				this.canvas.gameField.scrollUp();
			}
			
			if (y < this.canvas.getHeaderHeight()) {
				this.canvas.gameField.scrollDown();
			}
		}
	}
	
	public final void paint(Graphics g) {
		// Example: with header height 20 and play height 300, a row at y 290 with height 30 is
		// visible, while one at y 301 is not and loses its text, which is reloaded when it comes
		// back.
		if ((y <= canvas.getPlayHeight() && y + height >= canvas.getHeaderHeight())) {
			if (text == null) {
				canvas.dataIndex.loadLine(value);
				text = canvas.dataIndex.getText();
			}
			
			visible = true;
		} else {
			visible = false;
			text = null;
		}
		
		if (visible) {
			if (highlighted) {
				g.setColor(0xCCCCCC);
				g.fillRoundRect(x, y, width, height, 7, 7);
			} else {
				g.setColor(0xFFFFFF);
			}
			
			if (selected) {
				Rc4Cipher.drawGradient(g, 0, Colors.gray, x, y, width, height, 0);
				this.font = canvas.secondaryFont;
			} else {
				this.font = canvas.primaryFont;
	        }
			
			g.setClip(x, y, width, height);
			g.setClip(x + 2, y + 2, width - 5, height - 5);
			g.setColor(color);
			// Centres the text line vertically: y 40, height 30 and line height 12 give 40 + 15 -
			// 6 = 49.
			int fy = y + height / 2 - this.font.getLineHeight() / 2;
			this.textEnd = this.font.drawText(g, text.toString(), width - scrollCount, fy);
				// Restores a full-canvas clip so later painting is not cut to this row.
				g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
		}
	}
	
	private void openViewer() {
		try {
			this.scrollCount = 3;
			this.canvas.gameField.running = false;
			
			System.out.println("good");
			midlet.ViwerCanvas.setRenderer(this.canvas.primaryFont);
			midlet.ViwerCanvas.loadData(Integer.toString(this.value));
			// text is filled only by paint while the row is inside the visible band.
			midlet.ViwerCanvas.setText(text.toString());
			
			midlet.display.setCurrent(midlet.ViwerCanvas);
        	midlet.ViwerCanvas.layout();
			midlet.ViwerCanvas.scrollText.scrollDown();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
