package platform.installer.update;

/**
 * A piece of work run in the background (by a progress panel, or directly through {@link #run()}),
 * reporting a message, a detail line and its progress. Threads wait on the task for it to stop.
 */
public abstract class BackgroundTask implements Runnable {
  private String message;
  private String detail;
  private int minimum;
  private int total;
  private int progress;
  private int counter;
  private long startTime;
  private long endTime;
  private long elapsed;
  private boolean cancelable = true;
  private boolean stopRequested;
  private boolean finished;
  private DownloadListener listener;

  /** Does the work. */
  protected abstract void execute();

  protected abstract boolean isCancellable();

  /** Stops the work; returns whether it stopped. */
  protected abstract boolean cancel();

  protected abstract boolean isCancelled();

  public void run() {
    startTime = System.currentTimeMillis();
    endTime = 0;
    finished = false;
    if (listener != null) {
      listener.onStart(message);
    }
    try {
      execute();
    } finally {
      finish();
    }
  }

  /** Marks the work as done and wakes up the threads waiting on this task. */
  public void finish() {
    if (!finished) {
      finished = true;
      endTime = System.currentTimeMillis();
      if (listener != null) {
        listener.onFinished(!isCancelled());
      }
      synchronized (this) {
        notifyAll();
      }
    }
  }

  /** Asks the task to stop; returns whether it did. */
  public boolean stop() {
    if (!cancelable || !isCancellable()) {
      return false;
    }
    stopRequested = true;
    return cancel();
  }

  public boolean isStopRequested() {
    return stopRequested;
  }

  public boolean isFinished() {
    return finished;
  }

  public void setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
  }

  public void setListener(DownloadListener listener) {
    this.listener = listener;
  }

  public void setMessage(String message) {
    this.message = message;
    if (listener != null) {
      listener.onMessage(message);
    }
  }

  public String getMessage() {
    return message;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

  public String getDetail() {
    return detail;
  }

  public void setMinimum(int minimum) {
    this.minimum = minimum;
  }

  public int getMinimum() {
    return minimum;
  }

  public void setTotal(int total) {
    this.total = total;
    if (listener != null) {
      listener.setTotalSize(total);
    }
  }

  public int getTotal() {
    return total;
  }

  public void setProgress(int progress) {
    this.progress = progress;
    if (listener != null) {
      listener.onBytes(progress);
    }
  }

  public void addProgress(int amount) {
    setProgress(progress + amount);
  }

  public int getProgress() {
    return progress;
  }

  public void setCounter(int counter) {
    this.counter = counter;
  }

  public long getStartTime() {
    return startTime;
  }

  /** The time the task finished, or the current time while it runs. */
  public long getEndTime() {
    return endTime != 0 ? endTime : System.currentTimeMillis();
  }

  public void setElapsed(long elapsed) {
    this.elapsed = elapsed;
  }
}
