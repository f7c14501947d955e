package app.collapsible;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;

/**
 * A JPanel that implements Scrollable interface. Use this for Swing containers that have many components in them and you don't need horizontal scroll bar.
 *
 */
public class ScrollablePanel extends JPanel implements Scrollable{

	public Dimension getPreferredScrollableViewportSize(){
		return null;
	}

	/**
	 * A block scroll moves one visible height; 10 px without a visible rectangle.
	 */
	public int getScrollableBlockIncrement(Rectangle vr, int orientation, int direction){
		if (vr != null)
			return vr.height;
		else
			return 10;
	}

	public boolean getScrollableTracksViewportHeight(){
		return false;
	}

	/**
	 * Width follows the viewport, so no horizontal scroll bar appears; height does not, so taller
	 * content scrolls vertically.
	 */
	public boolean getScrollableTracksViewportWidth(){
		return true;
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction){
		return 10;
	}
}
