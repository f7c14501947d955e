package app.toolbar;

import java.util.Vector;

/**
 * Visible toolbar items, kept ordered according to some rules as
 * received from a using application.
 *
 */
public class OrderedNameList
    implements ToolbarSettings {

    /**
     * Holds the lock state returned by isLocked. It starts false.
     */
    private boolean changed;

    public OrderedNameList () {
    }

    /**
     * Change lock status.
     *
     * @param locked The new lock status.
     */
    public void setLocked (boolean locked) {
        changed = locked;
    }

    /**
     * Report whether the list is locked.
     *
     * @return true if locked.
     */
    public boolean isLocked () {
	return changed;
    }
 
    // Moves the name one place towards the front.
    public void setPreferenceKey (String k) {
        // For example, [a,b,c] with c gives [a,c,b]. A first or absent name is left alone.
        int i = items.indexOf (k);
        if (i >= 1) {
            Object o = items.get (i - 1);
            items.setElementAt (k, i - 1);
            items.setElementAt (o, i);
        }
    }

    // Moves the name one place towards the end.
    public void setPreferenceValue (String v) {
        int i = items.indexOf (v);
        // A last or absent name is left alone.
        if (i >= 0 && i < getToolbarCount () - 1) {
            Object o = items.get (i + 1);
            items.setElementAt (v, i + 1);
            items.setElementAt (o, i);
        }
    }

    public int getToolbarCount () {
        return items.size ();
    }

    // Returns null when the list is empty.
    public String[] getVisibleNames () {
        String[] ts = null;
        int n = items.size ();
        if (n > 0) {
            ts = new String[n];
            items.toArray (ts);
        }
        return ts;
    }

    public String getNameAt (int i) {
        // An index outside 0..count-1 throws ArrayIndexOutOfBoundsException.
        String s = (String) items.get (i);
        return s;
    }

    public void addVisibleName (String name) {
        // Duplicates are kept. Remove and the move methods act on the first match only.
        items.add (name);
    }

    public void removeVisibleName (String name) {
        items.remove (name);
    }


    private Vector items = new Vector ();

}
