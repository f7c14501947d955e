package app.base;

import javax.swing.Icon;

import app.component.FileItem;
import app.component.FileManager;
import app.edition3.DefaultEditionStrategy;
import app.help.HelpLink;
import app.ide.DbvaTarget;

/**
 * Base of the items installed into an IDE: the target describes the IDE, the state holds the chosen IDE folder.
 */
public abstract class IntegrationProductBase extends AbstractProduct implements FileItem {
	private final DbvaTarget target;
	private final FileManager fileManager = new FileManager(this);

	protected IntegrationProductBase(String id, String productCode, String version, String shortName, String name,
			Icon icon, String[] editions, String defaultEdition, String editionsUrl, DbvaTarget target) {
		super(id, productCode, version, shortName, name, icon, editions, defaultEdition,
				new DefaultEditionStrategy(false), editionsUrl);
		this.target = target;
	}

	public DbvaTarget getInstallHandler() {
		return target;
	}

	public FileManager getFileManager() {
		return fileManager;
	}

	public boolean isEditable() {
		return true;
	}

	public String getFileExtension() {
		return null;
	}

	/** True if the integration can be installed on this operating system. */
	public boolean canInstall() {
		return true;
	}

	/** True if the item can be selected. */
	public boolean isAvailable() {
		return isSupported();
	}

	/** Why the item cannot be selected, or null. */
	public String getUnavailableReason() {
		return null;
	}

	public HelpLink[] getHelpLinks() {
		return null;
	}

	/** True if the item must not be installed. */
	public boolean isBlocked() {
		return false;
	}

	public abstract String getSdePath();

	public abstract Class getUninstallerClass();
}
