/*
 * Receives each message and numeric level that Logger.writeLog would otherwise print or write
 * itself.
 */
package app.jvm;

public interface LogListener {
   public void onLog(String msg, int level);
}
