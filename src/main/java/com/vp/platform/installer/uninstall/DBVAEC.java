package com.vp.platform.installer.uninstall;

/**
 * Uninstalls DB-VA for Eclipse from the IDE folder it was installed into (see IdeUninstaller).
 */
public class DBVAEC {
	public static void main(String[] args) {
		IdeUninstaller.run(args, DBVAEC.class);
	}
}
