package p.table;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/** ColumnGroup for a table header.
 */

/**
 * It's also possible to make a hierarchical table head
 * with this class.
 */
@SuppressWarnings("serial")
public class ColumnGroup {
  protected TableCellRenderer renderer;
  protected Vector children;
  protected String title;
  protected int margin = 0;

  /**
   * @param title
   *          The title for this ColumnGroup
   */
  public ColumnGroup( String title) {
    // A null renderer makes the group use a DefaultGroupRenderer bound to this group.
    this( null, title);
  }

  /**
   * @param renderer
   *          The specific renderer for this ColumnGroup
   * @param title
   *          The title for this ColumnGroup
   */
  public ColumnGroup( TableCellRenderer renderer, String title) {
    if( renderer == null) {
      this.renderer = new DefaultGroupRenderer( this);
    }
    else {
      this.renderer = renderer;
    }
    this.title = title;
    this.children = new Vector();
  }

  /** Add <code>TableColumn</code> or <code>ColumnGroup</code> to this <code>ColumnGroup</code>.
   */
  public void addChild( Object column) {
    // Null children are ignored, so the size and path walks never meet null.
    if( column == null)
      return;
    this.children.addElement( column);
  }

  /** The children are either <code>ColumnGroup</code> or <code>TableColumn</code>s.
   * @param find
   *          Search this <code>TableColumn</code>. Must be a child or child of a child.
   * @param path
   *          Path buffer, for recursion.
   * @return <code>Vector</code> path to the child column <code>find</code>.
   */
  public Vector findColumnPath( TableColumn find, Vector path) {
    // This group is appended before the search. Each nested search gets a clone, so a branch that
    // fails leaves no entries behind. Returns null when find is not in this subtree.
    path.addElement( this);

    // Direct children are matched before any nested group is searched.
    if( children.contains( find))
      return path;

    for( Enumeration e = children.elements(); e.hasMoreElements();) {
      Object child = e.nextElement();
      if( child instanceof ColumnGroup) {
        Vector childResult = ((ColumnGroup) child).findColumnPath( find, (Vector) path.clone());
        if( childResult != null)
          return childResult;
      }
    }
    return null;
  }

  public TableCellRenderer getRenderer() {
    return renderer;
  }

  /** Set a renderer for this <code>ColumnGroup</code>.
   */
  public void setRenderer( TableCellRenderer renderer) {
    // Null is ignored, so the renderer is never null after construction.
    if( renderer == null)
      return;
    this.renderer = renderer;
  }

  /** What is to draw on the header?
   */
  public Object getTitle() {
    return title;
  }

  /** Compute the dimension of the group header renderer. It's used to build an <code>(n x m)</code> header layot.
   */
  public Dimension getHeaderSize( JTable table) {
    int width = 0;
    // Height is the renderer's preferred height for the title alone. Width sums the children:
    // columns of 50 and 70 with margin 1 give 122, and a nested group adds its own computed width.
    int height = renderer.getTableCellRendererComponent( table, getTitle(), false, false, -1, -1).getPreferredSize().height;
    for( Enumeration e = children.elements(); e.hasMoreElements();) {
      Object child = e.nextElement();
      if( child instanceof TableColumn)
        width += ((TableColumn) child).getWidth() + margin;
      else
        width += ((ColumnGroup) child).getHeaderSize( table).width;
    }
    return new Dimension( width, height);
  }

  /** Set the margin for this <code>ColumnGroup</code> and all children <code>ColumnGroup</code>s.
   */
  public void setMargin( int margin) {
    // The margin reaches nested groups only. Plain TableColumn children are counted with it in
    // getHeaderSize.
    this.margin = margin;
    for( Enumeration e = children.elements(); e.hasMoreElements();) {
      Object child = e.nextElement();
      if( child instanceof ColumnGroup)
        ((ColumnGroup) child).setMargin( margin);
    }
  }
}
