/*
 * JPanel whose children flow left-aligned with zero horizontal and vertical gap.
 */
package app.toolbar;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Align Toolbar toggles flush
 */
public class FlowPanel extends JPanel {
	public FlowPanel() {
		super();
		this.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
	}
}
