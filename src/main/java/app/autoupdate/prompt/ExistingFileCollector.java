package app.autoupdate.prompt;

import java.io.File;
import java.util.Collection;

import app.install.ProductState;
import app.jvm.Logger;
import platform.installer.update.ProgressFileListener;

/**
 * Records the files copied while a product is re-deployed: their canonical paths (the files to
 * keep) and, in the product's state, the installed files.
 */
class ExistingFileCollector extends ProgressFileListener {
	final UpdateInstallStep owner;
	final Collection existingFiles;

	ExistingFileCollector(UpdateInstallStep owner, Collection existingFiles, ProductState state) {
		super(state);
		this.owner = owner;
		this.existingFiles = existingFiles;
	}

	public void onCopied(File source, File target, boolean succeeded) {
		try {
			existingFiles.add(target.getCanonicalPath());
		} catch (Exception ex) {
			Logger.logDebugException(ex);
		}
		super.onCopied(source, target, succeeded);
	}
}
