package app.help;

/**
 * A link to a help page: the address and the text shown for it.
 */
public class HelpLink {
	private final String url;
	private final String text;

	public HelpLink(String url, String text) {
		this.url = url;
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public String getText() {
		return text;
	}
}
