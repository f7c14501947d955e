/*
 * Wizard page that, on each onEnter, reports how many files the downloaded update brings, changes
 * and deletes. The counts come from the InstallManager's current install session, so they match
 * the session at the moment the page is shown.
 */
package app.updatescreen;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import app.components.ComponentFactory;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.screen.WizardPage;

/**
 * First page of the auto update: the update downloaded by the product, ready to be applied.
 */
public class AutoUpdateScreen extends WizardPage {
	private final JPanel panel = new JPanel(new BorderLayout());
	private final JTextArea text = ComponentFactory.createTextArea();

	public AutoUpdateScreen() {
		panel.add(text, BorderLayout.NORTH);
	}

	public Component getComponent() {
		return panel;
	}

	public String getTitle() {
		return "Auto Update";
	}

	public void onEnter() {
		UpdateInstaller session = InstallManager.getInstance().getInstallSession();
		text.setText("An update of " + InstallManager.getInstance().getMode().getTitle() + " has been downloaded:\n\n    "
				+ count(session.getMainFiles()) + " new file(s)\n    " + count(session.getExtraFiles()) + " modified file(s)\n    "
				+ count(session.getDeletedFiles()) + " file(s) to delete\n\nClick Next to continue.");
	}

	/**
	 * A null array counts as 0, so a session with no deletions prints "0 file(s) to delete".
	 */
	static int count(Object[] files) {
		return files == null ? 0 : files.length;
	}
}
