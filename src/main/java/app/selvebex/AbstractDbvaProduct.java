/*
 * Shared base for the DBVA integrations that plug into an IDE target. It fixes the version, the
 * product code and the editions URL, and builds the display name from the target's name.
 * Subclasses supply getDesktopBaseName, which getShortcuts uses for its single desktop entry.
 */
package app.selvebex;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;

import app.base.EditionType;
import app.base.IntegrationProductBase;
import app.desktop.DesktopEntry;
import app.ide.DbvaTarget;

public abstract class AbstractDbvaProduct extends IntegrationProductBase {
	protected AbstractDbvaProduct(final String productId, final String name, final String shortName, final Icon icon,
			final DbvaTarget target) {
		super(productId, name, "11.0", shortName,
				"DBVA for " + target.getName(), icon, EditionType.JALTATOR, null,
				"http://www.vendor.example/product/jaltator/editions/", target);
	}

	@Override
	public final String getProductCode() {
		return "VP-UML";
	}

	// Places the version right after the DBVA prefix of the name
	@Override
	protected String formatName(final String str, final String ver) {
		String shortName = null;
		try {
			final String prefix = "DBVA";
			// Drops the first four characters of str whatever they are, so ("DBVA-EC", "11.0")
			// gives "DBVA 11.0-EC"; a null or shorter str throws and falls back to "str ver".
			shortName = String.valueOf(prefix) + ' ' + ver + str.substring(prefix.length());
		} catch (Exception ex) {
			shortName = String.valueOf(str) + ' ' + ver;
		}
		return shortName;
	}

	protected final String getSupportUrl() {
		return null;
	}

	abstract protected String getDesktopBaseName();

	public final DesktopEntry[] getShortcuts() {
		// Each slash becomes " and ", so a name of "A/B" gives the title "A and B".
		final String dbvaEd = getName().replaceAll("/", " and ");
		final String base = this.getDesktopBaseName();
		final Collection<DesktopEntry> entries = new ArrayList<DesktopEntry>();
		entries.add(new DesktopEntry(this.getId(), dbvaEd, String.valueOf(base) + ".desktop", null));
		final DesktopEntry[] dskEntry = new DesktopEntry[entries.size()];
		entries.toArray(dskEntry);
		return dskEntry;
	}
}
