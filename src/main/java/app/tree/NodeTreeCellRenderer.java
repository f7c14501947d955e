/*
 * Renders DefaultMutableTreeNodes whose user objects are SelectableItems, using the NodeCellPanel
 * layout; the expanded flag chooses the selected icon.
 */
package app.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class NodeTreeCellRenderer extends NodeCellPanel implements
        TreeCellRenderer {

    public NodeTreeCellRenderer(boolean selectionLayout) {
        super(selectionLayout);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        // A node of any other type, or one with another user object type, fails these casts.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        SelectableItem item = (SelectableItem) node.getUserObject();
        configure(item, selected, hasFocus, tree, expanded);
        return this;
    }
}
