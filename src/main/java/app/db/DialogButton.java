/*
 * Describes one dialog button: its label, mnemonic, optional handler and default and cancel flags.
 */
package app.db;

public class DialogButton {
	/**
	 * Label, mnemonic and the two flags are read only when ButtonDialog builds its buttons, while
	 * HandlerActionListener looks up the handler at each press.
	 */
	private String label;
	private ButtonHandler handler;
	private boolean isDefault;
	private boolean isCancel;
	private char mnemonic;

	public DialogButton(String label, char mnemonic, ButtonHandler handler, boolean isDefault, boolean isCancel) {
		super();
		this.label = label;
		this.mnemonic = mnemonic;
		this.handler = handler;
		this.isDefault = isDefault;
		this.isCancel = isCancel;
	}

	public boolean isCancel() {
		return isCancel;
	}

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	public ButtonHandler getHandler() {
		return handler;
	}

	public void setHandler(ButtonHandler handler) {
		this.handler = handler;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public char getMnemonic() {
		return mnemonic;
	}

	public void setMnemonic(char mnemonic) {
		this.mnemonic = mnemonic;
	}

}
