/*
 * Reads and writes a component's edition in a registration Properties map with the plain "product"
 * and "edition" keys. resolveEdition also accepts a per-product edition key and remaps two product
 * and edition pairs to "Simulacian". Whether the edition is written depends on the persist flag.
 */
package app.edition3;

import java.util.Properties;

import app.component.Component2;

public class DefaultEditionStrategy implements EditionStrategy
{
	/**
	 * When false, storeEdition records only the product code and never the edition.
	 */
	private final boolean persist;
	
	public DefaultEditionStrategy(final boolean persist)
	{
		this.persist = persist;
	}

	public String resolveEdition(final Component2 component, final Properties registrationProperties)
	{
		// Example: product code "P" is looked up as key "Pedition"; only if that key is absent
		// does the shared "edition" key apply.
		String edition = (String) registrationProperties.get(
			component.getProductCode() + "edition");
		if (edition == null)
			edition = (String) registrationProperties.get("edition");
		
		if (component != null)
		{
			if ("Quatevio".equals(component.getProductName()))
			{
				// Quatevio with "Animacian" and Agilian with "Professional" both become
				// "Simulacian"; any other value, null included, passes through unchanged.
				if ("Animacian".equals(edition))
					edition = "Simulacian";
			}
			else if ("Agilian".equals(component.getProductName()))
			{
				if ("Professional".equals(edition))
					edition = "Simulacian";
			}
		}
		
		return edition;
	}

	public void storeEdition(final Component2 component, final Properties registrationProperties)
	{
		final String fProduct = component.getProductCode();
		final String fEdition = component.getState().getLabel();
		
		registrationProperties.put("product", fProduct);
		if ((persist) && (fEdition != null))
			registrationProperties.put("edition", fEdition);
	}

	public void clearEdition(final Component2 component, final Properties registrationProperties)
	{
		// A per-product "<code>edition" key is left in place, so resolveEdition can still find an
		// edition after a clear.
		registrationProperties.remove("product");
		registrationProperties.remove("edition");
	}
}
