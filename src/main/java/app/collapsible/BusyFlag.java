package app.collapsible;

/**
* Keeps a track of when to block button pushes due to animation in progress
*
*/
class BusyFlag {
	/**
	 * Set true by HelpPanel.toggle; the animation task clears it when done.
	 */
	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public boolean isBusy() {
		return busy;
	}

	private boolean busy = false;
}
