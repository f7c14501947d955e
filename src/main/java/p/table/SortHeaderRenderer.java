/*
 * A header renderer that picks one of three HeaderButtons on each call. The plain button is used
 * for unsorted columns; the ascending or descending button is used when the model's sort column is
 * this column. The button whose model column equals sortedColumn, which HeaderSortHandler sets
 * while a press is held, is drawn pressed. When the Nimbus look and feel is detected and a table
 * with a header is passed in, the header's default renderer is kept as a delegate painted behind
 * the button, and triangle icons are used; otherwise sort arrow icons are used.
 */
package p.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import p.ui.SortArrowIcon;
import p.ui.TriangleIcon;

@SuppressWarnings("serial")
public class SortHeaderRenderer implements TableCellRenderer
{
   /**
    * A static flag set from outside, separate from the look-and-feel check in isNotNimbus; it
    * controls content-area filling for every instance.
    */
   private static boolean nimbus = false;

   public static void setNimbus( boolean nimbus) {
      SortHeaderRenderer.nimbus = nimbus;
   }

   public static boolean isNimbus() {
      return nimbus;
   }

   public static final int NOT_SORTED = 0;
   public static final int DESCENDING = 2;
   public static final int ASCENDING  = 1;
   /**
    * Holds the model column currently pressed, or -1 for none.
    */
   protected int sortedColumn = -1;

   /* Renderers
    * */
   HeaderButton plainButton ;
   HeaderButton ascendingButton ;
   HeaderButton descendingButton ;
   /**
    * Non-null only when Nimbus was detected and the table given has a header.
    */
   private final TableCellRenderer delegate;

   public SortHeaderRenderer()
   {
      this( null);
   }

   public static boolean isNotNimbus() {
      // Only look-and-feel class names containing NimbusLookAndFeel count as Nimbus.
      return !UIManager.getLookAndFeel().getClass().getName().contains( "NimbusLookAndFeel");
   }

   public SortHeaderRenderer(JTable table) {
      // Only the Nimbus look and feel delegates to the table's default header renderer
      if( table != null && !isNotNimbus()) {
         JTableHeader header = table.getTableHeader();
         if( header != null) {
            delegate = header.getDefaultRenderer();
         }
         else {
            delegate = null;
         }
      }
      else {
         delegate = null;
      }

      sortedColumn = -1;
      plainButton       = new HeaderButton( this);
      plainButton.setMargin( new Insets( 0, 0, 0, 0));
      plainButton.setHorizontalAlignment( SwingConstants.LEADING);
      // Content-area filling follows the static flag as it stands when the renderer is built.
      plainButton.setContentAreaFilled( isNimbus());

      ascendingButton   = new HeaderButton( this);
      ascendingButton.setMargin( new Insets( 0, 0, 0, 0));
      ascendingButton.setHorizontalAlignment( SwingConstants.LEADING);
      ascendingButton.setHorizontalTextPosition( SwingConstants.LEFT);
      if( delegate != null) {
         // The ascending button gets icons built with 0 and the descending button icons built with
         // 1. Under Nimbus the same icon is used when pressed; otherwise a separate pressed
         // variant is used.
         ascendingButton.setIcon( new TriangleIcon( 0));
         ascendingButton.setPressedIcon( new TriangleIcon( 0));
      }
      else {
         ascendingButton.setIcon( new SortArrowIcon( 0, false, false));
         ascendingButton.setPressedIcon( new SortArrowIcon( 0, false, true));
      }
      ascendingButton.setContentAreaFilled( isNimbus());

      descendingButton  = new HeaderButton( this);
      descendingButton.setMargin( new Insets( 0, 0, 0, 0));
      descendingButton.setHorizontalAlignment( SwingConstants.LEADING);
      descendingButton.setHorizontalTextPosition( SwingConstants.LEFT);
      if( delegate != null) {
         descendingButton.setIcon( new TriangleIcon( 1));
         descendingButton.setPressedIcon( new TriangleIcon( 1));
      }
      else {
         descendingButton.setIcon( new SortArrowIcon( 1, false, false));
         descendingButton.setPressedIcon( new SortArrowIcon( 1, false, true));
      }
      descendingButton.setContentAreaFilled( isNimbus());

      // One border object is shared by all three buttons.
      Border b = UIManager.getBorder( "TableHeader.cellBorder");
      plainButton.setBorder( b);
      ascendingButton.setBorder( b);
      descendingButton.setBorder( b);
   }

