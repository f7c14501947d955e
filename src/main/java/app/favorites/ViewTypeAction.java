package app.favorites;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Switches the file view to a view type (0 list, 1 details); the type is its "PROP_VIEW_TYPE" value.
 */
class ViewTypeAction extends AbstractAction {
	final ActionProvider provider;

	ViewTypeAction(ActionProvider provider, String name, int viewType) {
		super(name);
		this.provider = provider;
		putValue("PROP_VIEW_TYPE", Integer.valueOf(viewType));
	}

	public void actionPerformed(ActionEvent e) {
		provider.setViewType(((Integer) getValue("PROP_VIEW_TYPE")).intValue());
	}
}
