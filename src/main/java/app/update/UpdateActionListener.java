/*
 * Decides what the perform button does: confirm a product rename when required, then either
 * continue the update path or show the license options popup.
 */
package app.update;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateActionListener implements ActionListener {
	final UpdatePanel	owner;

	UpdateActionListener(final UpdatePanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(final ActionEvent actionevent) {
		if (owner.isBpvaProduct()) {
			if (!owner.askProductRename())
				return;
		}
		if (owner.updateOption.isVisible() && owner.updateOption.isSelected()) {
			// With IDE integrations present the uninstall task runs first and schedules the update
			// itself, so advancing here is skipped.
			if (owner.availableIdes != null && owner.availableIdes.length != 0) {
				owner.uninstallIdeIntegration(owner.availableIdes);
				return;
			}
			owner.navigator.advance();
		}
		else {
			owner.licenseOptions.show(new UpdateCallback(this), (Component) actionevent.getSource());
		}
	}
}
