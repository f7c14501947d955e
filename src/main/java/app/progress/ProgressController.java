/*
 * Declares getting and setting the paused state, plus cancel and stop.
 */
package app.progress;

public interface ProgressController {
	void setPaused(boolean paused);
	boolean isPaused();
	
	void cancel();
	void stop();
}
