/*
 * Label inside a tab heading that reads its text and icon live from the tabbed pane at the
 * heading's current index. Title or icon changes therefore show without copying, and it returns
 * null while the heading is not in the pane.
 */
package p.ui;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

class TabTitleLabel extends JLabel {
  final JTabbedPane tabbedPane;
  final TabComponent tabComponent;
  TabTitleLabel(TabComponent tabComponent, JTabbedPane tabbedPane) {
    this.tabComponent = tabComponent;
    this.tabbedPane = tabbedPane;
  }
  public Icon getIcon() {
    if (tabbedPane == null) return null; // still in the JLabel constructor
    int i = tabbedPane.indexOfTabComponent(tabComponent);
    if (i != -1) {
        return tabbedPane.getIconAt(i);
    }
    return null;
  }
  public String getText() {
    if (tabbedPane == null) return null; // still in the JLabel constructor
    int i = tabbedPane.indexOfTabComponent(tabComponent);
    if (i != -1) {
        return tabbedPane.getTitleAt(i);
    }
    return null;
  }
}
