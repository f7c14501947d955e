/*
 * Gives a group of components one width: the first pass finds the largest preferred width, and the
 * second fixes every preferred size to that width with each component's own height.
 */
package p.ui;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;

public class WidthAligner {
	private ArrayList components = new ArrayList(10);
	
	public void addComponent(JComponent comp) {
		components.add(comp);
	}
	
	public void clearComponents() {
		components.clear();
	}
	
	public void equalizePreferredWidths() {
		int maxWidth = 0;
		for (Iterator it = components.iterator(); it.hasNext(); ) {
			JComponent comp = (JComponent) it.next();
			int w = comp.getPreferredSize().width;
			if (w > maxWidth) {
				maxWidth = w;
			}
		}
		
		// These fixed sizes stay set, so a later call compares them rather than content sizes.
		for (Iterator it = components.iterator(); it.hasNext(); ) {
			JComponent comp = (JComponent) it.next();
			Dimension d = comp.getPreferredSize();
			comp.setPreferredSize(new Dimension(maxWidth, d.height));
		}
	}
}
