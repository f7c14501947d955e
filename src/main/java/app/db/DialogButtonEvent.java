/*
 * Bundles the dialog, the pressed DialogButton and the underlying Swing action event, as
 * HandlerActionListener passes them to a ButtonHandler.
 */
package app.db;

import java.awt.event.ActionEvent;

public class DialogButtonEvent {
	private final ButtonDialog dialog;
	private final DialogButton button;
	private final ActionEvent event;

	public DialogButtonEvent(ButtonDialog dialog, DialogButton button, ActionEvent event) {
		super();
		this.dialog = dialog;
		this.button = button;
		this.event = event;
	}

	public ActionEvent getEvent() {
		return event;
	}

	public DialogButton getButton() {
		return button;
	}

	public ButtonDialog getDialog() {
		return dialog;
	}

}
