/*
 * Checks how a tick made through the check box tree editor spreads. A tick selects the node's
 * whole subtree, and a parent stays ticked while any child is. Each node holds a SelectableItem,
 * edits go through the tree's own editing, and ticks are read back in preorder.
 */
package app.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class CheckBoxTreeCellEditorTest {

  private static DefaultMutableTreeNode node(String text) {
    return new DefaultMutableTreeNode(new SelectableItem(text, null, null));
  }

  private static String ticked(DefaultMutableTreeNode root) {
    StringBuilder s = new StringBuilder();
    // The selected items' texts are joined in preorder, so "RAab" means the root, A and both of
    // A's children.
    for (Object n : java.util.Collections.list(root.preorderEnumeration())) {
      SelectableItem item = (SelectableItem) ((DefaultMutableTreeNode) n).getUserObject();
      if (item.isSelected()) s.append(item.getText());
    }
    return s.toString();
  }

  private static void tick(JTree tree, DefaultMutableTreeNode node) {
    // Starting an edit at the node's path puts the editor's check box on that node, and clicking
    // it toggles the item.
    tree.startEditingAtPath(new TreePath(node.getPath()));
    ((CheckBoxTreeCellEditor) tree.getCellEditor()).getCheckBox().doClick();
  }

  @Test
  void aTickCoversTheSubtreeAndAParentStaysTickedWhileAnyChildIs() {
    DefaultMutableTreeNode root = node("R"), a = node("A"), a1 = node("a"), a2 = node("b"), b = node("B");
    root.add(a);
    root.add(b);
    a.add(a1);
    a.add(a2);
    JTree tree = new JTree(root);
    tree.setCellRenderer(new NodeTreeCellRenderer(false));
    tree.setCellEditor(new CheckBoxTreeCellEditor(false));
    tree.setEditable(true);
    // Expanding row 1, which is A, shows a and b so that they can be edited.
    tree.expandRow(1);

    tick(tree, a);
    assertEquals("RAab", ticked(root));
    tick(tree, a1);
    // Unticking a leaves A and the root ticked because b still is. Unticking b as well clears A,
    // and then the root.
    assertEquals("RAb", ticked(root));
    tick(tree, a2);
    assertEquals("", ticked(root));
  }
}
