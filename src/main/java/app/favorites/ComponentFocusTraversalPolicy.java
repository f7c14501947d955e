/*
 * Moves keyboard focus around the chooser's focusComponents array as a ring, starting at the file
 * name field and ending at the file view.
 */
package app.favorites;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

class ComponentFocusTraversalPolicy extends FocusTraversalPolicy {
	final FileChooser chooser;

	ComponentFocusTraversalPolicy(FileChooser chooser) {
		this.chooser = chooser;
	}

	public Component getLastComponent(Container container) {
		return chooser.fileView;
	}

	public Component getFirstComponent(Container container) {
		return chooser.fileNameField;
	}

	public Component getDefaultComponent(Container container) {
		return chooser.fileNameField;
	}

	public Component getComponentBefore(Container container, Component aComponent) {
		int idx = indexOfComponent(aComponent);
		if (idx != -1) {
			if (idx == 0)
				idx = chooser.focusComponents.length-1;
			else
				idx--;

			return chooser.focusComponents[idx];
		}
		return null;
	}

	public Component getComponentAfter(Container container, Component aComponent) {
		// The component named FavoriteFolderEditor always passes focus to the tree pane's table,
		// outside the ring.
		if ("FavoriteFolderEditor".equals(aComponent.getName()))
			return chooser.treePane.getTable();

		int idx = indexOfComponent(aComponent);
		if (idx != -1) {
			// Modulo wraps the last entry to the first, e.g. index 3 of 4 gives 0.
			return chooser.focusComponents[(idx + 1) % chooser.focusComponents.length];
		}
		return null;
	}

	private int indexOfComponent(Component aComponent) {
		for (int i = 0; i < chooser.focusComponents.length; ++i) {
			Component c = chooser.focusComponents[i];
			if (c == aComponent)
				return i;
			// A descendant of an entry counts as that entry, so focus inside a nested control
			// still finds its place.
			if (FileChooserUtils.isAncestor(c, aComponent))
				return i;
		}
		return -1;
	}
}
