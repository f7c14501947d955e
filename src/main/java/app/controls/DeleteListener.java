package app.controls;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A transparent panel with a titled border, grouping the controls of one setting.
 */
public class DeleteListener extends JPanel {
	public DeleteListener(String title) {
		setOpaque(false);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title),
				BorderFactory.createEmptyBorder(3, 6, 6, 6)));
	}
}
