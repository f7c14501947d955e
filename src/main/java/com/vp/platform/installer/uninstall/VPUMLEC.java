package com.vp.platform.installer.uninstall;

/**
 * Uninstalls VP-UML for Eclipse from the IDE folder it was installed into (see IdeUninstaller).
 */
public class VPUMLEC {
	public static void main(String[] args) {
		IdeUninstaller.run(args, VPUMLEC.class);
	}
}
