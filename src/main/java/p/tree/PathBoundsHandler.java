/*
 * Turns a mouse event on a JTree into the bounds of the row under the pointer and hands them to a
 * subclass hook. Events from other sources, or over empty space, are dropped. Also offers a static
 * helper that lays out a container and then each nested container, depth first.
 */
package p.tree;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public abstract class PathBoundsHandler {
  public final void handleMouse(MouseEvent e) {
    Object obSource = e.getSource();
    if (obSource instanceof JTree) {
      JTree tree = (JTree) obSource;
      TreePath path = tree.getPathForLocation(e.getX(), e.getY());
      if (path != null) {
        Rectangle rect = tree.getPathBounds(path);
        if (rect != null) {
          onPathBounds(rect);
        }
      }
    }
  }

  protected abstract void onPathBounds(Rectangle rect);

  public static void layoutRecursively(Container container) {
    // The parent is laid out before its children, so each child already has its new size when its
    // own layout runs.
    container.doLayout();
    Component[] com = container.getComponents();
    if (com != null) {
      for (int i = 0; i < com.length; i++) {
        Component child = com[i];
        if (child instanceof Container) {
          layoutRecursively((Container) child);
        }
      }
    }
  }
}
