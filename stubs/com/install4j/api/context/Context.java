// Stand-in for the install4j installer runtime (com.install4j), which runs this product's installer actions:
// only the members the code calls, written from the callers.
package com.install4j.api.context;

import java.io.File;
import java.io.Serializable;

import com.install4j.api.events.InstallerEventListener;

public interface Context {

	boolean isUnattended();

	WizardContext getWizardContext();

	File getInstallationDirectory();

	void addInstallerEventListener(InstallerEventListener listener);

	/** Runs the callable with administrator rights and returns its result. */
	Serializable runElevated(RemoteCallable callable, boolean fallback);

	boolean getBooleanVariable(String name);

	Object getVariable(String name);

	void setVariable(String name, Object value);

}
