package app.edition2;

/**
 * Name and version of the product found installed in a folder (see EnvironmentCheck.readRegistration).
 */
public class ProductRegistration {
	public final String productName;
	public final String version;

	public ProductRegistration(String productName, String version) {
		this.productName = productName;
		this.version = version;
	}
}
