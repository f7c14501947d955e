/*
 * Called by a tab's close button with the tab's current index.
 */
package p.ui;

public interface TabCloseListener {
  public void closeTab(int index);
}
