package app.component;

import javax.swing.Icon;

import app.base.ProductCategory;
import app.desktop.DesktopEntry;
import app.edition3.EditionStrategy;
import app.install.ProductState;

/**
 * An item the installers can install: a product or an IDE integration.
 */
public interface Component2 {
	ProductState getState();

	String getId();

	/** Display name: the product name with the version (see AbstractProduct.formatName). */
	String getName();

	String getProductName();

	String getShortName();

	String getProductCode();

	/** Set from the licence file matching the item. */
	void setProductCode(String productCode);

	/** Other product codes licences for this item may name, or null. */
	String[] getAliases();

	LicenseInfo getLicenseInfo();

	String getVersion();

	Icon getIcon();

	String[] getEditions();

	String getDefaultEdition();

	String getEditionsUrl();

	/** The edition chosen for this item; passed on to the integrations of the item. */
	String getContext();

	EditionStrategy getEditionHandler();

	void setCategory(ProductCategory category);

	ProductCategory getCategory();

	boolean isSupported();

	boolean isEditable();

	String getInstalledXmlPath();

	String[] getRootFolders();

	String[] getVersionDirs();

	DesktopEntry[] getShortcuts();

	String getLauncherPath();

	void prepareInstall();

	void finishInstall();

	void uninstall();
}
