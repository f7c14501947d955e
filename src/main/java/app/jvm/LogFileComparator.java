/*
 * Orders LogFile records by date text, then index, so the undated base file's empty date sorts
 * first.
 */
package app.jvm;

import java.util.Comparator;

final class LogFileComparator implements Comparator {
   public int compare(Object o1, Object o2) {
      LogFile lf1 = (LogFile)o1;
      LogFile lf2 = (LogFile)o2;
      int result = lf1.getDate().compareTo(lf2.getDate());
      if (result == 0) {
         result = lf1.getIndex() - lf2.getIndex();
      }
      return result;
   }
}
