/*
 * Builds and shows a modal FAQ dialog from a fixed table of question and answer pairs. Each pair
 * becomes one help panel, stacked in a vertical grid inside a scroll pane with a Close button
 * below. Because the dialog is modal, showDialog blocks until Close disposes it.
 */
package app.help;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.collapsible.HelpPanel;

/**
 * The FAQ of the update tool: each question opens its answer.
 */
public class HelpDialog {
	/**
	 * In each row, index 0 is the question shown as the panel's label and index 1 is the answer
	 * text.
	 */
	private static final String[][] FAQ = {
		{ "Which update server should I use?",
			"Select the official update server unless your organization runs an internal update server (a local mirror of the official one); then enter its URL or folder." },
		{ "The update server cannot be reached.",
			"Check your network connection. If you connect to the Internet through a proxy server, enter it in Proxy Setting and click Test." },
		{ "A file is reported as modified.",
			"You changed a file the update replaces. Overwrite replaces your change; Ignore update keeps it, but the installation may then have problems." },
		{ "A file fails to download.",
			"Click Retry. If it keeps failing, check the connection to the update server and try again later." },
		{ "Can I update while the product is running?",
			"No. Close every running product of the installation before you update." } };

	public static void showDialog(JFrame owner) {
		JDialog dialog = new JDialog(owner, "FAQ", true);
		JPanel list = new JPanel(new GridBagLayout());
		list.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		GridBagConstraints c = new GridBagConstraints();
		// REMAINDER puts each panel on its own row, and HORIZONTAL fill with weightx 1 stretches
		// it to the width of the list.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.insets.bottom = 8;
		for (int i = 0; i < FAQ.length; i++) {
			list.add(HelpPanel.createHelpPanel(new JLabel(FAQ[i][0]), FAQ[i][1]), c);
		}
		// An empty filler panel with weighty 1 takes the spare height, so the questions stay at
		// the top instead of spreading down the dialog.
		c.weighty = 1;
		list.add(new JPanel(), c);
		JButton close = new JButton("Close");
		close.addActionListener(e -> dialog.dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(close);
		dialog.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		// The size is fixed, and content taller than the dialog scrolls.
		dialog.setSize(520, 400);
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}

	private HelpDialog() {
	}
}
