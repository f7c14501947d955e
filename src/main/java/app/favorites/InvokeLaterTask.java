package app.favorites;

/**
 * Shows the tree selection in the favorites panel once the tree has loaded.
 */
class InvokeLaterTask implements Runnable {
	final FileChooser2 chooser;

	InvokeLaterTask(FileChooser2 chooser) {
		this.chooser = chooser;
	}

	public void run() {
		chooser.propagateSelection();
	}
}
