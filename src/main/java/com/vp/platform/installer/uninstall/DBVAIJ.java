package com.vp.platform.installer.uninstall;

/**
 * Uninstalls DB-VA for IntelliJ IDEA from the IDE folder it was installed into (see IdeUninstaller).
 */
public class DBVAIJ {
	public static void main(String[] args) {
		IdeUninstaller.run(args, DBVAIJ.class);
	}
}
