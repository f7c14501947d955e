package app.errors;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Shows a validation error of a page next to the control it concerns.
 */
public interface ErrorDialog {
	/** The component that displays the error; the page shows or hides it. */
	JComponent getComponent();

	/** Displays an error about the given control. */
	void show(String title, String message, Component target);
}
