/*
 * Shared base for the IDE integration editions. It builds the product name from the install
 * handler's name, fixes the product code and turns a subclass-supplied base name into a single
 * desktop shortcut. Subclasses supply getDesktopBaseName along with their own paths.
 */
package app.sde;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;

import app.jvm.Logger;
import app.desktop.DesktopEntry;
import app.ide.DbvaTarget;
import app.base.IntegrationProductBase;

public abstract class SdeEditionBase extends IntegrationProductBase
{
	protected SdeEditionBase (String id, String shortName, String version, String licenseTitle, Icon icon, String[] keywords, String url, DbvaTarget installer) {
		// The product name is "SDE for " plus the handler's name, for example "SDE for Foo".
		super(id, shortName, version, licenseTitle, "SDE for " + installer.getName(), icon, keywords, null, url, installer);
	}
	
	@Override
	public final String getProductCode () {
		return "VP-UML";
	}
	
	@Override
	protected String formatName (String productName, String version) {
		// insert the version right after the leading "SDE" of the product name
		String sdeName;
		try {
			String SDE = "SDE";
			// This drops the first three characters whatever they are, so "SDE for Foo" with
			// "11.0" gives "SDE 11.0 for Foo". A name shorter than three characters throws, and
			// the catch then yields "name 11.0".
			sdeName = SDE + " " + version + productName.substring(SDE.length());
		} catch (Exception ex) {
			sdeName = productName + " " + version;
			Logger.logWarningException(ex);
		}
		return sdeName;
	}

	protected abstract String getDesktopBaseName ();
	
	public DesktopEntry[] getShortcuts () {
		// Each "/" becomes " and ", so "A/B" reads "A and B".
		String prodName = getProductName().replaceAll("/", " and ");
		String baseName = getDesktopBaseName();
        Collection shortcuts = new ArrayList();
		shortcuts.add(new DesktopEntry(getId(), prodName, baseName + ".desktop", null));
		DesktopEntry[] entries = new DesktopEntry[shortcuts.size()];
		shortcuts.toArray(entries);
		return entries;
	}
}
