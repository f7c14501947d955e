package app.by;

/**
 * A product of a suite: the suite's product name and version code for a product version.
 */
interface SuiteProduct {
	String getProductName(String version);

	String getVersionCode(String version);
}
