package com.vp.platform.installer.uninstall;

/**
 * Uninstalls SDE for NetBeans from the IDE folder it was installed into (see IdeUninstaller).
 */
public class SDENB {
	public static void main(String[] args) {
		IdeUninstaller.run(args, SDENB.class);
	}
}
