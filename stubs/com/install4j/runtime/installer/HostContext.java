// Stand-in for the install4j installer runtime (com.install4j): the context install4j hands to the actions,
// working on real folders. Elevated calls run in this process, variables are held in a map, installFile copies.
package com.install4j.runtime.installer;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.RemoteCallable;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.context.WizardContext;
import com.install4j.api.events.EventType;
import com.install4j.api.events.InstallerEventListener;
import com.install4j.api.events.InstallerFileEvent;

public class HostContext implements InstallerContext, UninstallerContext, WizardContext {

	private final File installerFile;

	private final File installationDirectory;

	private final boolean unattended;

	private final Map<String, Object> variables = new HashMap<String, Object>();

	private final List<InstallerEventListener> listeners = new ArrayList<InstallerEventListener>();

	public HostContext(File installerFile, File installationDirectory, boolean unattended) {
		this.installerFile = installerFile;
		this.installationDirectory = installationDirectory;
		this.unattended = unattended;
	}

	public boolean isUnattended() {
		return unattended;
	}

	public WizardContext getWizardContext() {
		return this;
	}

	public File getInstallationDirectory() {
		return installationDirectory;
	}

	public File getInstallerFile() {
		return installerFile;
	}

	public void addInstallerEventListener(InstallerEventListener listener) {
		listeners.add(listener);
	}

	/**
	 * The fallback flag is ignored: the callable always executes here, in the calling process,
	 * never in a separate elevated helper process as install4j itself can do when elevation is
	 * needed.
	 */
	public Serializable runElevated(RemoteCallable callable, boolean fallback) {
		return callable.execute();
	}

	public boolean getBooleanVariable(String name) {
		return Boolean.parseBoolean(String.valueOf(variables.get(name)));
	}

	public Object getVariable(String name) {
		return variables.get(name);
	}

	public void setVariable(String name, Object value) {
		variables.put(name, value);
	}

	public void installFile(File source, File target) throws UserCanceledException {
		try {
			target.getAbsoluteFile().getParentFile().mkdirs();
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot install " + source + " to " + target, e);
		}
		for (InstallerEventListener listener : listeners)
			listener.installerEvent(new InstallerFileEvent(EventType.AFTER_INSTALL_FILE, target));
	}

	/** The stand-in keeps no uninstaller, so nothing is recorded. */
	public void registerUninstallFile(File file) {
	}

	/** Unattended: there is no wizard window whose buttons could change. */
	public void setNextButtonEnabled(boolean enabled) {
	}

	public void setBackButtonEnabled(boolean enabled) {
	}

	public void setCancelButtonEnabled(boolean enabled) {
	}

}
