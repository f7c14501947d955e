package app.product;

/**
 * A compiler variable of the install4j project: name and value.
 */
public class ProductProperty {
	private final String name;
	private final String value;

	public ProductProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
