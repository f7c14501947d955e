/*
 * Tells the model that the first node's subtree changed, puts back the selection read just before,
 * optionally expands it, then marks the tree ready and restores the given cursor.
 */
package app.favorites;

import java.awt.Cursor;
import java.util.ArrayList;

import javax.swing.tree.TreePath;

class TreeRefreshTask implements Runnable {
    final ArrayList nodes;
    final boolean expandAfter;
    final Cursor cursor;
    final FileTree tree;

    TreeRefreshTask(final FileTree t, final ArrayList n, final boolean e,
                    final Cursor c) {
        this.tree = t;
        nodes = n;
        expandAfter = e;
        cursor = c;
    }

    public void run() {
        final TreePath path = tree.getSelectionPath();
        // nodes must hold at least one element.
        tree.model.nodeStructureChanged((FileNode)nodes.get(0));
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
        if (expandAfter) {
            tree.expandPath(path);
        }
        tree.repaint();
        tree.ready = true;
        tree.setCursor(cursor);
    }
}
