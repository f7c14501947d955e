/*
 * A TreeItem with a selected flag that reports changes as bound property events named by
 * SELECTED_PROPERTY. CheckBoxEditorAction sets the flag and the node cell panels read it.
 */
package app.tree;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Icon;

public class SelectableItem extends TreeItem {

    public static final String SELECTED_PROPERTY = "selected";

    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    /**
     * Events fire only when the value changes, so setting the same value twice fires once.
     */
    public void setSelected(boolean v) {
        if (v != selected) {
            boolean old = selected;
            selected = v;
            changeSupport.firePropertyChange(SELECTED_PROPERTY, old, selected);
        }
    }

    /**
     * Created for each item, so listeners registered on one item hear only that item's changes.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public SelectableItem(String text, Icon icon, Object userObject) {
        super(text, icon, userObject);
    }
}
