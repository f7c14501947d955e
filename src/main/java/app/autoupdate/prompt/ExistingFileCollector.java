package app.autoupdate.prompt;

import java.io.File;
import java.util.Collection;

import app.install.ProductState;
import app.jvm.Logger;
import platform.installer.update.FileCopyListener;

/**
 * Records the files copied while a product is re-deployed: their canonical paths (the files to
 * keep) and, in the product's state, the installed files.
 */
class ExistingFileCollector implements FileCopyListener {
	final UpdateInstallStep owner;
	final Collection existingFiles;
	final ProductState state;

	ExistingFileCollector(UpdateInstallStep owner, Collection existingFiles, ProductState state) {
		this.owner = owner;
		this.existingFiles = existingFiles;
		this.state = state;
	}

	public boolean canProceed(File source, File target) {
		return true;
	}

	public void onCopied(File source, File target, boolean succeeded) {
		try {
			existingFiles.add(target.getCanonicalPath());
		} catch (Exception ex) {
			Logger.logDebugException(ex);
		}
		state.recordInstalledFile(target);
	}

	public void onError(File source, File target, Exception e) {
		state.addFailure(target, e);
	}

	public void onCleanup(File target) {
		state.recordInstalledFile(target);
	}
}
