/*
 * Product entry for DB-VA SQL 2.0. It keeps files under "resources" and "bin", an install record
 * at "bin/dbvasql/dbvasqlinstalled.xml", one desktop shortcut and a launcher script, and has no
 * editions and no editable file type.
 */
package app.sql;

import java.io.File;

import app.base.AbstractProduct;
import app.desktop.DesktopEntry;
import app.jvm.IconLoader;
import app.product.InstallEdition;

public class SqlProduct extends AbstractProduct
{
	public SqlProduct()
	{
		super(
			"dbvasql", "dbvasql",
			"2.0", null, "DB-VA SQL",
			IconLoader.getInstance().getIcon("icon/DBVASQL.png"),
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
		return "bin" + File.separator + "dbvasql" + File.separator + "dbvasqlinstalled.xml";
	}

	public String[] getRootFolders()
	{
		return
			new String []
			{
				"resources",
				"bin",
			};
	}

	public String[] getVersionDirs()
	{
		// Each version folder is the root folder at the same position with "dbvasql" appended.
		return
			new String []
			{
				"resources" + File.separator + "dbvasql",
				"bin" + File.separator + "dbvasql",
			};
	}

	public DesktopEntry[] getShortcuts()
	{
		// Example: version V gives the title "DB Visual ARCHITECT SQL V" and the file
		// "DB_Visual_ARCHITECT_SQL_V.desktop", with spaces replaced by underscores.
		return
			new DesktopEntry[]
			{
				new DesktopEntry(
					getId(),
					"DB Visual ARCHITECT SQL " + getVersion(),
					"DB_Visual_ARCHITECT_SQL_" + getVersion() + ".desktop",
					null),
			};
	}

	public InstallEdition getProductEdition() 
	{
		return null;
	}

	@Override
	public String getLauncherPath() 
	{
		return "launcher" + File.separator + "run_dbvasql";
	}
}
