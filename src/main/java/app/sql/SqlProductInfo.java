/*
 * Category entry for DB-VA SQL. It gives the base class a name, a version, a multi-line
 * description, an icon and two colors, and always reports white as its text color.
 */
package app.sql;

import java.awt.Color;

import app.base.ProductCategory;
import app.jvm.IconLoader;

public class SqlProductInfo extends ProductCategory
{
	public SqlProductInfo()
	{
		// The description is one concatenated string: the opening sentences run together, and each
		// benefit line starts after a "\n" with "- ".
		super("DB-VA SQL", "2.0",
			"DB-VA SQL is a full featured SQL development environment for most of the popular databases in the market. DB-VA SQL enhances productivity by providing a set of useful features for database development. " +
			"DB-VA SQL offers the following benefits:\n" +
			"- Browse database schema in tree\n" +
			"- Multiple databases configuration for single project\n" +
			"- Syntax highlight editor and result set display table\n" +
			"- Generate Java program based on DB-VA persistence layer (Object-Oriented)\n" +
			"- Generate C#, VB.NET, C++.NET program based on DB-VA persistence layer (Object-Oriented)\n" +
			"- Generate insert, update, delete query SQL statements\n" +
			"- Generate insert, update, delete query Java program (segment)\n" +
			"- Generate insert, update, delete query C#, VB.NET, C++.NET program (segment)",
			IconLoader.getInstance().getIcon("icon/DBVASQL.png"),
			new Color(195, 106, 31), new Color(233, 171, 51));
	}

	@Override
	public Color getTextColor()
	{
		// Fixed, whatever the two colors passed to the constructor are.
		return Color.WHITE;
	}
}
