/*
 * Runs question-and-answer exchanges with a controlling process over the standard streams.
 * Requests are printed to stdout with an [auto_update] prefix. A daemon PromptInputReader thread,
 * started in the constructor, reads stdin and sets the answer fields before notifying lock.
 * Download threads call waitIfPaused, which blocks during a PAUSE until a RESUME notifies
 * resumeLock.
 */
package app.autoupdate.prompt;

import java.io.PrintStream;

import app.jvm.Logger;
import app.component.DataEntry;
import app.component.FileItem;

public class UserPrompt {

	public UserPrompt() {
		Thread promptReader = new Thread(new PromptInputReader(this));
		// Daemon, so a reader blocked on stdin does not keep the JVM running.
		promptReader.setDaemon(true);
		promptReader.start();
	}
	
	boolean upgradeConfirmed = false;
	/**
	 * Shared by both confirmations; the reader notifies it after setting the matching answer
	 * field.
	 */
	Object lock = new Object();
	
	public boolean confirmUpgrade(String currentBuild, String latestBuild) {
	    // Reset first, so a failed wait returns false unless an answer has already arrived.
	    this.upgradeConfirmed = false;
		try {
		    PrintStream stdout = Logger.getStdOut();
		    stdout.println("[auto_update]confirm upgrade version;" +
		                        currentBuild + ";" + latestBuild);
			synchronized(lock) {
				lock.wait();
			}
		}
		catch(Exception ex) {
		    Logger.logWarningException(ex);
		}
		return this.upgradeConfirmed;
	}
	
	boolean uninstallConfirmed = false;
	
	public boolean confirmUninstall(DataEntry[] entries) {
	    this.uninstallConfirmed = false;
		try {
		    // Builds three parallel fields. Entries are joined with &DeLIMiter, and any ; inside a
		    // value is replaced with &sEMiCOlOn, because ; separates the fields of the printed
		    // line. For example, names A;B and C give A&sEMiCOlOnB&DeLIMiterC.
		    StringBuffer names = new StringBuffer();
		    StringBuffer paths = new StringBuffer();
		    StringBuffer types = new StringBuffer();
		    DataEntry d;
		    FileItem f;
		    boolean head = true;
		    for (DataEntry d2 : entries) {
		        d = d2;
		        if (!head) {
                    names.append("&DeLIMiter");
                    paths.append("&DeLIMiter");
                    types.append("&DeLIMiter");
		        }
		        else {
		            head = false;
		        }
                f = d.item;
                names.append(f.getName().replace(";", "&sEMiCOlOn"));
                paths.append(f.getState().getInstallPath().replace(";", "&sEMiCOlOn"));
                types.append(f.getInstallHandler().getName().replace(";", "&sEMiCOlOn"));
		    }
		    String ns = names.toString();
		    String ps = paths.toString();
		    String ts = types.toString();
		    PrintStream stdout = Logger.getStdOut();
		    stdout.println("[auto_update]confirm uninstall integration;" +
		                        ns + ";" + ps + ";" + ts);
			synchronized(lock) {
				lock.wait();
			}
		}
		catch(Exception ex) {
            Logger.logWarningException(ex);
		}
		return this.uninstallConfirmed;
	}
	
	public void reportUninstallFailed() {
	    PrintStream stdout = Logger.getStdOut();
        stdout.println("[auto_update]failed uninstall integration;");
	}
	
	boolean paused = false;
	Object resumeLock = new Object();
	
	public void waitIfPaused() {
	    // Only a pause already in effect at call time blocks; the thread then waits until RESUME
	    // calls notifyAll.
	    if (this.paused) {
	        try {
	            synchronized(this.resumeLock) {
	                this.resumeLock.wait();
	            }
	        }
	        catch(Exception ex) {
	            Logger.logWarningException(ex);
	        }
	    }
	}
	
}
