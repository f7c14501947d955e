package app.by;

import app.component.Component2;

/**
 * One licence of a licence key file: the product code it is for and its version.
 */
class LicenseEntry {
	/** The product code (see LicenseKeyManager.mapEditionToProduct). */
	final String product;
	final String version;

	LicenseEntry(String productName, String version) {
		this.product = LicenseKeyManager.mapEditionToProduct(productName, new String[1]);
		this.version = version;
	}

	/** True if the licence is for the item's product code or one of its aliases, and not for an older version than the item's. */
	boolean matchesComponent(Component2 comp) {
		if (product == null || version != null && comp.getVersion() != null && LicenseEntry2.isVersionNewer(comp.getVersion(), version))
			return false;
		if (product.equals(comp.getProductCode()))
			return true;
		String[] aliases = comp.getAliases();
		for (int i = 0; aliases != null && i < aliases.length; i++)
			if (product.equals(aliases[i]))
				return true;
		return false;
	}
}
