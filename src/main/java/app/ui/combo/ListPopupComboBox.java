/*
 * Combo box whose popup is a JList sharing the combo box's model. On each show it measures up to
 * getMaximumRowCount rendered rows with the combo's renderer. It then fits the scroll pane to that
 * height and the combo width, and places the popup below the combo, or above it when it would run
 * past the usable screen area.
 */
package app.ui.combo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

public class ListPopupComboBox extends AbstractPopupComboBox {
	public ListPopupComboBox() {
	}

	public ListPopupComboBox(Object[] item) {
		super(item);
	}

	@Override
	protected void installListeners(ListComboPopup popup) {
		// Getting the content here creates the JList on first use; one ListPopupHandler receives
		// property, item and list mouse events.
		JList list = (JList) getPopupContent();
		ListPopupHandler eh = new ListPopupHandler(this, popup);
		this.addPropertyChangeListener(eh);
		this.addItemListener(eh);
		list.addMouseListener(eh);
		list.addMouseMotionListener(eh);
	}

	@Override
	protected JComponent createPopupComponent() {
		return new JList(getModel());
	}

	@Override
	protected Point computePopupLocation(ListComboPopup popup) {
		JList list = (JList) getPopupContent();
		Dimension size = this.getSize();
		JPopupMenu popupMenu = popup.getPopupMenu();
		JScrollPane scrollPane = popup.getScrollPane();
		Insets insets = popupMenu.getInsets();
		size.setSize(size.width - (insets.right + insets.left),
				computeListHeight(getMaximumRowCount()));
		Rectangle bounds = computePopupBounds(0, getBounds().height, size.width,
				size.height);
		size = bounds.getSize();
		Point location = bounds.getLocation();
		scrollPane.setMaximumSize(size);
		scrollPane.setPreferredSize(size);
		scrollPane.setMinimumSize(size);
		list.revalidate();
		return location;
	}

	private int computeListHeight(int maximumRowCount) {
		JList list = (JList) getPopupContent();
		ListCellRenderer renderer = getRenderer();
		int sum = 0;
		Component cell = null;
		// Example: three items of 20 px with a maximum row count of 8 give 60; with no items the
		// sum is 0 and the default height of 100 is used.
		for (int i = 0, min = Math.min(maximumRowCount, getItemCount()); i < min; i++) {
			cell = renderer.getListCellRendererComponent(list, list.getModel()
					.getElementAt(i), i, false, false);
			sum += cell.getPreferredSize().height;
		}
		return sum == 0 ? getDefaultPopupSize().height : sum;
	}

	private Rectangle computePopupBounds(int x, int y, int newWidth,
	                                     int newHeight) {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		GraphicsConfiguration gc = getGraphicsConfiguration();
		Point p = new Point();
		// Converting the screen origin gives it in combo coordinates, so screenBounds ends up
		// relative to the combo, minus the screen insets.
		SwingUtilities.convertPointFromScreen(p, this);
		Rectangle screenBounds;
		if (gc != null) {
			Insets screenInsets = toolkit.getScreenInsets(gc);
			screenBounds = gc.getBounds();
			screenBounds.width -= (screenInsets.left + screenInsets.right);
			screenBounds.height -= (screenInsets.top + screenInsets.bottom);
			screenBounds.x += (p.x + screenInsets.left);
			screenBounds.y += (p.y + screenInsets.top);
		} else {
			screenBounds = new Rectangle(p, toolkit.getScreenSize());
		}
		Rectangle rect = new Rectangle(x, y, newWidth, newHeight);
		// Example: combo height 25, list height 60, usable bottom at 70 in combo coordinates. 85
		// exceeds 70 and 60 fits the screen, so y becomes -60 and the popup opens above.
		if ((y + newHeight > screenBounds.y + screenBounds.height) && (newHeight < screenBounds.height)) {
			rect.y = -rect.height;
		}
		return rect;
	}

	@Override
	protected void beforeShow(ListComboPopup popup) {
	}

	@Override
	protected void afterShow(ListComboPopup popup) {
	}
}
