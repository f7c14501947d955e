/*
 * Base Swing table model that only records a sort column and direction, without reordering rows.
 * Subclasses opt columns in by overriding isSortable; with the default false, sortByColumn never
 * changes sortColumn.
 */
package p.table;

import javax.swing.table.AbstractTableModel;

/**
 * Tablemodel mit sorting methoden
 *
 */
@SuppressWarnings("serial")
public abstract class SortableTableModel extends AbstractTableModel {

   /* accessors: sorted column */
   public int getSortColumn() {
      return sortColumn;
   }

   public boolean isAscending() {
      return ascending;
   }

   public void setAscending( boolean ascending) {
      this.ascending = ascending;
   }

   public void sortByColumn( int column, boolean ascending) {
      if( isSortable( column)) {
         sortColumn = column;
      }
   }

   public void toggleSort( int column) {
      // Direction flips even if the column is rejected, so toggling an unsortable column still
      // reverses ascending.
      ascending = !ascending;
      sortByColumn( column, ascending);
   }

   /* Interface implementation */
   public boolean isSortable( int column) {
      return false;
   }

   /**
    * Minus one means no column is sorted yet.
    */
   protected int sortColumn = -1;
   protected boolean ascending = true;
}
