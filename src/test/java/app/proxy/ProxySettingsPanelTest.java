/*
 * Checks that the proxy panel accepts a numeric port and rejects one containing a letter once the
 * text field changes, and that the changed port reaches the shared proxy settings.
 */
package app.proxy;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.component.Component2;
import app.install.ProxySettings;
import app.installer4.InstallManager;
import app.installer5.InstallerComponent;

class ProxySettingsPanelTest {
	@Test
	void rejectsNonNumericPortOfEnabledProxy() {
		// The panel needs a mode set on the manager; an installer component with empty item hooks
		// is enough.
		InstallManager.getInstance().setMode(new InstallerComponent("Test", "icon/VPLogo.png") {
			protected void buildItems() {
			}

			protected void activateItem(Component2 item) {
			}

			protected void deactivateItem(Component2 item) {
			}
		});
		ProxySettings settings = ProxySettings.getInstance();
		settings.setEnabled(true);
		settings.setHost("127.0.0.1");
		settings.setPort("3128");
		ProxySettingsPanel panel = new ProxySettingsPanel();
		assertTrue(panel.validate());
		panel.portField.setText("31x8");
		assertFalse(panel.validate());
		// The port typed into the field is now held by the settings singleton, so the static check
		// fails on it too.
		assertFalse(ProxySettings.isValidPort(settings.getPort()));
	}
}
