/*
 * Defines the Quatevio product category, giving its icon, a description of its process and rule
 * modelling features, a blue color pair and white text drawn over those colors.
 */
package app.quatevio;

import java.awt.Color;

import app.base.ProductCategory;
import app.jvm.IconLoader;

public class QuatevioCategory extends ProductCategory {
	public QuatevioCategory() {
		super("Quatevio", "11.0",
				"Quatevio helps business analysts to model business process flows in BPMN business process diagrams and capture business rules using the rule editor and fact diagram.",
				IconLoader.getInstance().getIcon("icon/BPVA32.png"), new Color(30, 115, 187), new Color(47, 181, 229));
	}

	@Override
	public Color getTextColor() {
		return Color.WHITE;
	}
}
