// Stand-in for the install4j installer runtime (com.install4j), which runs this product's installer actions:
// only the members the code calls, written from the callers.
package com.install4j.api.actions;

import java.io.Serializable;

import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;

public abstract class AbstractUninstallAction implements Serializable {

	public abstract boolean uninstall(UninstallerContext context) throws UserCanceledException;

}
