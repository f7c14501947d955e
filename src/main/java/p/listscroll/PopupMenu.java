/*
 * A popup menu whose separators come from one SeparatorFactory installed through a static setter.
 * When no factory is installed, both separator methods add the standard JPopupMenu separator.
 */
package p.listscroll;

import javax.swing.JPopupMenu;

public class PopupMenu extends JPopupMenu {

   /**
    * This field is static, so the factory is shared by every PopupMenu and is read at each
    * separator call.
    */
   private static SeparatorFactory separatorSource;

   public static void setSeparatorSource( SeparatorFactory separatorSource) {
      PopupMenu.separatorSource = separatorSource;
   }

   public PopupMenu() {
   }

   /**
    * Uses the installed SeparatorFactory,
    * if there is one.
    */
   @Override
   public void addSeparator() 
   {
      if( separatorSource != null) 
         add( separatorSource.createSeparator());
      else 
         super.addSeparator();
   }

   public void addTitledSeparator( String title) 
   {
      // Without a factory the title is dropped and a plain separator is added.
      if( separatorSource != null) 
         add( separatorSource.createSeparator( title));
      else 
         super.addSeparator();
   }

   public PopupMenu(String label) {
      super( label);
   }
}
