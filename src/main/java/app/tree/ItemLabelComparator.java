package app.tree;

import java.util.Comparator;

/**
 * Compares TreeItems by their text, ignoring case; a null text sorts first.
 */
public class ItemLabelComparator implements Comparator {

    /**
     * Both values must be TreeItems, and two null texts compare equal. For example, "apple" sorts
     * before "Banana" because case is ignored.
     */
    public int compare(Object o1, Object o2) {
        String s1 = ((TreeItem) o1).getText();
        String s2 = ((TreeItem) o2).getText();
        int result = 0;
        if (s1 == null) {
            if (s2 != null) {
                result = -1;
            }
        } else {
            if (s2 == null) {
                result = 1;
            } else {
                result = s1.compareToIgnoreCase(s2);
            }
        }
        return result;
    }
}
