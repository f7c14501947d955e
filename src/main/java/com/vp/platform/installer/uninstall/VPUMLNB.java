package com.vp.platform.installer.uninstall;

/**
 * Uninstalls VP-UML for NetBeans from the IDE folder it was installed into (see IdeUninstaller).
 */
public class VPUMLNB {
	public static void main(String[] args) {
		IdeUninstaller.run(args, VPUMLNB.class);
	}
}
