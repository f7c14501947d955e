package p.listscroll;

import javax.swing.JSeparator;

/**
 * Interface to integrate external separators.
 */
public interface SeparatorFactory {
   /**
    * Return a JSeparator to be 
    * displayed.
    */
   JSeparator createSeparator(String title);

   /**
    * Return a JSeparator to be 
    * displayed as a plain line.
    */
   JSeparator createSeparator();
}
