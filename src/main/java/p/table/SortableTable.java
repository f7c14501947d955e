/*
 * A JTable over a SortableTableModel that puts one shared SortHeaderRenderer on every column of
 * its column model. It also adds a HeaderSortHandler to the header as both mouse and motion
 * listener, and the handler is given the same renderer, so the pressed state it sets shows in the
 * header. setSortableModel swaps the model in the table and in the handler, then installs
 * renderers again.
 */
package p.table;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table, die Header-klicks behandelt und Sortiert
 * */
@SuppressWarnings("serial")
public class SortableTable extends JTable {
   HeaderSortHandler headerListener;

   public SortableTable( SortableTableModel model) {
      super( model);

      // The renderer must exist before the handler, because the handler is built with it.
      SortHeaderRenderer renderer = installHeaderRenderer();

      JTableHeader header = getTableHeader();
      headerListener = new HeaderSortHandler( model, renderer);
      header.addMouseListener( headerListener);
      header.addMouseMotionListener( headerListener);
   }

   public SortHeaderRenderer installHeaderRenderer() {
      // install my headerrenderer
      SortHeaderRenderer renderer = new SortHeaderRenderer( this);
      TableColumnModel model = getColumnModel();
      // Only the columns present now get the renderer; columns added later do not, unless this
      // method is called again.
      for( int i = 0; i < model.getColumnCount(); i++) {
         TableColumn column = model.getColumn( i);
         column.setHeaderRenderer( renderer);
      }
      return renderer;
   }

   public void setSortableModel( SortableTableModel amodel) {
      super.setModel( amodel);
      headerListener.setModel( amodel);
      // JTable.setModel can rebuild the columns when they are created from the model, so the
      // renderers are installed after it.
      installHeaderRenderer();
   }
}
