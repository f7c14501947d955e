package app.thread;

import app.jvm.Logger;

/**
 * Asynchrone Ausführung von doWork() mit Wait/Notify zum Schlafen und Gewecktwerden.
 * 
 */
public abstract class LoopTask {

	/** Merker für Ausführung. */
	private volatile boolean executing = false;

	/** Merker für angeforderte Ausführung. */
	private volatile boolean pending = false;

	/** Merker für aktive Schleife. */
	private boolean active = false;

	/** Singleton-Thread. */
	private Thread thread = new LoopThread(this);

	public LoopTask() {
		super();
	}

	/**
	 * Weckt den Thread.
	 */
	public final void wake() {
		// pending is set before the check, so a wake during doWork is not lost. The loop runs
		// doWork once more after the current run.
		pending = true;
		if (!executing) {
			try {
				synchronized (this) {
					this.notify();
				}
			} catch (Throwable e) {
				Logger.logWarningException(e);
			}
		}
	}

	/**
	 * Hauptschleife, wartet und ruft bei Bedarf doWork() auf. 
	 */
	final void runLoop() {
		while (this.active) {
			try {
				synchronized (this) {
					// schlafen
					while (!pending) {
						// The loop guards against spurious wakeups. Several wakes before the loop
						// gets the lock collapse into one doWork call.
						this.wait();
					}
					pending = false;
					
					// aktiv schalten
					executing = true;

					try {
						// Aufrufen
						this.doWork();
					} catch (Throwable e) {
						Logger.logWarningException(e);
					}

					// inaktiv setzen
					executing = false;

					Thread t = this.thread;
					t.yield();
					t = null;
				}
			} catch (Exception e) {
				Logger.logWarningException(e);
			}
		}
	}

	/**
	 * Zu implementierende Ausführung.
	 */
	public abstract void doWork();

	/**
	 * Stoppt den Thread.
	 */
	public final void stop() {
		this.active = false;
		// The interrupt ends a pending wait with InterruptedException. It is logged before the
		// loop checks active again.
		this.thread.interrupt();
	}

	/**
	 * Startet den Thread.
	 */
	public final void start() {
		this.active = true;
		// A Thread can be started only once. A second call throws IllegalThreadStateException.
		this.thread.start();
	}

}
