package app.base;

import java.awt.Color;

import javax.swing.Icon;

/**
 * A group of items shown together in the product selection, with its banner colours.
 */
public class ProductCategory {
	private final String name;
	private final String version;
	private final String description;
	private final Icon icon;
	private final Color startColor;
	private boolean enabled = true;

	public ProductCategory(String name, String version, String description, Icon icon, Color startColor, Color endColor) {
		this.name = name;
		this.version = version;
		this.description = description;
		this.icon = icon;
		this.startColor = startColor;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}

	public Icon getIcon() {
		return icon;
	}

	public Color getStartColor() {
		return startColor;
	}

	/** Colour of the text drawn over the banner. */
	public Color getTextColor() {
		return Color.BLACK;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
