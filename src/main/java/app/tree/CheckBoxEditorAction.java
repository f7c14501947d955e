/*
 * Handles a click on the checkbox of CheckBoxTreeCellEditor. It copies the new check state to the
 * edited node and to all its descendants, recomputes every ancestor from its children, repaints
 * the tree and ends editing.
 */
package app.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

class CheckBoxEditorAction implements ActionListener {

    final CheckBoxTreeCellEditor editor;

    CheckBoxEditorAction(CheckBoxTreeCellEditor editor) {
        this.editor =editor;
    }
    public void actionPerformed(ActionEvent e) {
        boolean selected = editor.getCheckBox().isSelected();
        setSubtreeSelected(editor.editingNode, selected);
        editor.tree.repaint();
        // Runs last because stopCellEditing clears editingNode and tree, which the steps above
        // read.
        editor.stopCellEditing();
    }

    /**
     * Sets this node first, then recurses into its children. Each child's call recomputes this
     * node from its children, so the node's final value is settled only after the last child. For
     * example, unticking a node whose two children are ticked ends with all three nodes unticked.
     */
    private void setSubtreeSelected(DefaultMutableTreeNode node, boolean val) {
        SelectableItem i = (SelectableItem) node.getUserObject();
        i.setSelected(val);
        Enumeration e = node.children();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) e
                    .nextElement();
            setSubtreeSelected(child, val);
        }
        updateParentSelection(node);
    }

    // A parent is selected as long as any of its children is selected.
    private void updateParentSelection(DefaultMutableTreeNode node) {
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node
                .getParent();
        if (parent != null) {
            boolean anySelected = false;
            Enumeration children = parent.children();
            // Stops at the first selected child.
            while (!anySelected && children.hasMoreElements()) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) children
                        .nextElement();
                SelectableItem item = (SelectableItem) child.getUserObject();
                anySelected = item.isSelected();
            }
            SelectableItem parentItem = (SelectableItem) parent.getUserObject();
            parentItem.setSelected(anySelected);
            // Continues up to the root, so every ancestor is recomputed.
            updateParentSelection(parent);
        }
    }

}
