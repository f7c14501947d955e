/*
 * A single-column model whose row count follows the wrapped table's model and whose cell in row r
 * holds r + 1, so rows are numbered from 1 whatever they contain.
 */
package p.table;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Table model that displays a row number in column 0.
 **/

@SuppressWarnings("serial")
class RowNumberModel extends AbstractTableModel {
   protected JTable table;

   public RowNumberModel( JTable table) {
      this.table = table;
   }

   public int getRowCount() {
      // The count is read from the other model on every call, so it follows that model's current
      // size.
      return table.getModel().getRowCount();
   }

   public int getColumnCount() {
      return 1;
   }

   public Object getValueAt( int row, int column) {
      return new Integer( row + 1);
   }
}
