/*
 * Wizard page that rebuilds, on every onEnter, a list of the session's main, extra and deleted
 * files, one line per file. Each line starts with Update, Modified or Delete and a tab.
 */
package app.updatescreen;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.files.FileEntry;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.screen.WizardPage;

/**
 * Lists the files the update will bring (new or changed), replace though modified locally, and delete.
 */
public class UpdateSummaryScreen extends WizardPage {
	private final JTextArea text = new JTextArea();
	private final JPanel panel = new JPanel(new BorderLayout());

	public UpdateSummaryScreen() {
		text.setEditable(false);
		panel.add(new JScrollPane(text), BorderLayout.CENTER);
	}

	public Component getComponent() {
		return panel;
	}

	public String getTitle() {
		return "Summary";
	}

	public void onEnter() {
		UpdateInstaller session = InstallManager.getInstance().getInstallSession();
		StringBuilder sb = new StringBuilder();
		list(sb, "Update", session.getMainFiles());
		list(sb, "Modified", session.getExtraFiles());
		list(sb, "Delete", session.getDeletedFiles());
		text.setText(sb.toString());
	}

	/**
	 * A null array adds nothing; e.g. kind "Update" with files a.jar and b.jar gives
	 * "Update\ta.jar\nUpdate\tb.jar\n".
	 */
	private static void list(StringBuilder sb, String kind, FileEntry[] files) {
		for (int i = 0; files != null && i < files.length; i++) {
			sb.append(kind).append('\t').append(files[i].getName()).append('\n');
		}
	}
}
