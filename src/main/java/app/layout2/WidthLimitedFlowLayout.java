/*
 * A flow layout, left-aligned by default, that stops one chosen component from overflowing its
 * row. During each layout pass it shrinks that component's preferred width to the space the other
 * visible children and gaps leave.
 */
package app.layout2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class WidthLimitedFlowLayout extends FlowLayout {
	private Component component;

	public WidthLimitedFlowLayout(Component component) {
		super(LEFT);
		this.component = component;
	}

	public WidthLimitedFlowLayout(Component component, int hgap, int vgap) {
		super(LEFT, hgap, vgap);
		this.component = component;
	}

	public WidthLimitedFlowLayout(Component component, int align, int hgap, int vgap) {
		super(align, hgap, vgap);
		this.component = component;
	}

	@Override
	public void layoutContainer(Container t) {
		boolean isSet = component.isPreferredSizeSet();
		Dimension preferredSize = component.getPreferredSize();
		try {
			if (component.isVisible()) {
				synchronized (t.getTreeLock()) {
					Insets insets = t.getInsets();
					// Example: a 500-wide container with no insets and hgap 5 gives 490. Children
					// of width 100 and 80 leave 490-105-85 = 300. The tracked component's own gap
					// leaves 295, so a preferred width of 400 is cut to 295.
					int maxwidth = t.getWidth() - (insets.left + insets.right + getHgap() * 2);
					Component[] children = t.getComponents();
					if (children != null) {
						for (Component child : children) {
							if (child.isVisible()) {
								if (component != child)
									maxwidth -= child.getPreferredSize().width;
								maxwidth -= getHgap();
							}
						}
					}
					if (maxwidth > 0 && preferredSize.width > maxwidth) {
						component.setPreferredSize(new Dimension(maxwidth, preferredSize.height));
					}
				}
			}
			super.layoutContainer(t);
		}
		finally {
			// Runs in finally, even if layout throws; a preferred size that was never set is
			// cleared back to null so it is computed again.
			if (isSet) {
				component.setPreferredSize(preferredSize);
			}
			else {
				component.setPreferredSize(null);
			}
		}
	}

	@Override
	public Dimension minimumLayoutSize(Container aContainer) {
		final int MIN_WIDTH_FOR_COMPONENT = 100;
		Dimension result = super.minimumLayoutSize(aContainer);
		if (component.isVisible()) {
			Dimension ministDimension = component.getMinimumSize();
			if (ministDimension != null) {
				if (ministDimension.width > MIN_WIDTH_FOR_COMPONENT) {
					result.width = result.width - ministDimension.width - MIN_WIDTH_FOR_COMPONENT;
				}
			}
		}
		return result;
	}

}
