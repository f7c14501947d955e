/*
 * Callback carried by a DialogButton; HandlerActionListener calls it on each press of that button.
 */
package app.db;

public interface ButtonHandler {
	public void handle(DialogButtonEvent event);
}