   public Component getTableCellRendererComponent( JTable table, Object value,
         boolean isSelected, boolean hasFocus, int row, int column) {

      /* Determine renderer component */
      HeaderButton c = plainButton;
      // The column is converted to a model index, so the comparison with the model's sort column
      // still holds after columns are reordered. Example: view column 0 showing model column 2
      // matches a sort on column 2.
      int pos = table.convertColumnIndexToModel( column);
      if( table != null) {
         // The table's model must be a SortableTableModel for this cast.
         SortableTableModel model = (SortableTableModel) table.getModel();
         if( model.getSortColumn() == pos) {
            if( isAscending( model)) {
               c = ascendingButton;
            }
            else {
               c = descendingButton;
            }
         }
      }

      JTableHeader header = table.getTableHeader();
      if( header != null) {
         c.setForeground( header.getForeground());
         c.setBackground( header.getBackground());
         c.setFont( header.getFont());
      }
      // A null header value shows empty text.
      c.setText( (value == null) ? "" : value.toString());

      // Setting both pressed and armed makes the button paint its pressed look.
      if( pos == sortedColumn) {
         c.getModel().setPressed( true);
         c.getModel().setArmed( true);
      }
      else {
         c.getModel().setPressed( false);
         c.getModel().setArmed( false);
      }

      if( delegate != null) {
         // The delegate gets an empty string, so it supplies only its background and border while
         // the button draws the text.
         Component component = delegate.getTableCellRendererComponent( table, "", isSelected, hasFocus, row, column);
         c.setRendererComponent( component);
         if( component instanceof JComponent) {
            JComponent jc = (JComponent) component;

            // The delegate's border is taken only when the button has none, for example when
            // TableHeader.cellBorder gave null.
            if( c.getBorder() == null) {
               c.setBorder( jc.getBorder());
            }

            // The size and preferred size only ever grow to cover the delegate and are never
            // shrunk. Example: a button of 80x18 and a delegate of 60x24 give 80x24.
            Dimension d = jc.getSize();
            Dimension h = c.getSize();
            if( d == null) {
               d = new Dimension( 0, 0);
            }
            if( h == null) {
               h = new Dimension( 0, 0);
            }
            if( d.width > h.width || d.height > h.height) {
               c.setSize( new Dimension( Math.max( d.width, h.width), Math.max( d.height, h.height)));
            }

            d = jc.getPreferredSize();
            h = c.getPreferredSize();
            if( d == null) {
               d = new Dimension( 0, 0);
            }
            if( h == null) {
               h = new Dimension( 0, 0);
            }
            if( d.width > h.width || d.height > h.height) {
               c.setPreferredSize( new Dimension( Math.max( d.width, h.width), Math.max( d.height, h.height)));
            }
         }
      }
      // The same three buttons are shared by every column, so every property above must be set on
      // each call.
      return c;
   }

   /**
    * Subclasses can override this to decide the direction shown.
    */
   protected boolean isAscending( SortableTableModel model) {
      return model.isAscending();
   }

   /**
    * Sort interface for external operations
    */
   public void setSortedColumn( int column) {
      // HeaderSortHandler passes the pressed model column here, and -1 on a drag or after a sort.
      sortedColumn = column;
   }

   /**
    * The alignment is applied to all three buttons, so every state aligns the same way.
    */
   public void setAlignment( int alignement) {
      ascendingButton.setHorizontalAlignment( alignement);
      descendingButton.setHorizontalAlignment( alignement);
      plainButton.setHorizontalAlignment( alignement);
   }
}
