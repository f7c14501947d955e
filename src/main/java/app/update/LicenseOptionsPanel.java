package app.update;

import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.components.ComponentFactory;
import app.link.LinkTextPane;
import app.server.LicenseServer;
import app.update2.UpdateItem;

/**
 * The licence choices for an upgrade to a new version, listed under the update option (same button
 * group). A choice without a licence for the new version tells why (LicenseMessageListener). The
 * update tool knows of no licence server, so there are no choices unless a licence server is selected.
 */
public class LicenseOptionsPanel {
	final JPanel panel = new JPanel(new GridBagLayout());
	final LinkTextPane floatingLink = ComponentFactory.createLinkPane();
	final LinkTextPane subscriptionLink = ComponentFactory.createLinkPane();
	final LinkTextPane entitlementLink = ComponentFactory.createLinkPane();
	final LinkTextPane noLicenseLink = ComponentFactory.createLinkPane();
	LicenseServer selectedServer;
	RadioSelectionListener selectionListener;
	private ButtonGroup group;
	private static UpdateItem[] installedProducts;

	public LicenseOptionsPanel() {
		panel.setOpaque(false);
		panel.setVisible(false);
	}

	/** The products installed with this one, whose licences an upgrade concerns. */
	public static void setInstalledProducts(UpdateItem[] products) {
		installedProducts = products;
	}

	static String serverName(LicenseServer server) {
		return installedProducts != null && installedProducts.length > 0 ? installedProducts[0].getTitle() : "the product";
	}

	/** Decodes a name kept as character codes less 5. */
	static String fromCodes(int[] codes) {
		StringBuilder sb = new StringBuilder();
		for (int c : codes) {
			sb.append((char) (c + 5));
		}
		return sb.toString();
	}

	void register(RadioSelectionListener listener) {
		selectionListener = listener;
	}

	void register(ButtonGroup buttonGroup) {
		group = buttonGroup;
	}

	boolean hasSelection() {
		return selectedServer != null;
	}

	/** Starts over: no choice selected, no warning shown. */
	void reset() {
		clear();
		panel.setVisible(panel.getComponentCount() > 0);
	}

	void clear() {
		selectedServer = null;
		panel.remove(floatingLink);
		panel.remove(subscriptionLink);
		panel.remove(entitlementLink);
		panel.remove(noLicenseLink);
	}

	/** Upgrades with the selected licence after confirmation, else goes on with the update. */
	void show(UpdateAction action, Component parent) {
		if (selectedServer != null && JOptionPane.showConfirmDialog(parent, "Upgrade to the new version with the license of "
				+ serverName(selectedServer) + "?", "Upgrade", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			action.proceed();
		} else {
			action.cancel();
		}
	}
}
