/*
 * Defines the Agilian entry of the product selection with its version, description, title icon and
 * two colors, and draws its text in white instead of the default.
 */
package app.export;

import java.awt.Color;

import app.base.ProductCategory;
import app.jvm.IconLoader;

/**
 * The Agilian category of the product selection.
 */
public class ExportGroup extends ProductCategory {
	public ExportGroup() {
		super("Agilian", "11.0", "Agilian helps business analysts to model business processes, requirements and enterprise architecture.",
				IconLoader.getInstance().getIcon("icon/AGTitle.png"), new Color(30, 115, 187), new Color(47, 181, 229));
	}

	@Override
	public Color getTextColor() {
		return Color.WHITE;
	}
}
