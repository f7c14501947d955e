/*
 * Runs the controller's node on a new TaskThread, so execute returns at once.
 */
package app.progress;

public class TaskRunner extends ProgressTask {

	public void execute() {
		TaskThread thread = new TaskThread(this);
		thread.start();
	}

}
