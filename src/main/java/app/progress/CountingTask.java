/*
 * Demo progress whose reset counts the value from 0 to 100 in 10 ms steps and then finishes;
 * complete logs a line and aborts.
 */
package app.progress;

import app.jvm.Logger;

class CountingTask extends BasicProgress {

	public void reset() {
		setEnabled(true);
		start();
		int i = 0;
		while(i <= 100) {
			setValue(i);
			i++;
			try {
				Thread.sleep(10);
			}
			catch (InterruptedException ex1) {
				ex1.printStackTrace();
			}
		}
		finish();
	}

	public void complete() {
		Logger.configureOutput(true);
		Logger.logInfo("CCCCCCCCCCC");
		abort();

	}
}
