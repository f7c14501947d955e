package p.table;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table header that shows <code>ColumnGroup</code>s above the column headers.
 */
@SuppressWarnings("serial")
public class GroupableTableHeader extends JTableHeader {
  protected Vector columnGroups = new Vector();

  public GroupableTableHeader( TableColumnModel model) {
    super( model);
    setUI( new GroupableHeaderUI());
    // groups span fixed column positions
    setReorderingAllowed( false);
  }

  public void addColumnGroup( ColumnGroup group) {
    columnGroups.addElement( group);
  }

  /** @return the groups holding <code>column</code>, outermost first, or null when it is in none. */
  public Enumeration getColumnGroups( TableColumn column) {
    for( Enumeration e = columnGroups.elements(); e.hasMoreElements();) {
      Vector path = ((ColumnGroup) e.nextElement()).findColumnPath( column, new Vector());
      if( path != null)
        return path.elements();
    }
    return null;
  }

  /** Gives the groups the current column margin of the column model. */
  public void updateColumnGroups() {
    int margin = getColumnModel().getColumnMargin();
    for( Enumeration e = columnGroups.elements(); e.hasMoreElements();)
      ((ColumnGroup) e.nextElement()).setMargin( margin);
  }
}
