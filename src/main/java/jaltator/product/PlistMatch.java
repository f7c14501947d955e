package jaltator.product;

/**
 * The text of a plist property value, the line its end tag is on and the position of that end tag.
 */
public class PlistMatch {
	public final String value;
	public final String text;
	public final int index;

	public PlistMatch(String value, String text, int index) {
		this.value = value;
		this.text = text;
		this.index = index;
	}
}
