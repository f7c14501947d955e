/*
 * A table cell renderer that shows a selected cell in the table's selection colours only while the
 * table has focus. Otherwise a selected cell uses the Panel.background colour with the normal
 * foreground, and an unselected cell always uses the table's colours.
 */
package p.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class FocusAwareRenderer extends DefaultTableCellRenderer {

   public FocusAwareRenderer() {
      super();
   }

   @Override
   public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      Component c = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column);
      c.setBackground( isSelected ? isTableFocused( table) ? table.getSelectionBackground() : UIManager.getColor( "Panel.background") : table.getBackground());
      c.setForeground( isSelected ? isTableFocused( table) ? table.getSelectionForeground() : table.getForeground() : table.getForeground());
      return c;
   }

   /**
    * Subclasses can override this to change what counts as focused for the selection colours.
    */
   protected boolean isTableFocused( JTable table) {
      return table.hasFocus();
   }
}
