/*
 * Process-wide singleton that holds the installer mode, the active InstallService and an optional
 * update session, and sends file operations through that service as ServiceCall objects, so the
 * service decides whether they run directly or elevated. setService must be called before
 * getInstallationDirectory, the file helpers or the edition detection in getInstallKind, since
 * they all dereference the service. getInstallKind combines mode, session options and the detected
 * edition into a one-letter product code, which ShortcutEventListener passes to product loading.
 */
package app.installer4;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import app.server.ServerInfo;
import app.edition2.EnvironmentCheck;
import app.installer5.AgilianInstaller;
import app.installer5.ElaborViewInstaller;
import app.installer5.InstallerComponent;
import app.installer5.QuatevioInstaller;
import app.installer5.ProductUpdateSetup;
import app.installer5.WorkflowmaticInstaller;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.product.AgilianProduct;
import app.product.BpvaWorkflowmaticProduct;
import app.product.CommunityEditionCatalog;
import app.product.ElaborViewProduct;
import app.product.ShortcutHolder;
import app.product.QuatevioProduct;
import app.product.ProjectViewerCatalog;
import app.product.StandardEditionCatalog;
import app.servicecall.FileCopyCall;
import app.servicecall.FileDeleteCall;
import app.servicecall.FileMoveCall;
import app.servicecall.FileWritableCall;
import app.servicecall.FileWriteCall;
import app.servicecall.LineAppendCall;
import app.servicecall.MkdirCall;
import app.servicecall.MkdirsCall;
import app.servicecall.PropertiesWriteCall;
import app.swing.Dialogs;
import platform.installer.update.FileUtil;
import platform.installer.update.ServerProbe;
import app.xml2.XmlDocumentLoader;

public class InstallManager {
	
	static {
		// Runs once when the class loads, setting Swing file chooser system properties by OS type.
		if (SystemExec.isMacOsX()) {
			System.setProperty("JFileChooser.appBundleIsTraversable", "always");
		} else if (SystemExec.getOsType() == 1) {
			System.setProperty("swing.disableFileChooserSpeedFix", "true");
		}
	}
	
	/**
	 * Created eagerly; the private constructor keeps it the only instance.
	 */
	private static InstallManager instance = new InstallManager();
	
	public static InstallManager getInstance() {
		return instance;
	}

	private InstallManager() {
	}
	
	/**
	 * Read by getInstallKind and by ShortcutEventListener, which queues shortcut tasks on it.
	 */
	private InstallerComponent mode;
	
	public void setMode(InstallerComponent mode) {
		this.mode = mode;
	}

	public InstallerComponent getMode() {
		return mode;
	}

	private InstallService service;
	
	public void setService(InstallService service) {
		this.service = service;
	}

	public InstallService getService() {
		return service;
	}
	
	public File getInstallationDirectory() {
		return service.getInstallationDirectory();
	}
	
	private ServerInfo documentationLink;
	
	/**
	 * Built lazily and cached; if building fails the warning is logged, null is returned, and the
	 * next call tries again because the cache stays empty.
	 */
	public ServerInfo getDocumentationLink() {
		ServerInfo result = documentationLink;
		if (result == null) {
			try {
				result = ServerInfo.fromCustom(ServerProbe.DEFAULT_SERVER,
						"Example Studio Documentation for Installer",
						"Documentation for Installer to download",
						false);
				documentationLink = result;
			} catch (Exception exc) {
				Logger.logWarningException(exc);
			}
		}
		return result;
	}
	
	/**
	 * Non-null only after setInstallSession; its options can supply the product code.
	 */
	private UpdateInstaller installSession;
	
	public boolean hasInstallSession() {
		return installSession != null;
	}
	
	public void setInstallSession(UpdateInstaller installSession) {
		this.installSession = installSession;
	}
	
	public UpdateInstaller getInstallSession() {
		return installSession;
	}

