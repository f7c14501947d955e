/*
 * Describes a standalone server product rather than an IDE integration. It is always supported and
 * not editable, and it reports no file extension, installed-xml path, root folders or version
 * dirs. Its name is formatted as name plus version. It offers four desktop shortcuts for starting,
 * shutting down, administering and configuring the server.
 */
package app.teamwork;

import app.jvm.IconLoader;
import app.product.InstallEdition;
import app.desktop.DesktopEntry;
import app.base.AbstractProduct;

public class TeamworkServerEdition extends AbstractProduct
{
	public static final String PRODUCT_ID = "vpts";

	public TeamworkServerEdition () {
		super(PRODUCT_ID, "vpts", "11.0", null, "Teamwork Server", IconLoader.getInstance().getIcon("icon/TeamworkServer.png"), null, "Professional", null);
	}
	
	public boolean isSupported ()
	{
		return true;
	}
	
	public boolean isEditable () {
		return false;
	}

	public String getFileExtension ()
	{
		return null;
	}
	
	@Override
	protected String formatName (String productName, String version) {
		// Unlike the integration editions, the version is simply appended: "name" with "11.0"
		// gives "name 11.0".
		return productName + " " + version;
	}

	public String getInstalledXmlPath () {
		return null;
	}
	
	public String[] getRootFolders () {
		return null;
	}
	
	public String[] getVersionDirs () {
		return null;
	}

	public DesktopEntry[] getShortcuts () {
		String productName = getProductName();
		// Each entry pairs a fixed id with a label and a .desktop file named after that label;
		// with name N, the first is "Start N" in "Start N.desktop".
		return new DesktopEntry[] {
			new DesktopEntry("teamwork_start", "Start " + productName, "Start " + productName + ".desktop", null),
			new DesktopEntry("teamwork_shutdown", "Shutdown " + productName, "Shutdown " + productName + ".desktop", null),
			new DesktopEntry("teamwork_admin", productName + " Admin", productName + " Admin.desktop", null),
			new DesktopEntry("teamwork_config", productName + " Configuration", productName + " Configuration.desktop", null)
		};
	}

	public InstallEdition getProductEdition () {
		return null;
	}
}
