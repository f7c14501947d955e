package app.thread;

/**
 * Private Thread-Klasse für LoopTask.
 */
class LoopThread extends Thread {

	/** Bezugsobjekt. */
	final LoopTask owner;

	/**
	 * Erzeuge eine neue Instanz, verknüpft mit dem Objekt << owner >>. Das Starten der Threads muss durch den <<
	 * owner >> erzeugt werden, oder <<this>>.
	 * 
	 * @param owner
	 *          Bezugsobjekt
	 */
	LoopThread(LoopTask owner) {
		// The thread only delegates to the owner; it ends when runLoop returns.
		this.owner = owner;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// The loop runs on this thread until the owner's active flag is cleared.
		owner.runLoop();
	}

}
