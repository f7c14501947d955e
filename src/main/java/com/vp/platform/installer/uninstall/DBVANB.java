package com.vp.platform.installer.uninstall;

/**
 * Uninstalls DB-VA for NetBeans from the IDE folder it was installed into (see IdeUninstaller).
 */
public class DBVANB {
	public static void main(String[] args) {
		IdeUninstaller.run(args, DBVANB.class);
	}
}
