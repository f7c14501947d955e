/*
 * Renders each list entry as a row with a file icon on the left and the absolute path beside it.
 * Each value is turned into a File: a File is used as is, and a String or any other non-null
 * object goes through toString. Colours and the border come from the UIManager's list keys, chosen
 * by selection and focus. One panel instance is reconfigured and returned for every cell.
 */
package p.filelist;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.filechooser.FileSystemView;

public class FileCellRenderer extends JPanel implements ListCellRenderer
{

   /**
    * The fixed 20x20 preferred size keeps every path at the same x, even when no icon is found.
    */
   private JLabel iconLabel = new JLabel();

   private JLabel nameLabel;
   
   public FileCellRenderer() 
   {
      iconLabel.setPreferredSize( new Dimension(20,20));
      nameLabel = new JLabel("", JLabel.LEFT);
      // Only the name label is opaque, so the selection background covers the text and not the
      // icon column; the panel itself stays transparent.
      nameLabel.setOpaque(true);
      setOpaque(false);
      setBackground(null);
      setLayout( new BorderLayout());
      add( "West", iconLabel);
      add( "Center", nameLabel);
   }
   
   public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
   {
      File f = null;
      if( value instanceof String) 
         f = new File( value.toString());
      else if( value instanceof File)
         f = (File) value;
      else if( value != null)
         f = new File( value.toString());
      
      // A one-pixel empty border in place of the focus border keeps the text from shifting by a
      // pixel when focus moves between cells.
      Border b = cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : BorderFactory.createEmptyBorder(1,1,1,1);
      Color back = isSelected ? UIManager.getColor("List.selectionBackground") : UIManager.getColor("List.background");
      Color front = isSelected ? UIManager.getColor("List.selectionForeground") : UIManager.getColor("List.foreground");
      nameLabel.setBorder( b);
      nameLabel.setBackground( back);
      nameLabel.setForeground( front);
      
      // Existing files get their system icon. A path that does not exist gets the generic file
      // icon and still shows its path, and a null value shows empty text.
      if( f != null && f.exists()) {
         Icon fi = FileSystemView.getFileSystemView().getSystemIcon( f);
         iconLabel.setIcon( fi);
         nameLabel.setText( f.getAbsolutePath());
      }
      else {
         Icon fi = UIManager.getIcon("FileView.fileIcon");
         iconLabel.setIcon( fi);
         nameLabel.setText( f != null ? f.getAbsolutePath() : "");
      }
      // The same panel is painted and then reused for the next cell, so each call must set every
      // property again.
      return this;
   }
}
