package platform.installer.update;

/**
 * Receives the progress of a {@link BackgroundTask}.
 */
public interface DownloadListener {
  void onStart(String message);

  /** The progress (e.g. the bytes downloaded so far) changed. */
  void onBytes(int bytes);

  void onMessage(String message);

  void onFinished(boolean success);

  void onRetry(int retryCount);

  void setTotalSize(int size);
}
