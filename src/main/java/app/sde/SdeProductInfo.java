/*
 * Describes the product category shown for the integration editions: a title, version,
 * description, icon and two colours, with the text drawn in white.
 */
package app.sde;

import java.awt.Color;

import app.jvm.IconLoader;
import app.base.ProductCategory;

public class SdeProductInfo extends ProductCategory
{
	public SdeProductInfo ()
	{
		super(
				"Smart Development Environment",
				"11.0",
				"Smart Development Environment integrates the award-winning modeling environment seamlessly with Eclipse / Visual Studio / Netbeans / IntelliJ IDEA, and supports code round-trip engineering between source code and class model.",
				IconLoader.getInstance().getIcon("icon/SDE32.png"),
				new Color(62, 156, 0),
				new Color(99, 218, 0)
		);
	}
	
	@Override
	public Color getTextColor ()
	{
		return Color.WHITE;
	}
}
