/*
 * Checks type-ahead search in a tree. Typing a letter selects the first row whose label matches,
 * and up and down keys in the search field step through the matches. Changing the field's text
 * selects again, and Escape hides the field. Node implements Labeled by returning its user object
 * as the label.
 */
package p.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.Test;

class TypeAheadTreeTest {

  static class Node extends DefaultMutableTreeNode implements Labeled {
    Node(String label) { super(label); }
    public String getLabel() { return (String) getUserObject(); }
  }

  private static void press(java.awt.Component c, int code, char ch) {
    KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, ch);
    // Only keyPressed is delivered, with the given key code and character.
    for (KeyListener l : c.getKeyListeners()) l.keyPressed(e);
  }

  private static String selected(TypeAheadTree tree) {
    // The last path component's toString is the node's user object, that is, its label.
    return tree.getSelectionPath().getLastPathComponent().toString();
  }

  @Test
  void typedTextSelectsMatchingRowsAndArrowsStepThroughMatches() throws Exception {
    Node root = new Node("Root");
    for (String s : new String[] {"Alpha", "Beta", "Bravo", "Charlie"}) root.add(new Node(s));
    TypeAheadTree tree = new TypeAheadTree(new DefaultTreeModel(root));
    JFrame frame = new JFrame();
    SwingUtilities.invokeAndWait(() -> {
      frame.add(tree);
      frame.setSize(200, 200);
      frame.setVisible(true);
      press(tree, KeyEvent.VK_B, 'b');
      // "b" matches Beta and Bravo, and the first in row order, Beta, is selected. Lowercase
      // matching "Beta" shows that the match ignores case.
      assertEquals("Beta", selected(tree));
      press(tree.searchField, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
      // Down moves to the next match, Bravo, and Up goes back to Beta.
      assertEquals("Bravo", selected(tree));
      press(tree.searchField, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
      assertEquals("Beta", selected(tree));
      tree.searchField.setText("C");
      // Setting the text directly, without a key event, selects Charlie.
      assertEquals("Charlie", selected(tree));
      press(tree.searchField, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
      assertFalse(tree.searchField.isVisible());
      frame.dispose();
    });
  }
}
