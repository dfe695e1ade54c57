/*
 * A label drawn right-to-left from its x that runs the subclass's execute when tapped or selected.
 * Its hit box reaches leftward from x by the label's measured width and downward by one line
 * height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class SoftKey
{
	private BitmapFont font;
	private String label;
	private int x;
	private int y;
	
	public SoftKey(BitmapFont ft)
	{
		this.font = ft;
	}
	
	public final void setFont(BitmapFont ft)
	{
		this.font = ft;
	}
	
	public final void layout(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	public final void setLabel(String label)
	{
		this.label = label;
	}
	
	public final void draw(Graphics g)
	{
		this.font.drawText(g, this.label, x, y);
	}
	
	protected abstract void execute();
	
	public final void pointerReleased(int x, int y)
	{
		int sx = this.x;
		int sy = this.y;
		int fontWidth = this.font.measure(this.label);
		int fontHeight = this.font.getLineHeight();
		if (x <= sx && x >= sx - fontWidth && y >= sy && y < sy + fontHeight) {
			execute();
		}
	}

	public final void select() {
		execute();
	}
}
