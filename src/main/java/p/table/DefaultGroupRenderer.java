/*
 * Renders a column group's title as a centered header cell, using the table header's colors and
 * font and the look and feel's header cell border.
 */
package p.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Draws the title of a <code>ColumnGroup</code> like a column header cell.
 */
@SuppressWarnings("serial")
class DefaultGroupRenderer extends DefaultTableCellRenderer {
  /**
   * The text always comes from this group's title; the value passed to the renderer is ignored.
   */
  final ColumnGroup group;

  DefaultGroupRenderer( ColumnGroup group) {
    this.group = group;
    setHorizontalAlignment( SwingConstants.CENTER);
  }

  @Override
  public Component getTableCellRendererComponent( JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    // With no table or no header, the colors and font stay as they were and only the border and
    // text are set.
    JTableHeader header = table == null ? null : table.getTableHeader();
    if( header != null) {
      setForeground( header.getForeground());
      setBackground( header.getBackground());
      setFont( header.getFont());
    }
    setBorder( UIManager.getBorder( "TableHeader.cellBorder"));
    Object title = group.getTitle();
    // A null title shows as empty text.
    setText( title == null ? "" : title.toString());
    // The same component is reconfigured and returned on every call.
    return this;
  }
}
