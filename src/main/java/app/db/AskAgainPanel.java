/*
 * Extends the message panel with a "Don't ask me again" check box placed below the message text;
 * callers read its state through isChecked or the box itself.
 */
package app.db;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import app.i18n.LanguageManager;
import p.ui.SwingUtils;

public class AskAgainPanel extends MessagePanel {
	/**
	 * Assigned by createCheckBoxPanel while the superclass constructor builds the layout, so it is
	 * set once the constructor returns; an initializer on this field would run afterwards and
	 * replace it.
	 */
	private JCheckBox fAskAgainBox;

	public AskAgainPanel(String title, String message, int icon, String[] buttonLabels, String aInitialButton,
						 String aDefaultButton, char[] aMnemonics, int anActionIds[]) {
		super(title, message, icon, buttonLabels, aInitialButton, aDefaultButton, aMnemonics, anActionIds);
	}

	@Override
	public Component createMessagePane(String aMessage) {
		JPanel result = new JPanel();
		result.setLayout(new BorderLayout());
		result.add("Center", super.createMessagePane(aMessage));
		result.add("South", createCheckBoxPanel());
		return result;
	}

	protected Component createCheckBoxPanel() {
		fAskAgainBox = new JCheckBox(LanguageManager.getInstance().translate("Don't ask me again"));
		fAskAgainBox.setMnemonic('d');
		return SwingUtils.wrapWithPadding(fAskAgainBox, 0, 0, 0, 0);
	}

	public boolean isChecked() {
		return fAskAgainBox.isSelected();
	}

	public JCheckBox getCheckBox() {
		return fAskAgainBox;
	}

}
