package com.vp.platform.installer.uninstall;

/**
 * Uninstalls VP-UML for IntelliJ IDEA from the IDE folder it was installed into (see IdeUninstaller).
 */
public class VPUMLIJ {
	public static void main(String[] args) {
		IdeUninstaller.run(args, VPUMLIJ.class);
	}
}
