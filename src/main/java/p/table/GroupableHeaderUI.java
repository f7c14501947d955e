/*
 * Paints a table header in which columns can sit under stacked group headers. paint walks the
 * columns left to right and asks the GroupableTableHeader for each column's groups. For every
 * group it paints the group cell and pushes the column's own cell down by that group's height. A
 * group's rectangle is cached per paint, so a group spanning several columns keeps the position of
 * its first column. The preferred size is the sum of the columns' preferred widths plus margins,
 * by the tallest stack of column and group heights. The header must be a GroupableTableHeader,
 * because of the casts.
 */
package p.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** UI for <code>GroupableTableHeader</code>.
 */
@SuppressWarnings("serial")
public class GroupableHeaderUI extends BasicTableHeaderUI {

  /** Paints the column groups and the column headers.
   */
  @Override
  public void paint( Graphics g, JComponent c) {
    // The clip is used only to skip column cells that lie outside it; group cells are painted
    // regardless.
    Rectangle clip = g.getClipBounds();

    // Without a column model nothing is painted at all.
    if( header.getColumnModel() == null)
      return;
    ((GroupableTableHeader) header).updateColumnGroups();

    int column = 0;
    Dimension size = header.getSize();
    // cellRect is reused for every column: x accumulates across columns, while y and height are
    // reset at the start of each column.
    Rectangle cellRect = new Rectangle( 0, 0, size.width, size.height);
    Hashtable<ColumnGroup, Rectangle> h = new Hashtable<ColumnGroup, Rectangle>();

    Enumeration<?> enumeration = header.getColumnModel().getColumns();
    while( enumeration.hasMoreElements()) {
      cellRect.height = size.height;
      cellRect.y = 0;
      TableColumn aColumn = (TableColumn) enumeration.nextElement();
      Enumeration<?> cGroups = ((GroupableTableHeader) header).getColumnGroups( aColumn);
      if( cGroups != null) {
        int groupHeight = 0;
        while( cGroups.hasMoreElements()) {
          ColumnGroup cGroup = (ColumnGroup) cGroups.nextElement();
          // A group is met once for each column under it. The cached rectangle keeps the group
          // anchored at its first column. Example: a group over columns 50 and 70 wide, margin 0,
          // is created at x 0 with width 120, and the second column at x 50 finds the same
          // rectangle at x 0.
          Rectangle groupRect = (Rectangle) h.get( cGroup);
          if( groupRect == null) {
            groupRect = new Rectangle( cellRect);
            Dimension d = cGroup.getHeaderSize( header.getTable());
            groupRect.width = d.width;
            groupRect.height = d.height;
            h.put( cGroup, groupRect);
          }
          paintGroup( g, groupRect, cGroup);
          groupHeight += groupRect.height;
          // Example: with a header 40 high and one group 18 high, the column cell starts at y 18
          // and is 22 high.
          cellRect.height = size.height - groupHeight;
          cellRect.y = groupHeight;
        }
      }
      // The cell uses the column's current width, not its preferred width.
      cellRect.width = aColumn.getWidth();
      if( cellRect.intersects( clip))
        paintColumn( g, cellRect, column);

      cellRect.x += cellRect.width;
      column++;
    }
  }

  /** Render the column headers with this method.
   */
  private void paintColumn( Graphics g, Rectangle requiredSize, int columnNumber) {
    // Every column is painted with the table header's default renderer, not with a header renderer
    // set on the column.
    TableColumn aColumn = header.getColumnModel().getColumn( columnNumber);

    Component component = header.getTable().getTableHeader().getDefaultRenderer()
        .getTableCellRendererComponent( header.getTable(), aColumn.getHeaderValue(), false, false, -1, columnNumber);
    // The component is added to the renderer pane before painting, so it has a parent while it
    // paints.
    rendererPane.add( component);
    rendererPane.paintComponent( g, component, header, requiredSize.x, requiredSize.y, requiredSize.width, requiredSize.height, true);
  }

  /** Draw the actual renderer.
   */
  private void paintGroup( Graphics g, Rectangle requiredSize, ColumnGroup columnGroup) {
    TableCellRenderer renderer = columnGroup.getRenderer();
    Component component = renderer.getTableCellRendererComponent( header.getTable(), columnGroup.getTitle(), false, false, -1, -1);
    rendererPane.add( component);
    rendererPane.paintComponent( g, component, header, requiredSize.x, requiredSize.y, requiredSize.width, requiredSize.height, true);
  }

  /**
   * The height is the maximum over all columns of the column's own header height plus the heights
   * of its groups. Example: a column 20 high under groups 18 and 16 gives 54; another column 20
   * high with no group gives 20; the result is 54.
   */
  private int getHeaderHeight() {
    int height = 0;
    TableColumnModel columnModel = header.getColumnModel();
    for( int column = 0; column < columnModel.getColumnCount(); column++) {
      TableColumn aColumn = columnModel.getColumn( column);
      TableCellRenderer renderer = header.getTable().getTableHeader().getDefaultRenderer();
      Component comp = renderer.getTableCellRendererComponent( header.getTable(), aColumn.getHeaderValue(), false, false, -1, column);
      int cHeight = comp.getPreferredSize().height;
      Enumeration<?> enumeration = ((GroupableTableHeader) header).getColumnGroups( aColumn);
      if( enumeration != null) {
        while( enumeration.hasMoreElements()) {
          ColumnGroup cGroup = (ColumnGroup) enumeration.nextElement();
          cHeight += cGroup.getHeaderSize( header.getTable()).height;
        }
      }
      height = Math.max( height, cHeight);
    }
    return height;
  }

  private Dimension computeHeaderSize( long width) {
    TableColumnModel columnModel = header.getColumnModel();
    // One column margin is added per column. The sum is kept in a long and clamped at
    // Integer.MAX_VALUE, so a large total cannot wrap to a negative int.
    width += columnModel.getColumnMargin() * columnModel.getColumnCount();
    if( width > Integer.MAX_VALUE)
      width = Integer.MAX_VALUE;
    return new Dimension( (int) width, getHeaderHeight());
  }

  /** Returns total width of all columns and height of header.
   */
  @Override
  public Dimension getPreferredSize( JComponent c) {
    // A long accumulator, so the widths of many wide columns cannot overflow before
    // computeHeaderSize clamps the total.
    long width = 0;
    Enumeration<?> enumeration = header.getColumnModel().getColumns();
    while( enumeration.hasMoreElements())
      width += ((TableColumn) enumeration.nextElement()).getPreferredWidth();
    return computeHeaderSize( width);
  }

  /** Return a default MouseListener to be used for this TableHeaderUI.
   */
  @Override
  protected MouseInputListener createMouseInputListener() {
    // Mouse input is handled by HeaderMouseHandler, which is bound to this UI and its header.
    return new HeaderMouseHandler( this, (GroupableTableHeader) header);
  }
}
