/*
 * Runnable that applies the updates through the given page and only then moves that page's
 * navigator on to the next step.
 */
package app.update;

class UpdateFinishTask implements Runnable {
	final ApplyUpdatesPage controller;
	
	UpdateFinishTask(ApplyUpdatesPage controller) {
		this.controller = controller;
	}
	
	public void run(){
		controller.applyUpdates();
		controller.navigator.advance();
	}
}
