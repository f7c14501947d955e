/*
 * Panel factory that makes a VisualStudioOption for each product state.
 */
package app.ide.setup;

import app.install.ProductState;

public final class VisualStudioOptionFactory extends PanelFactory
{
	@Override
	protected ProductPage createPanel (ProductState state)
	{
		return new VisualStudioOption(state);
	}
}
