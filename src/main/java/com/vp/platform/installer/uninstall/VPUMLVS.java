package com.vp.platform.installer.uninstall;

/**
 * Uninstalls VP-UML for Visual Studio from the IDE folder it was installed into (see IdeUninstaller).
 */
public class VPUMLVS {
	public static void main(String[] args) {
		IdeUninstaller.run(args, VPUMLVS.class);
	}
}
