/*
 * Runs a small counting background task through the progress panel, once to the end with the bar
 * checked, and once cancelled part way.
 */
package app.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import platform.installer.update.BackgroundTask;

class ProgressPanelTest {
  // Counts to its total until stopped.
  static class Counting extends BackgroundTask {
    /**
     * Written by cancel and read by the loop in execute, which can run on different threads, so
     * the flag is volatile.
     */
    volatile boolean cancelled;

    protected void execute() {
      setMessage("Counting");
      setTotal(10);
      for (int i = 1; i <= 10 && !cancelled; i++) {
        setProgress(i);
        try { Thread.sleep(20); } catch (InterruptedException e) { return; }
      }
    }
    protected boolean isCancellable() { return true; }
    protected boolean cancel() { cancelled = true; return true; }
    protected boolean isCancelled() { return cancelled; }
  }

  @Test
  void runsTheTaskAndShowsItsProgress() throws Exception {
    ProgressPanel panel = new ProgressPanel();
    // With true, start returns only after the task has finished, as the isDone check right after
    // it shows.
    panel.start(new Counting(), true);
    assertTrue(panel.isDone());
    // The bar is read only after refresh has run on the event thread.
    SwingUtilities.invokeAndWait(panel::refresh);
    assertEquals(10, panel.getProgressBar().getValue());
    assertEquals(10, panel.getProgressBar().getMaximum());
  }

  @Test
  void cancelStopsTheRunningTask() throws Exception {
    ProgressPanel panel = new ProgressPanel();
    Counting task = new Counting();
    panel.start(task, false);
    assertTrue(panel.cancel());
    // Waits on the task's monitor in slices of 2 seconds until it reports finished; the condition
    // is checked again each time, so a missed notify only delays the loop.
    synchronized (task) { while (!task.isFinished()) task.wait(2000); }
    assertTrue(panel.isDone());
    // Ten steps of 20 ms take about 200 ms, so a cancel issued right after start stops the count
    // before it reaches 10.
    assertTrue(task.getProgress() < 10);
  }
}
