/*
 * Selects the row under the pointer, shows the popup on right presses and on releases, and on left
 * clicks expands the clicked row while collapsing the sibling expanded before it, tracked per
 * parent in the tree's lastSelectedPaths.
 */
package app.favorites;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

class TreeMouseHandler extends MouseAdapter {
    final FileTree tree;

    TreeMouseHandler(final FileTree tree) {
        this.tree = tree;
    }

    @Override
    public void mouseReleased(final MouseEvent mouseevent) {
        FileTree.maybeShowPopup(tree, mouseevent);
    }

    @Override
    public void mousePressed(final MouseEvent mouseevent) {
        // A press while editing only ends the edit; selection and expansion stay untouched for
        // that click.
        if (tree.isEditing()) {
            tree.stopEditing();
            return;
        }
        // With Ctrl or Shift held, or both directory-only and file-only set, no path is taken, so
        // this handler neither selects nor expands.
        final TreePath treepath = (mouseevent.isControlDown() || mouseevent.isShiftDown() ||
                                  (tree.isDirectoriesOnly() && tree.isFilesOnly()))?null:tree.getClosestPathForLocation(mouseevent.getX(), mouseevent.getY());
        if (treepath != null) {
            boolean flag = false;
            final TreePath atreepath[] = tree.getSelectionPaths();
            if (atreepath != null) {
                for (int i = atreepath.length - 1; i >= 0; i--) {
                    if (treepath.equals(atreepath[i])) {
                        flag = true;
                        break;
                    }
                }

            }
            // A row already in the selection is left as is, keeping a multi-selection intact.
            if (!flag) {
                tree.setSelectionPath(treepath);
            }
        }
        if (SwingUtilities.isRightMouseButton(mouseevent)) {
            FileTree.maybeShowPopup(tree, mouseevent);
        } else if (SwingUtilities.isLeftMouseButton(mouseevent)) {
            // Clicks left of the row's bounds, such as on the expand handle, skip this expansion.
            if (treepath != null && treepath != null &&
                tree.getPathBounds(treepath).getX() < mouseevent.getX()) {
                // keep only one expanded child per parent: collapse the one expanded before
                final TreePath parent = treepath.getParentPath();
                final Object oldLast = tree.lastSelectedPaths.get(parent);
                if (oldLast instanceof TreePath && !treepath.equals(oldLast)) {
                    tree.collapsePath((TreePath)oldLast);
                }
                tree.expandPath(treepath);
                tree.scrollPathToVisible(treepath);
                tree.lastSelectedPaths.put(parent, treepath);
            }
        }
    }
}
