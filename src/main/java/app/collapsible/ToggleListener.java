/*
 * Passes each button press to HelpPanel.toggle, which ignores presses while the busy flag is set.
 */
package app.collapsible;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Collapse or expand action
*
*/
class ToggleListener implements ActionListener {
	
	public void actionPerformed(ActionEvent event) {
		this.helpPanel.toggle();
	}
	
	ToggleListener(HelpPanel helpPanel) {
		this.helpPanel = helpPanel;
	}

	final HelpPanel helpPanel;
}
