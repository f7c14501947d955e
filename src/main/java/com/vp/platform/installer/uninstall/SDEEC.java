package com.vp.platform.installer.uninstall;

/**
 * Uninstalls SDE for Eclipse from the IDE folder it was installed into (see IdeUninstaller).
 */
public class SDEEC {
	public static void main(String[] args) {
		IdeUninstaller.run(args, SDEEC.class);
	}
}
