/*
 * A header mouse listener that sorts the table on a click. A press records the model column under
 * the pointer and tells the renderer to draw that column pressed. A drag or a column resize
 * cancels the pending sort. A release reverses the direction when the same column was chosen by
 * the previous press, and sorts descending otherwise. Optional beforeSort and afterSort callbacks
 * run around the model's sortByColumn.
 */
package p.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.table.JTableHeader;

/**
 * Listener für clicks auf den Header, der sortiert.
 *
 */
public class HeaderSortHandler implements MouseListener, MouseMotionListener {

   public HeaderSortHandler(SortableTableModel model, SortHeaderRenderer renderer) {
      this.model = model;
      this.renderer = renderer;
   }

   public void setModel(SortableTableModel model) {
      this.model = model;
   }

   public void mousePressed( MouseEvent mouseevent) {
      // The previous press's column is kept so that the release can tell a repeated click from a
      // click on a new column.
      pressedColumn = sortedColumn;
      JTableHeader header = (JTableHeader) mouseevent.getComponent();
      // The press counts only when no column is being resized or dragged.
      if( header.getResizingColumn() == null && header.getDraggedDistance() < 1) {
         int index = header.columnAtPoint( mouseevent.getPoint());
         int modelColumn = header.getTable().convertColumnIndexToModel( index);
         // A column that cannot be sorted sets the field to -1, so the release does nothing.
         if( model.isSortable( modelColumn)) {
            // Set sorted column, render column pressed. Remove, in case of drag:
            sortedColumn = header.getTable().convertColumnIndexToModel( index);
            renderer.setSortedColumn( sortedColumn);
            header.repaint();
            // Editing is stopped before the sort, so the edited value is committed before the rows
            // move.
            if( header.getTable().isEditing()) {
               header.getTable().getCellEditor().stopCellEditing();
            }
         }
         else {
            sortedColumn = -1; // Do nothing on mouse release
         }
      }
   }

   public void mouseDragged( MouseEvent mouseevent) {
      JTableHeader header = (JTableHeader) mouseevent.getComponent();
      // Once a drag or resize starts, the pressed look is cleared and the pending sort is
      // cancelled.
      if( header.getDraggedDistance() > 0 || header.getResizingColumn() != null) {
         renderer.setSortedColumn( -1); // Set sorted column to "none", to discard current sort
         sortedColumn = -1;
      }
   }

   public void mouseEntered( MouseEvent mouseevent) {
   }

   public void mouseClicked( MouseEvent mouseevent) {
   }

   public void mouseMoved( MouseEvent mouseevent) {
   }

   public void mouseExited( MouseEvent mouseevent) {
   }

   public void mouseReleased( MouseEvent mouseevent) {
      JTableHeader header = (JTableHeader) mouseevent.getComponent();
      if( header.getResizingColumn() == null && sortedColumn != -1) {
         // The model is read from the table at release time, not from the stored field.
         SortableTableModel model = (SortableTableModel) ((SortableTableModel) header.getTable().getModel());
         boolean ascending = model.isAscending();
         // Example: after a sort on column 1, a click on column 3 gives pressedColumn 1 and
         // sortedColumn 3, so the sort is descending; a second click on column 3 finds 3 equal to
         // 3 and flips the direction to ascending.
         ascending = pressedColumn == sortedColumn ? !ascending : false;
         model.setAscending( ascending);

         // Perform actual sort
         if( listener != null)
            listener.beforeSort();
         model.sortByColumn( sortedColumn, ascending);
         if( listener != null)
            listener.afterSort();

         // Only the renderer's pressed state is cleared. sortedColumn keeps its value, so the next
         // press can compare against it.
         renderer.setSortedColumn( -1);
         header.repaint();
      }
   }

   // Members
   private transient int pressedColumn;
   /**
    * Holds the model column of the current or last press, or -1 when there is none or the sort was
    * cancelled.
    */
   private int sortedColumn;
   private SortListener listener;

   private SortableTableModel model;
   private SortHeaderRenderer renderer;

   public SortListener getListener() {
      return listener;
   }

   public void setListener( SortListener listener) {
      this.listener = listener;
   }
}
