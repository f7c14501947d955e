package app.ui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.files.FileEntry;
import platform.installer.update.BackgroundTask;

/**
 * One file of the update list: its labels, the panel below it (choices,
 * progress, retry) and the local file that will be copied in.
 * Operations: 1 added, 2 modified, 3 delete, 4 modified but removed on the server.
 */
public class FileRow {
	private final FileEntry entry;
	private final int operation;
	private final JLabel nameLabel;
	private final JLabel sizeLabel;
	private final JLabel statusLabel;
	private final JPanel entryPanel;
	private File sourceFile;
	private JPanel retryPanel;

	public FileRow(FileEntry entry, int operation, JLabel nameLabel, JLabel sizeLabel, JLabel statusLabel, JPanel entryPanel) {
		this.entry = entry;
		this.operation = operation;
		this.nameLabel = nameLabel;
		this.sizeLabel = sizeLabel;
		this.statusLabel = statusLabel;
		this.entryPanel = entryPanel;
	}

	public FileEntry getEntry() {
		return entry;
	}

	public JLabel getNameLabel() {
		return nameLabel;
	}

	public JLabel getSizeLabel() {
		return sizeLabel;
	}

	public JLabel getStatusLabel() {
		return statusLabel;
	}

	public JPanel getEntryPanel() {
		return entryPanel;
	}

	/** False for the files to delete locally. */
	public boolean isKept() {
		return operation != 3 && operation != 4;
	}

	/** Sets the local (downloaded) file to copy into the installation. */
	public void setSourceFile(File file) {
		sourceFile = file;
	}

	public File getTargetFile() {
		return sourceFile;
	}

	public boolean needsCopy() {
		return sourceFile != null;
	}

	public void updateDisplay() {
		entryPanel.revalidate();
		if (entryPanel.getParent() != null) entryPanel.getParent().repaint();
	}

	public void resetStatus() {
		hideRetry();
		statusLabel.setForeground(new Color(92, 92, 92));
	}

	/** Shows the message of the task working on this file. */
	public void attachProgress(BackgroundTask task) {
		if (task != null && task.getMessage() != null) statusLabel.setText(task.getMessage());
	}

	/** Marks the download from url as failed and offers a Retry button. */
	public void downloadFrom(URL url, File file, ActionListener retry) {
		statusLabel.setText("Failed to download");
		statusLabel.setForeground(Color.red);
		hideRetry();
		retryPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		retryPanel.setOpaque(false);
		JButton button = new JButton("Retry");
		button.addActionListener(retry);
		retryPanel.add(button);
		if (url != null) retryPanel.add(new JLabel(url.toString()));
		entryPanel.add(retryPanel);
		entryPanel.setVisible(true);
		updateDisplay();
	}

	public void hideRetry() {
		if (retryPanel != null) {
			entryPanel.remove(retryPanel);
			retryPanel = null;
			updateDisplay();
		}
	}
}
