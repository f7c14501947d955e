package com.vp.platform.installer.uninstall;

/**
 * Uninstalls SDE for IntelliJ IDEA from the IDE folder it was installed into (see IdeUninstaller).
 */
public class SDEIJ {
	public static void main(String[] args) {
		IdeUninstaller.run(args, SDEIJ.class);
	}
}
