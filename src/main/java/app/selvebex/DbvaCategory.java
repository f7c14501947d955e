/*
 * Defines the DB Visual ARCHITECT product category, giving its icon, a description of its database
 * and UML design features, an orange color pair and white text drawn over those colors.
 */
package app.selvebex;

import java.awt.Color;

import app.base.ProductCategory;
import app.jvm.IconLoader;

public class DbvaCategory extends ProductCategory {
	public DbvaCategory() {
		super("DB Visual ARCHITECT", "11.0",
				"DB Visual ARCHITECT enables you to design database with ERD and design system with UML class diagram. It supports database generation, Java and Hibernate, with the ability to reverse-engineer ERD from database.",
				IconLoader.getInstance().getIcon("icon/DBVA32.png"), new Color(195, 106, 31), new Color(233, 171, 51));
	}

	@Override
	public Color getTextColor() {
		return Color.WHITE;
	}
}
