/*
 * When the pointer leaves the tabbed pane, clears the close button's hover look, because
 * TabHoverListener only updates it on moves inside the pane.
 */
package p.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TabComponentExitListener extends MouseAdapter {
  final TabComponent tabComponent;
  TabComponentExitListener(TabComponent tabComponent) {
    this.tabComponent = tabComponent;
  }
  public void mouseExited(MouseEvent e) {
    tabComponent.closeButton.setBorderPainted(false);
  }
}
