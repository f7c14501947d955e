/*
 * Panel factory that wraps each product state in an OptionView with a fixed icon; the boolean
 * becomes the view's isEnabled result and defaults to true.
 */
package app.ide.setup;

import javax.swing.Icon;

import app.install.ProductState;

public final class IconOptionFactory extends PanelFactory
{
	private final Icon icon;
	private final boolean showIcon;

	public IconOptionFactory (Icon icon)
	{
		this(icon, true);
	}

	public IconOptionFactory (Icon icon, boolean showIcon)
	{
		this.icon = icon;
		this.showIcon = showIcon;
	}

	@Override
	protected ProductPage createPanel (ProductState state)
	{
		return new OptionView(state, icon, showIcon);
	}
}
