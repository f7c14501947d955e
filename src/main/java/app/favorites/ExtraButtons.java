package app.favorites;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A row of the extra buttons of a file chooser.
 */
class ExtraButtons extends JPanel {
	final FileChooser chooser;

	ExtraButtons(FileChooser chooser, ExtraButton[] buttons) {
		super(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		this.chooser = chooser;
		for (int i = 0; i < buttons.length; i++)
			add(new JButton(buttons[i]));
	}
}
