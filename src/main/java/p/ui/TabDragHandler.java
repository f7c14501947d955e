/*
 * Reorders a tabbed pane's tabs by dragging. mousePressed records the pressed tab and a snapshot
 * of every tab's bounds. mouseDragged finds which snapshot rectangle holds the pointer and, if it
 * is another tab, moves the pressed tab there, selects it and carries on treating it as the
 * pressed tab. mouseReleased clears this state. moveTab removes and reinserts a tab, keeping its
 * page, title, icon, heading, tooltip and enabled state.
 */
package p.ui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * This class handles all mouse-events for us.
 */
class TabDragHandler implements MouseListener, MouseMotionListener {
  // members
  private final JTabbedPane tabbedPane;
  /**
   * A negative value from tabForCoordinate means the press missed every tab, and later drags are
   * ignored.
   */
  private int pressedTabIndex;
  /**
   * Captured at press time and not refreshed during the drag, so targets are matched against the
   * positions tabs had when the mouse was pressed.
   */
  private Rectangle[] tabBounds;
  final ReorderableTabbedPane owner;

  // constructor
  public TabDragHandler(ReorderableTabbedPane owner, JTabbedPane tabbedPane) {
    this.owner = owner;
    this.tabbedPane = tabbedPane;
  }

  // *** begin: MouseListener
  public void mouseClicked(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mousePressed(MouseEvent e) {
    // store the pressed tab and the bounds of all tabs
    pressedTabIndex = owner.getUI().tabForCoordinate(tabbedPane, e.getX(), e.getY());

    int tabCount = tabbedPane.getTabCount();
    tabBounds = new Rectangle[tabCount];

    for (int i = 0; i < tabCount; ++i) {
      Rectangle bounds = owner.getUI().getTabBounds(tabbedPane, i);
      tabBounds[i] = bounds;
    }
  }
  // *** end: MouseListener

  // *** begin MouseMotionListener
  public void mouseDragged(MouseEvent e) {
    // check bounds
    if ((pressedTabIndex < 0) || !tabbedPane.contains(e.getPoint())) {
      return;
    }

    // find the tab we are now over
    int targetTabIndex = -1;
    int length = tabBounds.length;
    for (int i = 0; i < length; ++i) {
      // If rectangles overlap, the last matching tab wins.
      if (tabBounds[i].contains(e.getPoint())) {
        targetTabIndex = i;
      }
    }

    // move the tab
    if ((targetTabIndex == -1) || (targetTabIndex == pressedTabIndex)) {
      return;
    }

    // Example: pressing tab 1 and dragging over tab 3 calls moveTab(1, 3), selects tab 3 and makes
    // 3 the pressed index. Further motion over the same spot then matches the pressed index and
    // does nothing.
    int sourceTabIndex = pressedTabIndex;
    int targetTabIndex2 = targetTabIndex;
    moveTab(sourceTabIndex, targetTabIndex2);
    tabbedPane.setSelectedIndex(targetTabIndex2);

    pressedTabIndex = targetTabIndex2;
  }
  public void moveTab(int sourceTabIndex, int targetTabIndex2) {
    // get the data from the source
    Component movedTab = tabbedPane.getComponentAt(sourceTabIndex);
    String text = tabbedPane.getTitleAt(sourceTabIndex);
    Icon icon = tabbedPane.getIconAt(sourceTabIndex);
    Component tabComponent = tabbedPane.getTabComponentAt(sourceTabIndex);
    String toolTip = tabbedPane.getToolTipTextAt(sourceTabIndex);
    boolean enabled = tabbedPane.isEnabledAt(sourceTabIndex);

    // remove the source
    tabbedPane.removeTabAt(sourceTabIndex);

    // insert
    int insertIndex = Math.min(targetTabIndex2, tabbedPane.getTabCount());
    // With 5 tabs, moveTab(1, 3) first removes tab 1, leaving 4, then inserts at min(3, 4) = 3.
    // The clamp keeps the index within insertTab's allowed range of 0 to the tab count.
    tabbedPane.insertTab(text, icon, movedTab, toolTip, insertIndex);
    // ReorderableTabbedPane's insertTab has just installed a new heading; this puts the moved
    // tab's original heading back.
    tabbedPane.setTabComponentAt(insertIndex, tabComponent);
    tabbedPane.setEnabledAt(insertIndex, enabled);
  }
  // *** end MouseMotionListener

  public void mouseReleased(MouseEvent e) {
    // mouseDragged checks pressedTabIndex before reading tabBounds, so the cleared array is not
    // read until the next press fills it.
    pressedTabIndex = -1;
    tabBounds = null;
  }
  public void mouseMoved(MouseEvent arg0) {}
  // *** end MouseListener
}
