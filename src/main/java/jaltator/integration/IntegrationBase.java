/*
 * Shared base for the IDE integrations. The constructor fills the product base with a fixed label
 * and version, a title built from the target IDE, the full edition type and an editions page. Each
 * subclass supplies its icon name, uninstaller icon name and desktop name through the three
 * abstract methods. getShortcuts combines the product name with the subclass's desktop name into a
 * single desktop entry.
 */
package jaltator.integration;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;

import app.base.EditionType;
import app.base.IntegrationProductBase;
import app.desktop.DesktopEntry;
import app.ide.DbvaTarget;

public abstract class IntegrationBase extends IntegrationProductBase
{
	protected IntegrationBase(String key, Icon icon, DbvaTarget target, String name)
	{
		// The title is the target's name plus " Integration"; for example, a target named Eclipse
		// gives "Eclipse Integration".
		super(key, "VP-UML", "11.0", null, target.getName() + " Integration",
			  icon, EditionType.FULL, name, "http://www.acme-modeling.example/product/jaltator/editions/",
			  target);
	}
	protected abstract String getIconName();  //- returns the icon name
	protected abstract String getUninstallerIconName();  //- returns the uninstaller icon name
	protected abstract String getDesktopName();  //- returns the name for desktop shortcut
    @Override
    protected String formatName(String product, String edition)
    {
    	String	name;
    	
    	try
		{
			// Joins the fixed label, the edition, then the product, with single spaces between
			// them; the catch falls back to the plain "product edition" form.
			name = new StringBuilder()
		   		.append("VP-UML").append(' ').append(edition).append(' ')
		   		.append(product).toString();
		}
		catch (Exception e)
		{
			name = product + ' ' + edition;
		}
    	return(name);
    }
	public DesktopEntry[] getShortcuts()
	{
		String						name;
		String						shortcut;
		Collection					entries;
		DesktopEntry[]				array;
		
		//------------------------------
		// create the short cut
		//------------------------------
		name = getName();
		// Each slash becomes " and ", so a name "A/B" is shown as "A and B".
		name = name.replaceAll("/", " and ");
		shortcut = getDesktopName();
		entries = new ArrayList();
		entries.add(new DesktopEntry(getId(),
								     name,
								     shortcut + ".desktop",
								     null));
		
		//------------------------------
		// package up the entries
		//------------------------------
		array = new DesktopEntry[entries.size()];
		entries.toArray(array);
		return(array);
	}
}
