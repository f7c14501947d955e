/*
 * No-op strategy: resolving always returns null, and storing or clearing leaves the properties
 * unchanged, so a caller of the interface sees no recorded edition.
 */
package app.edition3;

import java.util.Properties;

import app.component.Component2;

public class NullEditionStrategy implements EditionStrategy
{
	public String resolveEdition(final Component2 component, final Properties registrationProperties)
	{
		return null;
	}

	public void storeEdition(final Component2 component, final Properties registrationProperties)
	{
	}

	public void clearEdition(final Component2 component, final Properties registrationProperties)
	{
	}
}
