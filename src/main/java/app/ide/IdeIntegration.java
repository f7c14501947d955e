/*
 * Shared base for the DB-VA IDE integrations. It fixes the product metadata, names each
 * integration after its install target, reports "VP-UML" as the product code for every subclass,
 * and provides no shortcuts and no edition.
 */
package app.ide;

import javax.swing.Icon;

import app.base.EditionType;
import app.base.IntegrationProductBase;
import app.desktop.DesktopEntry;
import app.product.InstallEdition;
import app.ide.DbvaTarget;

public abstract class IdeIntegration extends IntegrationProductBase
{
	protected IdeIntegration(String category, Icon icon, DbvaTarget target)
	{
		super(category, "DB-VA", "11.0", null,
			"DBVA " + target.getName() + " Integration",
			icon, EditionType.INTEGRATION, null,
			"http://www.vendor.example/product/jaltator/editions/",
			target);
	}

	@Override
	public final String getProductCode()
	{
		return "VP-UML";
	}

	// inserts the version right after the "DBVA" prefix of the name
	@Override
	protected String formatName(String name, String version) 
	{
		String result = null;
		try {
			String temp = "DBVA";
			// Example: name "DBVA Eclipse Integration" with version "11.0" gives "DBVA 11.0
			// Eclipse Integration". The first four characters are dropped without checking that
			// they are "DBVA".
			result = temp + " " + version + name.substring(temp.length());
		} catch (Exception e) {
			// Reached when the name is shorter than four characters; the version is then appended
			// instead.
			result = name + " " + version;
		}
		return result;
	}
	
	public DesktopEntry[] getShortcuts()
	{
		return null;
	}

	public final InstallEdition getProductEdition() 
	{
		return null;
	}
}
