package app.favorites;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Creates the radio menu items for the view types.
 */
public class ViewTypeMenuBuilder {
	/**
	 * Returns a group of menu items for a popup/context menu.
	 */
	public JMenuItem[] createMenuItems(ActionProvider actionProvider) {
		Action[] actions = actionProvider.getActions();
		int currentViewType = actionProvider.getViewType();

		// The group keeps at most one item selected.
		ButtonGroup group = new ButtonGroup();
		JRadioButtonMenuItem[] radioItems = new JRadioButtonMenuItem[actions.length];

		for (int i = 0, l = actions.length; i < l; i++) {
			Action a = actions[i];
			JRadioButtonMenuItem radioItem = new JRadioButtonMenuItem(actions[i]);

			group.add(radioItem);
			radioItems[i] = radioItem;

			// Actions without an Integer PROP_VIEW_TYPE are added but never preselected.
			Object obj = a.getValue("PROP_VIEW_TYPE");
			boolean isSelected = obj instanceof Integer && ((Integer) obj).intValue() == currentViewType;
			if (isSelected) radioItem.setSelected(true);
		}

		return radioItems;
	}
}
