package com.vp.platform.installer.uninstall;

/**
 * Uninstalls SDE for Visual Studio from the IDE folder it was installed into (see IdeUninstaller).
 */
public class SDEVS {
	public static void main(String[] args) {
		IdeUninstaller.run(args, SDEVS.class);
	}
}
