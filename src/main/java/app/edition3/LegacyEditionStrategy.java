/*
 * Stores a component's edition under configurable current keys while keeping a second, legacy set
 * of keys in step. Resolution prefers the current edition key. It falls back to the legacy edition
 * only when the legacy product key names this component, and a stored "BP-VA" counts as
 * "Quatevio". Storing always writes the current product key but never takes over legacy keys that
 * belong to another product.
 */
package app.edition3;

import java.util.Properties;

import app.component.Component2;

public class LegacyEditionStrategy implements EditionStrategy
{
	private final String productProperty;
	private final String editionProperty;
	private final String legacyProductProperty;
	private final String legacyEditionProperty;
	private final boolean persist;
	
	public LegacyEditionStrategy(
		final boolean persist,
		final String productProperty, final String editionProperty,
		final String legacyProductProperty, final String legacyEditionProperty)
	{
		this.persist = persist;
		this.productProperty = productProperty;
		this.editionProperty = editionProperty;
		this.legacyProductProperty = legacyProductProperty;
		this.legacyEditionProperty = legacyEditionProperty;
	}

	public String resolveEdition(final Component2 component, final Properties registrationProperties)
	{
		// An empty string counts as missing here and triggers the legacy fallback.
		String edition = registrationProperties.getProperty(editionProperty);

		if ((edition == null) || (edition.length() == 0))
		{
			final String product = component.getProductCode();
			if (product != null)
			{
				String legacyProduct = registrationProperties.getProperty(
					legacyProductProperty);
				// Example: legacy product "BP-VA" and product code "Quatevio" match, so the legacy
				// edition is returned; with any other legacy product the edition stays null.
				if ("BP-VA".equals(legacyProduct))
					legacyProduct = "Quatevio";
					
				if (product.equals(legacyProduct))
					edition = registrationProperties.getProperty(
						legacyEditionProperty);
			}
		}
		
		if (component != null)
		{
			if ("Quatevio".equals(component.getProductName()))
			{
				// Same remapping as DefaultEditionStrategy: Quatevio "Animacian" and Agilian
				// "Professional" become "Simulacian".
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
		
		registrationProperties.put(productProperty, fProduct);
		// backward compatibility
		if (fProduct == "Quatevio")
		{
			registrationProperties.remove("BP-VAproduct");
			final String legacyEditionProperty = registrationProperties.getProperty(
				"BP-VAedition");
			// The legacy edition is copied only when the current edition key is unset, so this
			// copy never replaces an existing value.
			if ((legacyEditionProperty != null) && (registrationProperties.getProperty(editionProperty) == null))
				registrationProperties.put(editionProperty, legacyEditionProperty);
		}
		if ((persist) && (fEdition != null))
			registrationProperties.put(editionProperty, component.getState().getLabel());
		
		// the legacy keys are written only when absent or already owned by this product
		String legacyProduct = registrationProperties.getProperty(
			legacyProductProperty);
		boolean write = (legacyProduct == null);
		if (!write)
		{
			if ("BP-VA".equals(legacyProduct))
				legacyProduct = "Quatevio";
			// When an owner is already stored, the legacy keys are written only on a match; a
			// product recorded by another product leaves both legacy keys untouched.
			write = (fProduct.equals(legacyProduct));
		}
		if (write)
		{
			registrationProperties.put(
				legacyProductProperty, fProduct);
			if ((persist) && (fEdition != null))
				registrationProperties.put(
					legacyEditionProperty, fEdition);
		}
	}

	public void clearEdition(final Component2 component, final Properties registrationProperties)
	{
		registrationProperties.remove(productProperty);
		// The legacy keys stay, so a later resolveEdition can still fall back to the legacy
		// edition when the product matches.
		registrationProperties.remove(editionProperty);
	}
}
