/*
 * Runs a TaskRunner's node on its own thread. A registered ProgressController is cancelled and
 * unpaused for the run. Exceptions from the node's reset are logged, so markFinished still follows
 * markStarted, and the finally block restores the earlier paused state and stops the controller.
 */
package app.progress;

import app.jvm.Logger;

/**
 * Runs the progress node of a TaskRunner outside the calling thread.
 * 
 * 
 */
class TaskThread extends Thread {

	final TaskRunner runner;

	TaskThread(TaskRunner runner) {
		this.runner = runner;
	}

	public void run() {
		boolean warningsOn = false;
		ProgressController controller =
			ProgressRegistry.getController();
		try {
			if (controller != null) {
				controller.cancel();
				warningsOn = controller.isPaused();
				controller.setPaused(false);
			}
			runner.markStarted();
			try {
				Thread.sleep(1);
				runner.getNode().reset();
			}
			catch (Exception ex) {
			  Logger.logWarningException(ex);
			}

			runner.markFinished();
		}
		finally {
			if (controller != null) {
				controller.setPaused(warningsOn);
				controller.stop();
			}
		}

	}
}
