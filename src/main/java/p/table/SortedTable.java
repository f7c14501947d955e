package p.table;

import javax.swing.JTable;

/**
 * A table that displays the row numbers of another table.
 **/

@SuppressWarnings("serial")
public class SortedTable extends JTable {
  protected JTable table;

  public SortedTable( JTable table) {
    this.table = table;
    setModel( new RowNumberModel( this.table));
    // The viewport takes its preferred size from the minimum size.
    setPreferredScrollableViewportSize( getMinimumSize());
    setRowSelectionAllowed( false);
  }

  @Override
  public int getRowHeight( int row) {
    // Every row uses the other table's row height so the numbers line up with its rows.
    return table.getRowHeight();
  }
}
