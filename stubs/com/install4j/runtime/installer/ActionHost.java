// Stand-in for the install4j installer host: runs one installer or uninstaller action unattended, the way the
// install4j runtime calls it, on real folders, and prints the result.
// Usage: ActionHost <action class> <installer folder> <installation folder>
package com.install4j.runtime.installer;

import java.io.File;

import com.install4j.api.actions.AbstractInstallAction;
import com.install4j.api.actions.AbstractUninstallAction;
import com.install4j.api.context.UserCanceledException;

public class ActionHost {

	public static void main(String[] args) throws Exception {
		if (args.length != 3) {
			System.err.println("Usage: ActionHost <action class> <installer folder> <installation folder>");
			System.exit(2);
		}
		HostContext context = new HostContext(new File(args[1], "installer").getAbsoluteFile(),
				new File(args[2]).getAbsoluteFile(), true);
		Object action = Class.forName(args[0]).getDeclaredConstructor().newInstance();
		boolean result;
		try {
			if (action instanceof AbstractUninstallAction)
				result = ((AbstractUninstallAction) action).uninstall(context);
			else
				result = ((AbstractInstallAction) action).install(context);
		} catch (UserCanceledException e) {
			System.out.println(args[0] + ": cancelled");
			System.exit(1);
			return;
		}
		System.out.println(args[0] + ": " + result);
		System.exit(result ? 0 : 1);
	}

}
