/*
 * Item listener that copies the selector's current edition into the product state's label whenever
 * the selection changes state.
 */
package app.ide.setup;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.edition.EditionSelector;
import app.install.ProductState;

class OptionItemListener implements ItemListener
{
	final ProductState option;
	final EditionSelector selector;
	final OptionView outer;

	OptionItemListener (OptionView outer, ProductState option, EditionSelector selector)
	{
		this.outer = outer;
		this.option = option;
		this.selector = selector;
	}

	public void itemStateChanged (ItemEvent e)
	{
		option.setLabel(selector.getSelectedEdition());
	}
}
