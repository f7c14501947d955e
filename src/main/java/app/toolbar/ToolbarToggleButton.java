/*
 * Toggle button that draws its own hover border. The border is raised while the pointer is over
 * the button, sunken while the left button is held on it, and absent when the button is selected,
 * disabled, or was entered during a drag that began elsewhere. The mouse listener added in the
 * constructor keeps the hovered, pressed and draggedIn flags that paint reads.
 */
package app.toolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import app.jvm.SystemExec;
import p.ui.ToggleButtonBase;

public class ToolbarToggleButton extends ToggleButtonBase {
	private boolean draggedIn = false;
	private boolean pressed = false;

	/**
	 * Read only in the constructor, so changing it affects only buttons created afterwards.
	 */
	private static boolean globalBorderPainted = false;
	public static void setGlobalBorderPainted(boolean globalBorderPainted) {
		ToolbarToggleButton.globalBorderPainted = globalBorderPainted;
	}

	public static boolean isGlobalBorderPainted() {
		return globalBorderPainted;
	}

	public ToolbarToggleButton(ImageIcon icon) {
		this((Icon)icon);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
	}

	private boolean hovered;

	public void setHovered(boolean b) {
		hovered = b;
	}

	public ToolbarToggleButton(Icon icon) {
		super(icon);
		// Swing's own rollover effect is turned off; hover feedback comes from the hovered flag
		// drawn in paint.
		setRolloverEnabled(false);
		setBorderPainted(isGlobalBorderPainted());
		setFocusPainted(false);
		if(icon != null) {
			// Adds four pixels of padding per dimension, so a 16x16 icon gives 20x20.
			setPreferredSize(new Dimension(icon.getIconWidth() + 4, icon.getIconHeight() + 4));
		}
		addMouseListener(new ToggleMouseListener(this));
	}

	void onPress(MouseEvent e) {
		if(SwingUtilities.isLeftMouseButton(e)) {
			pressed = true;
		}
	}

	void onRelease(MouseEvent e) {
		// Any button release clears pressed, though only a left-button press sets it.
		pressed = false;
	}

	/**
	 * Entering with the left button held (dragged in) suppresses the hover border.
	 */
	final void onEnter(MouseEvent e) {
		int mod = e.getModifiers();
		// Button 1 down without a press started on this button means a drag came in from
		// elsewhere.
		if(((mod & MouseEvent.BUTTON1_MASK) > 0) && !pressed) {
			draggedIn = true;
		} else {
			draggedIn = false;
		}
		hovered = true;
		repaint();
	}

	final void onExit(MouseEvent e) {
		hovered = false;
		repaint();
	}

	@Override
	public void paint(Graphics g) {
		// The background is filled only while the button is selected, so an unselected button
		// shows just the icon and any border drawn below.
		setContentAreaFilled(isSelected());
		super.paint(g);
		if(!isSelected() && isEnabled() && !draggedIn) {
			if(hovered && !pressed) {
				int w = getWidth(), h = getHeight();
				Point p1 = new Point(0, 0);
				Point p2 = new Point(w - 1, 0);
				Point p3 = new Point(0, h - 1);
				Point p4 = new Point(w - 1, h - 1);
				g.setColor(Color.white);
				g.drawLine(p1.x, p1.y, p2.x, p2.y);
				g.drawLine(p1.x, p1.y, p3.x, p3.y);
				g.setColor(Color.gray);
				g.drawLine(p2.x, p2.y, p4.x, p4.y);
				g.drawLine(p3.x, p3.y, p4.x, p4.y);
			} else if(hovered && pressed) {
				int w = getWidth(), h = getHeight();
				Point p1 = new Point(0, 0);
				Point p2 = new Point(w - 1, 0);
				Point p3 = new Point(0, h - 1);
				Point p4 = new Point(w - 1, h - 1);
				g.setColor(Color.gray);
				g.drawLine(p1.x, p1.y, p2.x, p2.y);
				g.drawLine(p1.x, p1.y, p3.x, p3.y);
				g.setColor(Color.white);
				g.drawLine(p2.x, p2.y, p4.x, p4.y);
				g.drawLine(p3.x, p3.y, p4.x, p4.y);
			}
		}
		// On Mac OS X a selected button gets a translucent overlay in the look and feel's dark
		// shadow color, at alpha 70 of 255.
		if(SystemExec.isMacOsX() && isSelected()) {
			Color darkShadow = UIManager.getColor("ToggleButton.darkShadow");
			if(darkShadow != null) {
				g.setColor(new Color(darkShadow.getRed(), darkShadow.getGreen(), darkShadow.getBlue(), 70));
				g.fillRect(0, 0, getWidth(), getHeight());
			}
		}
	}
}
