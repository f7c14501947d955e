/*
 * Watches install4j file events and, when an installed file is one of the product's shortcuts,
 * queues a DesktopEntry task on the installer mode. Shortcut definitions are indexed by file name
 * on the first file event, from the product loaded for the installation directory and install
 * kind. Each shortcut key is queued once per listener instance.
 */
package app.installer4;

import com.install4j.api.events.EventType;
import com.install4j.api.events.InstallerEvent;
import com.install4j.api.events.InstallerEventListener;
import com.install4j.api.events.InstallerFileEvent;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.edition2.EnvironmentCheck;
import app.edition2.ShortcutUtil;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.product.InstallEdition;
import app.desktop.DesktopEntry;

public class ShortcutEventListener implements InstallerEventListener {
	
	/**
	 * Keys already queued; a key includes the location suffix, so one shortcut installed in two
	 * locations is queued twice.
	 */
	private Collection createdShortcuts = new HashSet();
	private Map shortcutsByName;
	/**
	 * Appended to the executable path: ".exe" on Windows, empty on Unix-like systems.
	 */
	private String shortcutSuffix;
	
	// maps the shortcut file names of the installed product to their shortcut definitions
	private void buildShortcutIndex() {
		// Built once per listener; on other systems the map stays empty, so no event matches.
		if (shortcutsByName != null) return;
		shortcutsByName = new HashMap();
		if (SystemExec.isWindows() || SystemExec.isUnixLike()) {
			String shortcutExt;
			if (SystemExec.isWindows()) {
				shortcutExt = ".lnk";
				shortcutSuffix = ".exe";
			} else {
				shortcutExt = ".desktop";
				shortcutSuffix = "";
			}
			// Needs InstallManager's service set, since the installation directory is read through
			// it.
			for (InstallEdition edition : EnvironmentCheck.loadProduct(
					InstallManager.getInstance().getInstallationDirectory(),
					InstallManager.getInstance().getInstallKind()).getShortcuts()) {
				// Editions without a shortcut id are skipped and never matched.
				if (edition.getShortcutId() == null) continue;
				String shortcutName = DesktopEntry.toShortcutName(edition.getName());
				shortcutsByName.put(shortcutName + shortcutExt, edition);
			}
		} else {
			shortcutSuffix = null;
		}
	}

	public void installerEvent(InstallerEvent event) {
    	if (EventType.AFTER_INSTALL_FILE.equals(event.getType())
    			&& event instanceof InstallerFileEvent) {
    		try {
    			buildShortcutIndex();
    			File actualFile = ((InstallerFileEvent)event).getDestinationFile();
    			String fileName = actualFile.getName();
    			InstallEdition edition = (InstallEdition)shortcutsByName.get(fileName);
    			// A .desktop file saved under another name is matched by the name read from inside
    			// the entry.
    			if (edition == null && fileName.endsWith(".desktop")) {
    				String origFileName = ShortcutUtil.readDesktopEntryName(actualFile);
    				if (origFileName != null) {
    					edition = (InstallEdition)shortcutsByName.get(origFileName + ".desktop");
    				}
    			}
				if (edition != null) {
    				String suffix = "";
    				if (SystemExec.isUnixLike()) {
    					// On Unix-like systems the install location is tagged: for example
    					// /usr/local/share/applications/x.desktop gives suffix "|local-share", so
    					// the key becomes the shortcut id plus "|local-share"; other locations get
    					// no suffix.
    					String[] dirPrefixes = new String[] { "/usr/share/applications", "/usr/local/share/applications",
    							System.getProperty("user.home") + "/.local/share/applications" };
    					String[] dirSuffixes = new String[] { "|all-share", "|local-share", "|user-share" };
    					for (int i=0; i<dirPrefixes.length; i++) {
    	    				if (actualFile.getPath().startsWith(dirPrefixes[i])) {
    	    					suffix = dirSuffixes[i];
    	    					break;
    	    				}
    					}
    				}
    				String key = edition.getShortcutId() + suffix;
    				DesktopEntry shortcutEntry = new DesktopEntry(
    						key, edition.getName(), edition.getExecutablePath() + shortcutSuffix, edition.getIconPath());
	    			if (!createdShortcuts.contains(key)) {
	    				createdShortcuts.add(key);
	    				shortcutEntry.setFile(actualFile);
	    				InstallManager.getInstance().getMode().addTask(shortcutEntry);
	    			}
    			}
			} catch (Throwable ex) {
				// Any Throwable is logged as a warning so a failure here does not escape the event
				// callback.
				Logger.logWarningException(ex);				
			}
    	}
	}

}
