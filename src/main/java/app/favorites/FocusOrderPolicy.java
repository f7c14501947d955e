package app.favorites;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

/**
 * Tab order of FileChooser2: its focusOrder components in turn.
 */
class FocusOrderPolicy extends FocusTraversalPolicy {
	final FileChooser2 chooser;

	FocusOrderPolicy(FileChooser2 chooser) {
		this.chooser = chooser;
	}

	public Component getComponentAfter(Container container, Component c) {
		return step(c, 1);
	}

	public Component getComponentBefore(Container container, Component c) {
		return step(c, chooser.focusOrder.length - 1);
	}

	private Component step(Component c, int by) {
		Component[] order = chooser.focusOrder;
		for (int i = 0; i < order.length; i++)
			if (order[i] == c || FileChooserUtils.isAncestor(order[i], c))
				return order[(i + by) % order.length];
		return null;
	}

	public Component getFirstComponent(Container container) {
		return chooser.focusOrder[0];
	}

	public Component getLastComponent(Container container) {
		return chooser.focusOrder[chooser.focusOrder.length - 1];
	}

	public Component getDefaultComponent(Container container) {
		return chooser.focusOrder[0];
	}
}
