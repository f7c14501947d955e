/*
 * Marks the Check Updates button busy and disabled, then queues the update check with invokeLater
 * so that change can be painted before the check runs on the event thread.
 */
package app.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class CheckButtonListener implements ActionListener {
	final UpdateSourcePage	panel;

	CheckButtonListener(final UpdateSourcePage panel) {
		this.panel = panel;
	}

	public void actionPerformed(final ActionEvent e) {
		panel.checkButton.setText("Checking update");
		panel.checkButton.setEnabled(false);
		SwingUtilities.invokeLater(new CheckUpdateRunnable(this));
	}
}
