/*
 * Builds a message dialog with an icon chosen by JOptionPane message type beside a read-only
 * message pane, and a centred row of buttons below. Each button's label is also its action
 * command, so a click, its mnemonic or its registered key passes the label to setSelectedLabel,
 * which stores it and closes the dialog. Arrow keys and Tab move focus among the buttons.
 */
package app.db;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import p.ui.ComponentWidthSynchronizer;

public class MessagePanel extends BaseDialog {
	private String[] buttonLabels = null;
	/**
	 * Null until a button fires, and stays null if the dialog closes any other way.
	 */
	private String selectedLabel = null;

	/**
	 * mnemonics and actionIds are read in parallel with buttonLabels and must be at least as long.
	 */
	public MessagePanel(String title, String message, int icon, String[] buttonLabels, String initialButton,
						String defaultButton, char[] mnemonics, int[] actionIds) {
		super();
		setDialogTitle(title);
		buildLayout(message, icon, mnemonics, actionIds, buttonLabels, initialButton, defaultButton);
		setSpacing(4);
		setResizable(true);
		increaseHeight();
		setMargin(2);
	}

	/**
	 * Takes the preferred size at the time of the call, adds 60 pixels to its height and passes it
	 * to setDialogSize.
	 */
	public void increaseHeight() {
		Dimension size = getPreferredSize();
		size.height += 60;
		setDialogSize(size);
	}

	private void buildLayout(String aMessage, int icon, char[] mnemonics, int[] actionIds, String[] buttonLabels,
							 String initialButton, String defualtButton) {
		setLayout(new BorderLayout());
		add("Center", createContentPanel(aMessage, icon));
		add("South",
				createButtonPanel(buttonLabels, mnemonics, actionIds, initialButton, defualtButton));
	}

	private Component createButtonPanel(String[] aButtonLabels, char[] aMnemonics, int anActionIds[],
										String anInitialButton, String aDefaultButton) {
		JPanel result = new JPanel();
		ComponentWidthSynchronizer synchronizer = new ComponentWidthSynchronizer();
		result.setLayout(new FlowLayout(FlowLayout.CENTER));
		result.setBorder(BorderFactory.createEmptyBorder(0, 0, -2, 0));
		FocusListener focusListner = new ButtonFocusHandler(this);
		// Left and Shift+Tab move focus back, Right and Tab move it forward, replacing each
		// button's default traversal keys.
		Set<KeyStroke> backwArrowkeys = new HashSet<KeyStroke>();
		backwArrowkeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
		backwArrowkeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK));
		Set<KeyStroke> forwArrowkeys = new HashSet<KeyStroke>();
		forwArrowkeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
		forwArrowkeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
		ActionListener buttonListener = new ButtonActionHandler(this);
		for (int i = 0, size = aButtonLabels.length; i < size; i++) {
			String label = aButtonLabels[i];
			JButton button = new JButton(label);
			synchronizer.addComponent(button);
			button.setActionCommand(label);
			button.addActionListener(buttonListener);
			button.setMnemonic(aMnemonics[i]);
			button.addFocusListener(focusListner);
			if (aDefaultButton != null && aDefaultButton.equals(label)) {
				setCancelButton(button);
			}
			button.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwArrowkeys);
			button.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwArrowkeys);
			// anActionIds[i] is used as a key code with no modifiers, active anywhere in the
			// focused window; its action command is the label, so the key acts like a click.
			registerKeyboardAction(buttonListener, label, KeyStroke.getKeyStroke(anActionIds[i], 0),
					JComponent.WHEN_IN_FOCUSED_WINDOW);

			result.add(button);
			if (label.equals(anInitialButton)) {
				// Deferred with invokeLater so the focus request runs after the current event; if
				// no label equals anInitialButton, no button gets initial focus here.
				SwingUtilities.invokeLater(new FocusRequester(this, button));
			}
		}
		synchronizer.setWidth(75);
		return result;
	}

	private Component createContentPanel(String aMessage, int icon) {
		JPanel result = new JPanel();
		result.setLayout(new BorderLayout());
		result.add("West", createIconPanel(icon));
		result.add("Center", createMessagePane(aMessage));
		return result;
	}

	public String getSelectedLabel() {
		return selectedLabel;
	}

	protected Component createMessagePane(String aMessage) {
		JTextPane pane = new JTextPane();
		pane.setText(aMessage);
		pane.setEditable(false);
		pane.setBackground(UIManager.getColor("Label.background"));
		pane.setOpaque(false);
		// Disabled so it cannot be edited; the disabled text colour is set to the foreground so
		// the text is not greyed.
		pane.setEnabled(false);
		pane.setDisabledTextColor(pane.getForeground());
		return pane;
	}

	private Component createIconPanel(int icon) {
		JPanel result = new JPanel();
		Icon image = null;
		// Only question, warning and error types get an icon; any other value, including
		// INFORMATION_MESSAGE, yields an empty panel.
		if (icon == JOptionPane.QUESTION_MESSAGE) {
			image = UIManager.getIcon("OptionPane.questionIcon");
		}
		else if (icon == JOptionPane.WARNING_MESSAGE) {
			image = UIManager.getIcon("OptionPane.warningIcon");
		}
		else if (icon == JOptionPane.ERROR_MESSAGE) {
			image = UIManager.getIcon("OptionPane.errorIcon");
		}
		if (image != null) {
			result.setLayout(new FlowLayout(FlowLayout.CENTER));
			JLabel label = new JLabel(image);
			result.add(label);
		}
		return result;
	}

	void setSelectedLabel(String aSelectedLabel) {
		selectedLabel = aSelectedLabel;
		closeDialog();
	}

}
