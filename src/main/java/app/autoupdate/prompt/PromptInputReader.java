/*
 * Reads lines from the program's stdin until the stream ends and turns the recognised
 * [auto_update] commands into state on the owning UserPrompt. A confirmation answer sets the
 * upgrade or uninstall flag and then wakes the thread waiting on lock in UserPrompt. PAUSE and
 * RESUME toggle the paused flag, and RESUME also wakes every thread blocked in waitIfPaused.
 */
package app.autoupdate.prompt;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import app.jvm.Logger;

class PromptInputReader implements Runnable {
	
	final UserPrompt owner;

	PromptInputReader(UserPrompt owner) {
		this.owner = owner;
	}
	
	public void run() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(Logger.getStdIn()));
			// A line must match a command exactly; any other line is ignored.
			String line = reader.readLine();
			while(line != null) {
				if("[auto_update]CONFIRM_UPGRADE".equals(line)) {
					// The flag is written before notify, so the woken confirmUpgrade returns this
					// answer. notify wakes a single waiter on lock.
					this.owner.upgradeConfirmed = true;
					try {
						synchronized(this.owner.lock) {
							this.owner.lock.notify();
						}
					}
					catch(Exception ex) {
					    Logger.logWarningException(ex);
					}
				}
				else if("[auto_update]CONFIRM_NOT_UPGRADE".equals(line)) {
					this.owner.upgradeConfirmed = false;
					try {
						synchronized(this.owner.lock) {
							this.owner.lock.notify();
						}
					}
					catch(Exception ex) {
					    Logger.logWarningException(ex);
					}
				}
                else if("[auto_update]CONFIRM_UNINSTALL_IDE_INTEGRATION".equals(line)) {
                    this.owner.uninstallConfirmed = true;
                    try {
                        synchronized(this.owner.lock) {
                            this.owner.lock.notify();
                        }
                    }
                    catch(Exception ex) {
                        Logger.logWarningException(ex);
                    }
                }
                else if("[auto_update]CONFIRM_NOT_UNINSTALL_IDE_INTEGRATION".equals(line)) {
                    this.owner.uninstallConfirmed = false;
                    try {
                        synchronized(this.owner.lock) {
                            this.owner.lock.notify();
                        }
                    }
                    catch(Exception ex) {
                        Logger.logWarningException(ex);
                    }
                }
                else if("[auto_update]PAUSE".equals(line)) {
                    // PAUSE needs no wakeup: it only makes later waitIfPaused calls block.
                    this.owner.paused = true;
                }
                else if("[auto_update]RESUME".equals(line)) {
                    this.owner.paused = false;
                    try {
                        synchronized(this.owner.resumeLock) {
                            // notifyAll is used because several download threads may be waiting on
                            // resumeLock.
                            this.owner.resumeLock.notifyAll();
                        }
                    }
                    catch(Exception ex) {
                        Logger.logWarningException(ex);
                    }
                }
				line = reader.readLine();
			}
		}
		catch(Exception ex) {
		    Logger.logWarningException(ex);
		}
	}
}
