package app.component;

import java.util.ArrayList;
import java.util.List;

/**
 * The licence products assigned to an item by the licence files found at install time.
 */
public class LicenseInfo {
	private final List products = new ArrayList();

	/** Adds a product; the main one goes first. */
	public void addProduct(String product, boolean main) {
		if (main) {
			products.add(0, product);
		} else {
			products.add(product);
		}
	}

	public void addProduct(String product) {
		addProduct(product, false);
	}

	/** The main product, or null if none was assigned. */
	public String getProductName() {
		return products.isEmpty() ? null : (String) products.get(0);
	}
}
