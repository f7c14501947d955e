package app.base;

import java.io.File;

import javax.swing.Icon;

import app.component.Component2;
import app.component.LicenseInfo;
import app.desktop.DesktopEntry;
import app.edition3.EditionStrategy;
import app.edition3.NullEditionStrategy;
import app.install.ProductState;
import app.product.InstallEdition;

/**
 * Base of all installable products. Subclasses describe the product through the hooks
 * (supported, editable, name format, installed-files list, folders, shortcuts, launcher, install steps).
 */
public abstract class AbstractProduct implements Component2 {
	public static final String LAUNCHER_DIR = "launcher" + File.separator;

	private final String id;
	private String productCode;
	private final String version;
	private final String shortName;
	private final String name;
	private final Icon icon;
	private final String[] editions;
	private final String defaultEdition;
	private final EditionStrategy editionHandler;
	private final String editionsUrl;
	private final ProductState state;
	private ProductCategory category;
	private final LicenseInfo licenseInfo = new LicenseInfo();

	protected AbstractProduct(String id, String productCode, String version, String shortName, String name, Icon icon,
			String[] editions, String defaultEdition, EditionStrategy strategy, String editionsUrl) {
		this.id = id;
		this.productCode = productCode;
		this.version = version;
		this.shortName = shortName;
		this.name = name;
		this.icon = icon;
		this.editions = editions;
		this.defaultEdition = defaultEdition;
		this.editionHandler = strategy != null ? strategy : new NullEditionStrategy();
		this.editionsUrl = editionsUrl;
		this.state = new ProductState(this);
	}

	protected AbstractProduct(String id, String productCode, String version, String shortName, String name, Icon icon,
			String[] editions, String defaultEdition, EditionStrategy strategy) {
		this(id, productCode, version, shortName, name, icon, editions, defaultEdition, strategy, null);
	}

	public ProductState getState() {
		return state;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return formatName(name, version);
	}

	public String getProductName() {
		return name;
	}

	/** The short name, else (the IDE integrations have none) the display name. */
	public String getShortName() {
		return shortName != null ? shortName : getName();
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String[] getAliases() {
		return null;
	}

	public LicenseInfo getLicenseInfo() {
		return licenseInfo;
	}

	public String getVersion() {
		return version;
	}

	public Icon getIcon() {
		return icon;
	}

	public String[] getEditions() {
		return editions;
	}

	public String getDefaultEdition() {
		return defaultEdition;
	}

	public String getEditionsUrl() {
		return editionsUrl;
	}

	public String getContext() {
		return state.getLabel();
	}

	public EditionStrategy getEditionHandler() {
		return editionHandler;
	}

	public void setCategory(ProductCategory category) {
		this.category = category;
	}

	public ProductCategory getCategory() {
		return category;
	}

	/** The launcher of the product, by default the executable of its launcher edition. */
	public String getLauncherPath() {
		InstallEdition edition = getProductEdition();
		return edition == null ? null : edition.getExecutablePath();
	}

	/** Runs the steps needed before the installed files are registered. */
	public void prepareInstall() {
		postInstall();
	}

	/** Runs the steps that complete the installation of the copied files. */
	public void finishInstall() {
		onInstall();
	}

	/** Runs the steps that undo the installation. */
	public void uninstall() {
		onUninstall();
	}

	protected void postInstall() {
	}

	protected void onInstall() {
	}

	protected void onUninstall() {
	}

	public abstract boolean isSupported();

	public abstract boolean isEditable();

	public abstract String getFileExtension();

	/** Builds the display name from the product name and the version. */
	protected abstract String formatName(String name, String version);

	public abstract String getInstalledXmlPath();

	public abstract String[] getRootFolders();

	public abstract String[] getVersionDirs();

	public abstract DesktopEntry[] getShortcuts();

	public abstract InstallEdition getProductEdition();
}
