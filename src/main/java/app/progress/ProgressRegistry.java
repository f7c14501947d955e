/*
 * Holds one process-wide ProgressController in a static field; getController returns null until
 * setController is called.
 */
package app.progress;

public class ProgressRegistry {
	private static ProgressController controller;
	
	public static void setController(ProgressController controller) {
		ProgressRegistry.controller = controller;
	}
	
	public static ProgressController getController() {
	    return controller;
    }
}
