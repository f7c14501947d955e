package com.vp.platform.installer.uninstall;

/**
 * Uninstalls DB-VA for Visual Studio from the IDE folder it was installed into (see IdeUninstaller).
 */
public class DBVAVS {
	public static void main(String[] args) {
		IdeUninstaller.run(args, DBVAVS.class);
	}
}
