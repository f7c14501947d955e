/*
 * A checkbox used as a tree cell editor for TreeItem values whose checked state lives in a
 * CheckStateHandler rather than in the item. getTreeCellEditorComponent loads an item and its
 * state. A click then reaches CheckBoxEditorListener, which writes the new state back and stops
 * editing, and the fire methods tell the registered CellEditorListeners.
 */
package app.tree;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.TreeCellEditor;

public class CheckBoxCellEditor extends JCheckBox implements TreeCellEditor {
    final CheckStateHandler checkModel;

    public CheckBoxCellEditor(CheckStateHandler checkModel) {
        this.checkModel = checkModel;
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        addActionListener(new CheckBoxEditorListener(this));
    }

    /**
     * Set on each getTreeCellEditorComponent call and read by CheckBoxEditorListener, so a click
     * writes to the item last loaded here.
     */
    TreeItem editingItem = null;

    public Component getTreeCellEditorComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row) {
        if (selected) {
            setBackground(UIManager.getColor("Tree.selectionBackground"));
            setForeground(UIManager.getColor("Tree.selectionForeground"));
        } else {
            setBackground(UIManager.getColor("Tree.background"));
            setForeground(UIManager.getColor("Tree.foreground"));
        }

        editingItem = (TreeItem) value;
        setText(editingItem.getText());
        setToolTipText(editingItem.getToolTip());
        setIcon(editingItem.getIcon());

        setSelected(checkModel.isChecked(editingItem));
        return this;
    }

    /**
     * Gives Boolean.TRUE or FALSE from the checkbox; on the click path the handler has already
     * been written before editing stops.
     */
    public Object getCellEditorValue() {
        return isSelected() ? Boolean.TRUE : Boolean.FALSE;
    }

    public boolean isCellEditable(EventObject e) {
        return true;
    }

    public boolean shouldSelectCell(EventObject e) {
        return true;
    }

    private final ArrayList listeners = new ArrayList(6);

    public boolean stopCellEditing() {
        fireEditingStopped();
        return true;
    }

    public void cancelCellEditing() {
        fireEditingCanceled();
    }

    public void addCellEditorListener(CellEditorListener listener) {
        listeners.add(listener);
    }

    /**
     * Copies the listeners into an array first, so a listener that removes itself during the
     * callback does not disturb the loop.
     */
    private void fireEditingCanceled() {
        int size = listeners.size();
        CellEditorListener[] l = new CellEditorListener[size];
        ChangeEvent e = new ChangeEvent(this);
        listeners.toArray(l);
        for (int i = 0; i < size; i++) {
            l[i].editingCanceled(e);
        }
    }

    /**
     * Package-private so that CheckBoxEditorListener can end editing after a click.
     */
    final void fireEditingStopped() {
        int size = listeners.size();
        CellEditorListener[] l = new CellEditorListener[size];
        ChangeEvent e = new ChangeEvent(this);
        listeners.toArray(l);
        for (int i = 0; i < size; i++) {
            l[i].editingStopped(e);
        }
    }

    public void removeCellEditorListener(CellEditorListener listener) {
        listeners.remove(listener);
    }
}
