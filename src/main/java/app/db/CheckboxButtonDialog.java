/*
 * Adds a check box as the extra row below a ButtonDialog's body; its text and initial state come
 * from the constructor, and isChecked reports it.
 */
package app.db;

import java.awt.Component;

import javax.swing.JCheckBox;

public abstract class CheckboxButtonDialog extends ButtonDialog {
	/**
	 * Created by createExtraComponent during the superclass constructor, so it is already set when
	 * each constructor body below runs; an initializer on this field would replace it after the
	 * superclass constructor returns.
	 */
	private JCheckBox checkBox;
	
	public CheckboxButtonDialog(String title, String aMessage, String checkBoxText, boolean isChecked, DialogButton[] buttons,
			Object[] aConstructorArray) {
		super(title, aMessage, buttons, aConstructorArray);
		checkBox.setText(checkBoxText);
		checkBox.setSelected(isChecked);
	}
	
	public CheckboxButtonDialog(String title, String aMessage, String checkBoxText, boolean isChecked, DialogButton[] buttons) {
		super(title, aMessage, buttons);
		checkBox.setText(checkBoxText);
		checkBox.setSelected(isChecked);
	}
	
	public CheckboxButtonDialog(String title, String aMessage, String checkBoxText, boolean isChecked, String[] aButtonLabels,
			char[] aMnemonics, ButtonHandler[] aHandlers, int aDefaultIndex, int aCanceIndex) {
		super(title, aMessage, aButtonLabels, aMnemonics, aHandlers, aDefaultIndex, aCanceIndex);
		checkBox.setText(checkBoxText);
		checkBox.setSelected(isChecked);
	}

	@Override
	protected Component createExtraComponent() {
		checkBox = new JCheckBox();
		return checkBox;
	}
	
	public boolean isChecked() {
		return checkBox.isSelected();
	}

}
