/*
 * Keeps the perform button's label in step with the radio selection: "Perform update" only for an
 * event from the owner's visible update option, "Perform upgrade" for any other event.
 */
package app.update;

import java.awt.event.ItemEvent;

import javax.swing.AbstractButton;

class ActionTextSwitcher extends RadioSelectionListener {
	final UpdatePanel	owner;

	ActionTextSwitcher(final UpdatePanel owner, final AbstractButton abstractbutton) {
		super(abstractbutton);
		this.owner = owner;
	}

	@Override
	protected void onItemChanged(final ItemEvent itemevent) {
		if (itemevent.getSource() == owner.updateOption && owner.updateOption.isVisible())
			owner.performButton.setText("Perform update");
		else
			owner.performButton.setText("Perform upgrade");
	}
}
