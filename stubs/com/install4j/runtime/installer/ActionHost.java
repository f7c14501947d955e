// Stand-in for the install4j installer host: runs one installer or uninstaller action unattended, the way the
// install4j runtime calls it, on real folders, and prints the result.
// Usage: ActionHost <action class>[,<action class>...] <installer folder> <installation folder>
// Several actions run one after the other in this process, as install4j runs the actions of one installer.
package com.install4j.runtime.installer;

import java.io.File;
import java.io.PrintStream;

import com.install4j.api.actions.AbstractInstallAction;
import com.install4j.api.actions.AbstractUninstallAction;
import com.install4j.api.context.UserCanceledException;

public class ActionHost {

	public static void main(String[] args) throws Exception {
		if (args.length != 3) {
			System.err.println("Usage: ActionHost <action class>[,<action class>...] <installer folder> <installation folder>");
			System.exit(2);
		}
		PrintStream console = System.out; // the actions' log may take over System.out
		HostContext context = new HostContext(new File(args[1], "installer").getAbsoluteFile(),
				new File(args[2]).getAbsoluteFile(), true);
		boolean result = true;
		for (String name : args[0].split(",")) {
			Object action = Class.forName(name).getDeclaredConstructor().newInstance();
			try {
				if (action instanceof AbstractUninstallAction)
					result = ((AbstractUninstallAction) action).uninstall(context);
				else
					result = ((AbstractInstallAction) action).install(context);
			} catch (UserCanceledException e) {
				console.println(name + ": cancelled");
				System.exit(1);
				return;
			}
			console.println(name + ": " + result);
			if (!result)
				break;
		}
		System.exit(result ? 0 : 1);
	}

}
