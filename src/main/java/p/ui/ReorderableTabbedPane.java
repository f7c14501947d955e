/*
 * Tabbed pane whose tabs can be dragged into a new order. Each tab gets a TabComponent heading
 * with a close button wired to the given listener. Because insertTab installs a fresh heading on
 * every insert, TabDragHandler.moveTab puts the saved heading back after reinserting a tab.
 */
package p.ui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

public class ReorderableTabbedPane extends JTabbedPane {
  private final TabCloseListener closeListener;
  public ReorderableTabbedPane(TabCloseListener listener) {
    closeListener = listener;
    TabDragHandler handler = new TabDragHandler(this, this);
    addMouseListener(handler);
    addMouseMotionListener(handler);
  }
  public void setTitleAt(int index, String title) {
    super.setTitleAt(index, title);
    // The heading reads its title live through TabTitleLabel, so it is laid out again to fit the
    // new title's width.
    getTabComponentAt(index).doLayout();
  }
  public void insertTab(String title, Icon icon, Component component, String tip, int index) {
    super.insertTab(title, icon, component, tip, index);
    setTabComponentAt(index, new TabComponent(this, closeListener));
  }
  public void moveTabAfter(Component first, Component second) {
    int pageIndexOfFirst = indexOfComponent(first);
    int pageIndexOfSecond = indexOfComponent(second);
    // If first already sits directly after second, for example second at 2 and first at 3, nothing
    // changes.
    if (pageIndexOfFirst != pageIndexOfSecond + 1) {
      // An actual change is requested,
      // so get the selected tab first.
      Component selected = getSelectedComponent();
      // Move the tab directly under the current.
      TabDragHandler dummy = new TabDragHandler(this, this);
      // This handler exists only to reuse moveTab and is never registered as a listener. The
      // selection is saved and restored because removing and reinserting a tab changes it.
      dummy.moveTab(pageIndexOfFirst, pageIndexOfSecond + 1);
      // Select again.
      setSelectedComponent(selected);
    }
  }
}
