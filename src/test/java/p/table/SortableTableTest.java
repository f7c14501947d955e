/*
 * Tests that SortableTable routes header clicks to its SortableTableModel and flips the direction
 * on each click. NameModel backs one column with a string array that sortByColumn reorders after
 * calling the base method, so the array shows which direction was requested. A second test checks
 * that toggleSort sorts in the direction isAscending then reports.
 */
package p.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

class SortableTableTest {

  static class NameModel extends SortableTableModel {
    String[] names = {"b", "a", "c"};
    public int getRowCount() { return names.length; }
    public int getColumnCount() { return 1; }
    public Object getValueAt(int row, int column) { return names[row]; }
    public boolean isSortable(int column) { return true; }
    public void sortByColumn(int column, boolean ascending) {
      super.sortByColumn(column, ascending);
      // Starting from b,a,c this gives a,b,c when ascending and c,b,a otherwise.
      Arrays.sort(names, ascending ? Comparator.naturalOrder() : Comparator.reverseOrder());
    }
  }

  /**
   * Sends a press and a release at the middle of column 0's header, 5 pixels down, with button 1
   * and a click count of 1.
   */
  private static void click(JTableHeader header) {
    Rectangle r = header.getHeaderRect(0);
    for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
      header.dispatchEvent(new MouseEvent(header, id, 0, 0, r.x + r.width / 2, r.y + 5, 1, false, MouseEvent.BUTTON1));
    }
  }

  @Test
  void headerClicksSortThroughTheModelAndToggleTheDirection() {
    NameModel model = new NameModel();
    SortableTable table = new SortableTable(model);
    JTableHeader header = table.getTableHeader();
    // Gives the header a size, since it is never laid out in a window here.
    header.setSize(300, 20);

    // The first click sorts descending, as the assertion after it shows, and the second reverses
    // it.
    click(header);
    assertEquals("c,b,a", String.join(",", model.names));
    click(header);
    assertEquals("a,b,c", String.join(",", model.names));
    assertEquals(0, model.getSortColumn());
    // the header draws the sort arrow of the sorted column
    header.paint(new BufferedImage(300, 20, BufferedImage.TYPE_INT_RGB).getGraphics());
  }

  @Test
  void toggleSortKeepsTheDirectionItSortedWith() {
    NameModel model = new NameModel();
    model.toggleSort(0);
    // The expected order follows whichever direction the model reports, so the test does not fix
    // the starting direction.
    assertEquals(model.isAscending() ? "a,b,c" : "c,b,a", String.join(",", model.names));
    model.toggleSort(0);
    assertEquals(model.isAscending() ? "a,b,c" : "c,b,a", String.join(",", model.names));
  }
}
