/*
 * Reacts to file-copy events during an update: it refuses to copy onto any file named
 * vpupdate.xml, and records each copied or cleaned-up file, and each failure, in the shared
 * product state.
 */
package com.vp.platform.installer.action;

import java.io.File;

import app.install.ProductState;

class FileCopyListener implements platform.installer.update.FileCopyListener {

	final ProductState productState;

	final PostInstallAction installAction;

	FileCopyListener(PostInstallAction installAction, ProductState productState) {
		super();
                this.installAction = installAction;
		this.productState = productState;
	}

	/**
	 * Only the destination name is checked, and it must match exactly, so a file named
	 * vpupdate.xml in any directory is skipped and the source file is never examined.
	 */
	public boolean canProceed(File srcFile, File destFile) {
		if (destFile.getName().equals("vpupdate.xml")) {
			return false;
		} else {
			return true;
		}
	}

	public void onCopied(File srcFile, File destFile, boolean checksumMismatch) {
		productState.recordInstalledFile(destFile);
	}

	public void onError(File srcFile, File destFile, Exception ex) {
		productState.addFailure(destFile, ex);
	}

	public void onCleanup(File file) {
		productState.recordInstalledFile(file);
	}

}
