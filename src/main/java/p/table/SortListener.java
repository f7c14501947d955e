package p.table;

/**
 * Sort listener to
 * intercept sorting before/after
 * the actio to do opertions in the
 * AWT event dispatch thread.
 */
public interface SortListener {
   /**
    * Invoked BEFORE the sort
    */
   public void beforeSort();

   /**
    * Invoked after sort
    */
   public void afterSort();
}
