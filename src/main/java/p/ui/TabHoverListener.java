/*
 * Shows the close button's hover look while the pointer moves over the tab that owns this heading,
 * and hides it anywhere else. Each TabComponent adds one of these to the pane, so every heading
 * reacts to every move.
 */
package p.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTabbedPane;

class TabHoverListener extends MouseMotionAdapter {
  final JTabbedPane tabbedPane;
  final TabComponent tabComponent;
  TabHoverListener(TabComponent tabComponent, JTabbedPane tabbedPane) {
    this.tabComponent = tabComponent;
    this.tabbedPane = tabbedPane;
  }
  public void mouseMoved(MouseEvent evt) {
    int tabNumber = tabbedPane.indexAtLocation(evt.getX(), evt.getY());
    // The heading's index is looked up on each move, so this stays right after tabs are reordered.
    // -1 from indexAtLocation means the pointer is not over any tab.
    if (tabNumber >= 0 && tabNumber == tabbedPane.indexOfTabComponent(tabComponent)) {
      tabComponent.closeButton.setBorderPainted(true);
    }
    else {
      tabComponent.closeButton.setBorderPainted(false);
    }
  }
}
