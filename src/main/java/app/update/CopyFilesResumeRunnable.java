/*
 * Posted to the event thread after a copy batch with no failures; it advances the owning panel's
 * model one step.
 */
package app.update;

class CopyFilesResumeRunnable implements Runnable {
	CopyFilesResumeRunnable(CopyFilesTask task)
    {
      this.task = task;
    }

    public void run()
    {
      task.owner.getModel().advance();
    }

    final CopyFilesTask task;

}
