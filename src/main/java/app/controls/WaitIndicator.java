package app.controls;

import java.awt.Component;

import javax.swing.JProgressBar;

/**
 * A running progress bar shown while the installer waits for a step of unknown length.
 */
public class WaitIndicator {
	private final JProgressBar bar = new JProgressBar();

	public WaitIndicator() {
		bar.setIndeterminate(true);
	}

	public Component getComponent() {
		return bar;
	}

	/** Stops the bar and empties it. */
	public void reset() {
		bar.setIndeterminate(false);
		bar.setValue(0);
	}

	/** Stops the bar where it is. */
	public void cancel() {
		bar.setIndeterminate(false);
	}
}
