/*
 * Product selection category with a fixed name, version, description, icon and two colors; its
 * text color is always white, whatever those colors are.
 */
package app.tool;

import java.awt.Color;

import app.base.ProductCategory;
import app.jvm.IconLoader;

/**
 * The ElaborView category of the product selection.
 */
public class ToolConfig extends ProductCategory {
	public ToolConfig() {
		super("ElaborView", "11.0", "ElaborView presents the projects of the suite to readers who do not model.",
				IconLoader.getInstance().getIcon("icon/VPLogo.png"), new Color(98, 98, 98), new Color(160, 160, 160));
	}

	@Override
	public Color getTextColor() {
		return Color.WHITE;
	}
}
