/*
 * Reacts to a license-server radio button changing state. On selection it records the server in
 * the owning options panel, shows one license warning right under the button, and asks whether to
 * continue; if the user declines, it undoes the choice. In cleanup mode it only removes any
 * warning that is showing. The owner's shared selectionListener gets the event afterwards, except
 * when the user declines, so a rejected choice is never passed on.
 */
package app.update;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import app.help.HelpLink;
import app.link.HyperlinkOptions;
import app.link.LinkTextPane;
import app.server.LicenseServer;
import app.swing.Dialogs;

class LicenseMessageListener implements ItemListener {
	final LicenseServer server;
	final JRadioButton radioButton;
	/**
	 * When true, selecting the button only removes warnings and shows no dialog.
	 */
	final boolean cleanupOnly;
	final LicenseState licenseState;
	/**
	 * Selected again when the user declines and the owner has no selectionListener to restore the
	 * earlier choice.
	 */
	final JRadioButton fallbackButton;
	final LicenseOptionsPanel owner;

	LicenseMessageListener(LicenseOptionsPanel owner, LicenseServer server, JRadioButton radioButton, boolean cleanupOnly,
			LicenseState request, JRadioButton fallbackButton) {
		this.owner = owner;
		this.server = server;
		this.radioButton = radioButton;
		this.cleanupOnly = cleanupOnly;
		this.licenseState = request;
		this.fallbackButton = fallbackButton;
	}

	public void itemStateChanged(ItemEvent evt) {
		// The equals check keeps a DESELECTED event from clearing a server that another button's
		// listener has already set.
		if (evt.getStateChange() == ItemEvent.DESELECTED && server.equals(owner.selectedServer)) {
			owner.selectedServer = null;
		}
		if (radioButton.isSelected()) {
			owner.selectedServer = server;
			if (!cleanupOnly) {
				LinkTextPane link;
				String msg;
				// The order of the tests sets the priority when several flags are set: the old
				// floating key comes first, then the expired subscription, then the missing
				// entitlement, and no key is the fallback.
				if (licenseState.isFloatingOldVersion()) {
					// old version floating key
					link = owner.floatingLink;
					msg = "Your floating license server is using an old version license. Please contact your license server administrator to upgrade the key to the new version.";
					link.setText(msg);
				} else if (licenseState.isSubscriptionExpired()) { // subscription expired
					link = owner.subscriptionLink;
					msg = "Your subscription has expired. If you want to keep using " + LicenseOptionsPanel.serverName(server) + ", please login to Customer Service Center to extend your subscription.";
					link.setText(msg);
					link.setOptions(new HyperlinkOptions(), true);
					link.setLinks(new HelpLink[] { new HelpLink("https://cs.vendor.example/", "Customer Service Center") });
				} else if (licenseState.isNoUpgradeEntitlement()) { // no upgrade entitlement
					link = owner.entitlementLink;
					msg = "Your license key does not entitle you to upgrade to a new version. Please login to Customer Service Center to buy software maintenance to get the upgrade.";
					link.setText(msg);
					link.setOptions(new HyperlinkOptions(), true);
					link.setLinks(new HelpLink[] { new HelpLink("https://cs.vendor.example/", "Customer Service Center") });
				} else { // no key
					link = owner.noLicenseLink;
					msg = "You have no valid license key in your machine, please consider to purchase one from Example Vendor online shop.";
					link.setText(msg);
					link.setOptions(new HyperlinkOptions(), true);
					link.setLinks(new HelpLink[] { new HelpLink("www.vendor.example/shop/", "Example Vendor online shop") });
				}

				// remove warning links
				owner.panel.remove(owner.floatingLink);
				owner.panel.remove(owner.entitlementLink);
				owner.panel.remove(owner.subscriptionLink);
				owner.panel.remove(owner.noLicenseLink);

				// find the position of the selected radio button
				Component[] comps = owner.panel.getComponents();
				// Stays -1 when the radio button is not a direct child of the panel.
				int idx = -1;
				for (int i = 0, n = comps == null ? 0 : comps.length; i < n; ++i) {
					if (comps[i] == radioButton) {
						idx = i;
						break;
					}
				}
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.anchor = GridBagConstraints.WEST;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				gbc.weightx = 1.0;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.insets.left = 14;
				// Inserting at idx + 1 puts the warning directly below the button; for example, a
				// button at index 2 gets its link at index 3. Otherwise the link goes last.
				if (idx > -1) {
					owner.panel.add(link, gbc, idx + 1);
				} else {
					owner.panel.add(link, gbc);
				}
				link.setVisible(true);
				// Revalidating the parent makes the layout pick up the links that were added and
				// removed.
				if (owner.panel.getParent() != null && owner.panel.getParent() instanceof JComponent) {
					((JComponent) owner.panel.getParent()).revalidate();
					((JComponent) owner.panel.getParent()).repaint();
				}

				// No prompt appears when the shared listener already records this button, as when
				// reselect() restores a choice that was accepted earlier. The cast requires
				// selectionListener to be a RadioSelectionListener.
				boolean ask = false;
				if (owner.selectionListener == null) {
					ask = true;
				} else {
					RadioSelectionListener radioListener = (RadioSelectionListener) owner.selectionListener;
					if (radioListener.selectedButton != radioButton) {
						ask = true;
					}
				}
				// Defaults to OK so that a skipped prompt counts as consent;
				// JOptionPane.YES_OPTION and OK_OPTION are both 0, so a Yes reply passes the check
				// below.
				int reply = JOptionPane.OK_OPTION;
				if (ask) {
					msg = "You have no license for the new version.\nAre you sure you want to continue upgrading?";
					reply = Dialogs.showOption(SwingUtilities.getRoot(radioButton), msg, "No Maintenance", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);
				}
				// Declining restores the earlier choice and returns before the event is forwarded.
				if (reply != JOptionPane.OK_OPTION) {
					if (owner.selectionListener != null) {
						owner.selectionListener.reselect();
					} else {
						fallbackButton.setSelected(true);
					}
					return;
				}
			} else { // cleanup
				// remove warning links
				owner.panel.remove(owner.floatingLink);
				owner.panel.remove(owner.entitlementLink);
				owner.panel.remove(owner.subscriptionLink);
				owner.panel.remove(owner.noLicenseLink);

				if (owner.panel.getParent() != null && owner.panel.getParent() instanceof JComponent) {
					((JComponent) owner.panel.getParent()).revalidate();
					((JComponent) owner.panel.getParent()).repaint();
				}
			}
		}
		// Forwarding comes last, so RadioSelectionListener updates selectedButton only after the
		// check above has compared it with this button.
		if (owner.selectionListener != null) {
			owner.selectionListener.itemStateChanged(evt);
		}
	}
}
