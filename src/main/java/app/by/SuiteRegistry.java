package app.by;

import java.util.HashMap;
import java.util.Map;

/**
 * The suite products by product name. No suite product is registered in this code base.
 */
class SuiteRegistry {
	private final Map products = new HashMap();

	SuiteProduct findProduct(String productName) {
		return (SuiteProduct) products.get(productName);
	}
}
