/*
 * Calls isDirectory on a shell folder and flags completion, so a waiting thread can tell a
 * returned probe from a stalled one.
 */
package app.favorites;

import sun.awt.shell.ShellFolder;

class DirectoryProbeTask implements Runnable {
	private final ShellFolder shellFolder;
	private boolean finished = false;

	public DirectoryProbeTask(ShellFolder shellFolder) {
		this.shellFolder = shellFolder;
	}

	public void run() {
		shellFolder.isDirectory();
		finished = true;
	}

	public boolean isFinished() {
		return finished;
	}
}
