package com.vp.platform.installer.action;

import java.io.File;

import app.fileops.FileCopyHandler;
import app.install.ProductState;

class FileCopyListener implements FileCopyHandler {

	final ProductState productState;

	final PostInstallAction installAction;

	FileCopyListener(PostInstallAction installAction, ProductState productState) {
		super();
                this.installAction = installAction;
		this.productState = productState;
	}

	public boolean acceptFile(File srcFile, File destFile) {
		if (destFile.getName().equals("vpupdate.xml")) {
			return false;
		} else {
			return true;
		}
	}

	public void onFileCopied(File srcFile, File destFile, boolean checksumMismatch) {
		productState.recordInstalledFile(destFile);
	}

	public void onFileCopyError(File srcFile, File destFile, Exception ex) {
		productState.addFailure(destFile, ex);
	}

	public void onFileRemoved(File file) {
		productState.recordInstalledFile(file);
	}

}
