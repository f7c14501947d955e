/*
 * Product entry for the floating license server. It is not editable and has no file extension,
 * install record, root or version folders, or edition, and its name is formatted as the name plus
 * the version. It contributes four desktop shortcuts.
 */
package app.license2;

import app.base.AbstractProduct;
import app.desktop.DesktopEntry;
import app.jvm.IconLoader;
import app.product.InstallEdition;

public class FloatingLicenseProduct extends AbstractProduct
{
	/**
	 * Passed as the first constructor argument; the second argument is the same literal.
	 */
	public static final String PRODUCT_CODE = "vpfls";
	
	public FloatingLicenseProduct()
	{
		super(
			PRODUCT_CODE, "vpfls", 
			"11.0", null, "Floating License Server",
			IconLoader.getInstance().getIcon("icon/LicenseServer.png"),
			null, "Professional", null);
	}
	
	public boolean isSupported()
	{
		return true;
	}

	public boolean isEditable()
	{
		return false;
	}

	public String getFileExtension()
	{
		return null;
	}
	
	@Override
	protected String formatName(String name, String version)
	{
		return name + " " + version;
	}

	public String getInstalledXmlPath()
	{
		return null;
	}

	public String[] getRootFolders()
	{
		return null;
	}

	public String[] getVersionDirs()
	{
		return null;
	}

	public DesktopEntry[] getShortcuts()
	{
		String name = getName();
		// Start and shutdown use the name alone, configuration and administration titles add the
		// version, and only the administration file name carries it. Example: name N and version V
		// give "N Configuration.desktop" but "N Administration V.desktop".
		return
			new DesktopEntry[]
			{
				new DesktopEntry(
					"floatinglicense_start",
					"Start " + name,
					"Start " + name + ".desktop",
					null),
					
				new DesktopEntry(
					"floatinglicense_shutdown",
					"Shutdown " + name,
					"Shutdown " + name + ".desktop",
					null),
					
				new DesktopEntry(
					"floatinglicense_config",
					getName() + " Configuration " + getVersion(),
					name + " Configuration.desktop",
					null),
					
				new DesktopEntry(
					"floatinglicense_admin",
					getName() + " Administration " + getVersion(),
					getName() + " Administration " + getVersion() + ".desktop",
					null),
			};
	}

	public InstallEdition getProductEdition() 
	{
		return null;
	}
}
