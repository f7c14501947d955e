package p.listscroll;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Popup menu that shows a list in a borderless scroll pane.
 * The list selection follows the mouse pointer.
 */
public class ListScrollPane extends PopupMenu {
   private JList list;

   public ListScrollPane( JList list) {
      this.list = list;
      setLayout( new BorderLayout());
      JScrollPane scrollPane = new JScrollPane( list);
      scrollPane.setBorder( null);
      add( "Center", scrollPane);
      // The listener goes on the list, not the popup, so it receives the list's own pointer
      // coordinates.
      list.addMouseMotionListener( new MouseHoverHandler(this));
   }

   void updateSelection( MouseEvent e) {
      Point p = e.getPoint();
      // locationToIndex gives -1 for an empty list, and then the selection is left as it was.
      int i = list.locationToIndex( p);
      if( i >= 0) {
         list.setSelectedIndex( i);
      }
   }
}
