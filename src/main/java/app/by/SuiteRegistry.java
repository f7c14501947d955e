package app.by;

/**
 * The suite products by product name. No suite product is registered in this code base.
 */
class SuiteRegistry {
	SuiteProduct findProduct(String productName) {
		return null;
	}
}
