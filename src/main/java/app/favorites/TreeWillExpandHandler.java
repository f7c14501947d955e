/*
 * Refreshes a node's children just before it expands and tells the model only when refreshChildren
 * reports a change; while the tree is not ready, expansions pass through unrefreshed.
 */
package app.favorites;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreePath;

class TreeWillExpandHandler implements TreeWillExpandListener {
    final FileTree tree;

    TreeWillExpandHandler(final FileTree tree) {
        this.tree = tree;
    }

    public void treeWillExpand(final TreeExpansionEvent treeexpansionevent) {
        if (!tree.ready) {
            return;
        }
        final TreePath treepath = treeexpansionevent.getPath();
        if (treepath != null) {
            // Every expanded node is expected to be a FileNode; any other node type makes this
            // cast throw.
            final FileNode filenode = (FileNode)treepath.getLastPathComponent();
            if (filenode.refreshChildren(true)) {
                tree.model.nodeStructureChanged(filenode);
            }
        }
    }

    public void treeWillCollapse(final TreeExpansionEvent treeexpansionevent) {
    }
}
