package app.launch;

/**
 * Receives the messages of a launch or registration step.
 */
public interface OutputListener {
	void logMessage(String text);
}
