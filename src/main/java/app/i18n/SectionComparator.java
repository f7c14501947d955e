package app.i18n;

import java.util.Comparator;

/**
 * Orders the section names of the recorded words alphabetically (the unnamed section "" first).
 */
class SectionComparator implements Comparator {

    SectionComparator(LanguageManager manager) {
    }

    public int compare(Object o1, Object o2) {
        return ((String) o1).compareToIgnoreCase((String) o2);
    }
}
