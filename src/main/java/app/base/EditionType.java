package app.base;

/**
 * The edition lists of the products, and the encoding of an edition in the product parameter of a web request.
 */
public class EditionType {
	public static final String[] FULL = { "Enterprise", "Professional", "Standard", "Modeler", "Personal", "Community", "Viewer" };
	public static final String[] INTEGRATION = { "Enterprise", "Professional", "Standard", "Modeler", "Personal", "Community", "Viewer" };
	public static final String[] JALTATOR = { "Enterprise", "Professional", "Standard", "Modeler", "Personal", "Community", "Viewer" };
	public static final String[] KEYWORDS = { "Enterprise", "Professional", "Standard", "Modeler", "Personal", "Community", "Viewer" };
	public static final String[] QUATEVIO = { "Simulacian", "Animacian", "Viewer" };

	/** The edition as one word for a request parameter. */
	public static String encode(String edition) {
		return edition == null ? "" : edition.replace(' ', '_');
	}

	/** The product and its encoded edition as one request parameter value. */
	public static String encode(String product, String edition) {
		return edition == null || edition.length() == 0 ? product : product + "_" + edition;
	}

	private EditionType() {
	}
}
