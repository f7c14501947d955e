/*
 * Icon-only toggle button. It adds a small margin on VMs whose version string sorts before "1.4".
 * Under a look and feel named Workshop, it sets its background on every paint from its selection
 * state.
 */
package p.ui;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class ToggleButtonBase
		extends JToggleButton {
	private static boolean isJava14OrLater
		= System.getProperty("java.vm.version").compareTo("1.4") >= 0;
	
	public ToggleButtonBase(Icon icon) {
		super(null, icon);
		
		if (!isJava14OrLater) {
			setMargin(new Insets(2, 1, 0, 1));
		}
	}

	public ToggleButtonBase(Icon icon, boolean selected) {
		super(null, icon, selected);
		
		if (!isJava14OrLater) {
			setMargin(new Insets(2, 1, 0, 1));
		}
	}

	private static boolean isWorkshopLookAndFeel() {
		LookAndFeel laf = UIManager.getLookAndFeel();
		if (laf != null) {
			return "Workshop".equals(laf.getName());
		}
		return false;
	}
	
	@Override
	public void paint(Graphics g) {
		// Under Workshop, a selected button gets the toggle button background and an unselected
		// one gets the tree selection color; other looks and feels keep their own background.
		if (isWorkshopLookAndFeel()) {
			// explicit background handling for Workshop L&F
			if (isSelected()) {
				setBackground(UIManager.getColor("ToggleButton.background"));
			} else {
				setBackground(UIManager.getColor("Tree.selectionBackground"));
			}
		}
		super.paint(g);
	}
}
