/*
 * Checks grouped column headers: a group nested in a group, the chain of groups a column belongs
 * to, null for an ungrouped column, preferred height and painting.
 */
package p.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.junit.jupiter.api.Test;

class GroupableTableHeaderTest {

  @Test
  void columnsShowTheirNestedGroupsAboveTheirHeaders() {
    JTable table = new JTable(new Object[][] {{1, 2, 3}}, new Object[] {"A", "B", "C"});
    TableColumnModel columns = table.getColumnModel();
    GroupableTableHeader header = new GroupableTableHeader(columns);
    ColumnGroup outer = new ColumnGroup("Outer");
    ColumnGroup inner = new ColumnGroup("Inner");
    inner.addChild(columns.getColumn(1));
    outer.addChild(columns.getColumn(0));
    outer.addChild(inner);
    header.addColumnGroup(outer);
    table.setTableHeader(header);

    // Column B sits in inner, which sits in outer, so the groups come back outermost first.
    List<Object> groups = Collections.list(header.getColumnGroups(columns.getColumn(1)));
    assertEquals(List.of(outer, inner), groups);
    // Column C belongs to no group and gives null rather than an empty enumeration.
    assertNull(header.getColumnGroups(columns.getColumn(2)));
    // two group rows stack above the column headers
    int plain = new JTable(1, 1).getTableHeader().getPreferredSize().height;
    // Two group rows and the column row make about three plain header heights, within 3 px: a
    // plain height of 20 expects 57 to 63.
    assertEquals(3 * plain, header.getPreferredSize().height, 3);
    header.setSize(header.getPreferredSize());
    // Painting at the preferred size only has to finish without throwing.
    header.paint(new BufferedImage(300, 60, BufferedImage.TYPE_INT_RGB).getGraphics());
  }
}