	// product code taken from the installer mode, the session options or the edition found in the installation directory
	public char getInstallKind() {
		// Order of precedence: a ProductUpdateSetup mode's edition, then the session's product
		// code when options exist, then the installer type, then the edition detected on disk. For
		// example, an AgilianInstaller mode with no session returns 'e' without touching the disk.
		if (mode instanceof ProductUpdateSetup)
			return ((ProductUpdateSetup)mode).getEdition();
		if (installSession != null) {
			CommandLineArgs options = installSession.getOptions();
			if (options != null) return options.getProductCode();
		}
		if (mode instanceof QuatevioInstaller) return 'b';
		if (mode instanceof AgilianInstaller) return 'e';
		if (mode instanceof ElaborViewInstaller) return 'c';
		if (mode instanceof WorkflowmaticInstaller) return 'd';
		// Detection reads the installation directory through the service, so a service must be set
		// by this point.
		ShortcutHolder catalog = EnvironmentCheck.detectEdition(getInstallationDirectory());
		if ((catalog instanceof StandardEditionCatalog)
				|| (catalog instanceof CommunityEditionCatalog)
				|| (catalog instanceof ProjectViewerCatalog)) {
			return 'a';
		}
		if (catalog instanceof AgilianProduct) return 'e';
		if (catalog instanceof QuatevioProduct) return 'b';
		if (catalog instanceof BpvaWorkflowmaticProduct) return 'd';
		if (catalog instanceof ElaborViewProduct) return 'c';
		// Any other or null catalog falls back to 'a', the same code as the three catalog editions
		// above.
		return 'a';
	}

	public boolean checkInstallDirectoryWritable(Component parent) {
		File installDir = getInstance().getInstallationDirectory();
		// Existence is recorded before the usability probe; when the directory was absent
		// beforehand it is deleted through the service afterwards.
		boolean installDirExists = installDir.exists();
		boolean writable = FileUtil.isUsableFile(installDir);
		if (!installDirExists) deleteFile(installDir);
		if (!writable) {
			String path;
			try {
				// The canonical path is shown when it resolves; otherwise the absolute path.
				path = installDir.getCanonicalPath();
			} catch (Exception e) {
				path = installDir.getAbsolutePath();
			}
			Dialogs.showWarning(parent,
					"You have no write permissions for the following directory:\n"
							+ path + "\nPlease make sure you have write permission before installation.", "Error",
					0);
			return false;
		}
		return true;
	}

	// file management utilities

	public boolean deleteFile(File file) {
		// The Serializable result is cast and unboxed, so a call returning null would throw
		// NullPointerException here; the other boolean helpers below behave the same way.
		return (boolean) getService().runServiceCall(new FileDeleteCall(file));
	}

	public boolean mkdirs(File file) {
		return (boolean) getService().runServiceCall(new MkdirsCall(file));
	}

	public boolean mkdir(File file) {
		return (boolean) getService().runServiceCall(new MkdirCall(file));
	}

	public boolean isWritable(File file) {
		return (boolean) getService().runServiceCall(new FileWritableCall(file));
	}

	public boolean copyFile(File fileName1, File fileName2) {
		return (boolean) getService().runServiceCall(new FileCopyCall(fileName1, fileName2));
	}
	
	/**
	 * The write helpers ignore the call's result, so only an exception thrown by the service
	 * reports failure.
	 */
	public void writeBytes(byte[] content, File file) {
		getService().runServiceCall(new FileWriteCall(content, file));
	}
	
	public void writeBytesWithFlag(byte[] content, File file, boolean flag) {
		getService().runServiceCall(new FileWriteCall(content, file, flag));
	}
	
	public void writeStream(InputStream inStream, File file) throws IOException {
		getService().runServiceCall(new FileWriteCall(inStream , file));
	}
	
	public void writeFile(File sourceFile, File file) {
		getService().runServiceCall(new FileWriteCall(sourceFile, file));
	}

	public void writeProperties(Properties properties, File file) {
		getService().runServiceCall(new PropertiesWriteCall(properties, file));
	}

	public void moveFile(File sourceFile, File targetFile) {
		getService().runServiceCall(new FileMoveCall(sourceFile, targetFile));
	}
	
	public boolean writeTemplate(XmlDocumentLoader template,
			File file, boolean deletePreference) {
		// Unlike the other helpers, this one checks for a missing service explicitly.
		final InstallService target = getService();
		if (target == null) throw new NullPointerException("Installer Service should be null.");
		// The template is serialized before the call; deletePreference is passed through to
		// toXmlString.
		String content = template.toXmlString(deletePreference);
		try {
			// getBytes uses the platform default charset.
			target.runServiceCall(new FileWriteCall(content.getBytes(), file));
			return true;
		} catch( Exception ex) {
			Logger.logErrorException(ex);					
		}
		return false;
	}

	public void appendLine(String line, String path) {
		getService().runServiceCall(new LineAppendCall(line, path));
	}
}
