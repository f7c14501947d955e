/*
 * Supplies the display category for the main product: a title, a version, a description text, the
 * JALTATOR32 icon and two RGB colours, with text drawn in white.
 */
package jaltator.product;

import java.awt.Color;

import app.base.ProductCategory;
import app.jvm.IconLoader;

public class JaltatorProductInfo extends ProductCategory
{
    public JaltatorProductInfo()
    {
        super("Acme Modeling for UML",
		      "11.0",
		      "Acme Modeling for UML is a visual modeling tool for all kinds of UML diagrams. It supports extensive use case management, SysML requirement diagram and database design (with ERD) and delivers more effective efforts on system analysis and design.",
		      IconLoader.getInstance().getIcon("icon/JALTATOR32.png"),
		      new Color(205, 52, 52),
		      new Color(235, 83, 84));
    }
    /**
     * The text colour is fixed at white, whatever the two colours passed to the constructor.
     */
    @Override
    public Color getTextColor()
    {
    	return(Color.WHITE);
    }
}
