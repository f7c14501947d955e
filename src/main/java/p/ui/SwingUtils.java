package p.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;
import javax.swing.border.Border;

import app.jvm.Logger;

/**
 * General Swing utilities.
 */
public class SwingUtils {
	/**
	 * Custom panel to wrap a component using a border
	 * for empty space.
	 */
	public static Component wrapWithPadding(
			Component c,
			int t,
			int l,
			int b,
			int r) {
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		// With BorderLayout, the component fills the whole panel inside the empty border.
		p.add("Center", c);
		p.setBorder(BorderFactory.createEmptyBorder(t, l, b, r));
		// Not opaque, so the parent's background shows through the padding.
		p.setOpaque(false);
		return p;
	}
	
	/**
	 * Finds an installed Look&Feel by its class name,
	 * or returns null if it is not installed.
	 */
	public static LookAndFeelInfo findLookAndFeel(String name) {
		LookAndFeelInfo[] info
			= UIManager.getInstalledLookAndFeels();
		for (int i = 0; i < info.length; ++i) {
			// Exact, case-sensitive match on the class name; a null name never matches.
			if (info[i].getClassName().equals(name)) {
				return info[i];
			}
		}
		return null;
	}
	
	/**
	 * Centers a window (like a dialog) within a specific
	 * rectangle.
	 */
	public static void centerWindowIn(Window w, Rectangle r) {
		int bx, by, bw, bh, dw, dh;
		
		{
			Point p = r.getLocation();
			bx = p.x;
			by = p.y;
		}
		
		{
			Dimension d = r.getSize();
			bw = d.width;
			bh = d.height;
		}
		
		{
			// The window must already have its size, for example after pack; a 0 by 0 window would
			// have its corner placed at the center.
			Dimension d = w.getSize();
			dw = d.width;
			dh = d.height;
		}
		
		// Integer halves: a rectangle at x 0, 800 wide, and a window 300 wide give x = 400 - 150 =
		// 250. A window larger than the rectangle starts left of or above it.
		w.setLocation(bx + bw / 2 - dw / 2, by + bh / 2 - dh / 2);
	}
	
	/**
	 * Centers a window on the primary screen.
	 */
	public static void centerOnScreen(Window w) {
		// Uses the default screen size from the origin, so only the primary screen is considered.
		Rectangle r = new Rectangle(0, 0, 0, 0);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		r.width = d.width;
		r.height = d.height;
		centerWindowIn(w, r);
	}
	
	/**
	 * Centers the window <code>over</code> on top of
	 * the window <code>w</code>.
	 */
	public static void centerOver(Window w, Window over) {
		// w is the reference window; over is the one that gets moved.
		Rectangle r = new Rectangle();
		r.setLocation(w.getLocation());
		r.setSize(w.getSize());
		centerWindowIn(over, r);
	}
	
	public static Color getSelectionBackground() {
		// Each of these getters returns null when the key has no value in the current defaults.
		return (Color) UIManager.get("Tree.selectionBackground");
	}
	
	public static Color getBackground() {
		return (Color) UIManager.get("Tree.Background");
	}
	
	public static Color getSelectionForeground() {
		return (Color) UIManager.get("Tree.selectionForeground");
	}
	
	public static Color getForeground() {
		return (Color) UIManager.get("Tree.Foreground");
	}
	
	public static Color getTreeBackground(boolean selected) {
		if (selected) {
			return getSelectionBackground();
		}
		return getBackground();
	}
	
	public static Color getTreeForeground(boolean selected) {
		if (selected) {
			return getSelectionForeground();
		}
		return getForeground();
	}
	
	public static Border getFocusBorder(boolean focus) {
		if (focus) {
			return UIManager.getBorder("List.focusCellHighlightBorder");
		}
		return LayoutConstants.EMPTY_BORDER;
	}
	
	/**
	 * Updates UI for a component hierarchy. If the top
	 * component has no children, only the menu components
	 * of a JMenu are recursed into.
	 */
	public static void updateUiRecursive(JComponent top) {
		top.updateUI();
		
		int cc = top.getComponentCount();
		// A JMenu keeps its items in its popup menu and so usually has no direct children;
		// getMenuComponents reaches them instead.
		if (cc > 0) {
			Component[] mc = top.getComponents();
			for (int i = mc.length - 1; i >= 0; -- i) {
				if (mc[i] instanceof JComponent) {
					updateUiRecursive((JComponent) mc[i]);
				}
			}
		} else if (top instanceof JMenu) {
			Component[] mc = ((JMenu) top).getMenuComponents();
			for (int i = mc.length - 1; i >= 0; -- i) {
				if (mc[i] instanceof JComponent) {
					updateUiRecursive((JComponent) mc[i]);
				}
			}
		}
	}
	
	/**
	 * Sets the Look&Feel class for a frame. This
	 * method will update all components in the frame
	 * to use the new Look&Feel.
	 */
	public static void setLookAndFeelFor(
			JFrame f,
			String className) {
		String oldClassName = UIManager.getLookAndFeel().getClass().getName();
		// The same class is already active, so nothing is reloaded or updated.
		if (oldClassName.equals(className)) {
			return;
		}
		
		try {
			// An unknown or unloadable class throws here, before any component is touched.
			UIManager.setLookAndFeel(className);
			if (f.getJMenuBar() != null) {
				updateUiRecursive(f.getJMenuBar());
			}
			// Only the menu bar and the content pane are updated, not the frame's other panes or
			// other windows.
			Component[] cc = f.getContentPane().getComponents();
			for (int i = cc.length - 1; i >= 0; -- i) {
				if (cc[i] instanceof JComponent) {
					updateUiRecursive((JComponent) cc[i]);
				}
			}
		} catch (Exception x) {
			Logger.logDebugException(x);
			// just leave old Look&Feel then
		}
	}
	
	/**
	 * Sets the bounds for a frame so it fills the
	 * screen, leaving 28 pixels free at the bottom
	 * for a taskbar.
	 */
	public static void fitToScreen(Frame f) {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// fixed guess for the taskbar height
		f.setBounds(0, 0, d.width, d.height - 28);
	}
	
	/**
	 * Checks if a mouse event is part of a double-click.
	 * This routine will return true for even number of
	 * clicks in a row. Thus if a user triple-clicks then
	 * this routine will return true for the 2nd click
	 * but not for the 3rd. This routine will return false
	 * if the click count never reaches 2.
	 */
	public static boolean isDoubleClick(MouseEvent e) {
		int count = e.getClickCount();
		// Counts 2, 4, 6 give true; 1, 3, 5 give false.
		if (count > 1 && count % 2 == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Inverse of fromDisplayUnspecified; any other value, null included, is returned unchanged.
	 */
	public static final String toDisplayUnspecified(String value) {
		if ("Unspecified".equals(value)) {
			return "<Unspecified>";
		}
		return value;
	}
	
	public static final String fromDisplayUnspecified(String value) {
		if ("<Unspecified>".equals(value)) {
			return "Unspecified";
		}
		return value;
	}
}
