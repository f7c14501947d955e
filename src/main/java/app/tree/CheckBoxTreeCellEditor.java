/*
 * Tree cell editor built on NodeCellPanel for nodes that hold SelectableItems.
 * getTreeCellEditorComponent records the tree, the node and the item, and CheckBoxEditorAction
 * uses them when the checkbox is clicked. Stopping or cancelling notifies the listeners and then
 * clears that state, so these fields are non-null only while a cell is being edited.
 */
package app.tree;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;

import p.tree.PathBoundsHandler;

public class CheckBoxTreeCellEditor extends NodeCellPanel implements
        TreeCellEditor {

    public CheckBoxTreeCellEditor(boolean selectionLayout) {
        super(selectionLayout);
        getCheckBox().addActionListener(new CheckBoxEditorAction(this));
    }

    private SelectableItem editingItem;

    DefaultMutableTreeNode editingNode;

    /**
     * The editor is configured as selected and focused whatever the row's state, and it uses the
     * selected icon when the node is expanded.
     */
    public Component getTreeCellEditorComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row) {
        this.tree = tree;
        editingNode = (DefaultMutableTreeNode) value;
        editingItem = (SelectableItem) editingNode.getUserObject();
        configure(editingItem, true, true, tree, expanded);
        PathBoundsHandler.layoutRecursively(this);
        return this;
    }

    public void addCellEditorListener(CellEditorListener listener) {
        listeners.add(listener);
    }

    public void cancelCellEditing() {
        Object[] l = listeners.toArray();
        int max = l.length;
        ChangeEvent e = new ChangeEvent(this);
        for (int i = 0; i < max; i++) {
            CellEditorListener cel = (CellEditorListener) l[i];
            cel.editingCanceled(e);
        }
        clearEditingState();
    }

    /**
     * Returns the item itself, not a Boolean; CheckBoxEditorAction has already changed its
     * selected flag.
     */
    public Object getCellEditorValue() {
        return editingItem;
    }

    /**
     * Any event makes the cell editable. A mouse event is first handed to a new
     * EditorBoundsHandler, whose onPathBounds callback can set this editor's bounds.
     */
    public boolean isCellEditable(EventObject e) {
        boolean result = true;
        if (e instanceof MouseEvent) {
            EditorBoundsHandler b = new EditorBoundsHandler(this);
            b.handleMouse((MouseEvent) e);
        }
        return result;
    }

    public void removeCellEditorListener(CellEditorListener listener) {
        listeners.remove(listener);
    }

    public boolean shouldSelectCell(EventObject e) {
        return true;
    }

    private ArrayList listeners = new ArrayList(10);

    public boolean stopCellEditing() {
        // Listeners are copied to an array before they are notified, and the state is cleared only
        // after all of them have been told.
        Object[] l = listeners.toArray();
        int max = l.length;
        ChangeEvent e = new ChangeEvent(this);
        for (int i = 0; i < max; i++) {
            CellEditorListener cel = (CellEditorListener) l[i];
            cel.editingStopped(e);
        }
        clearEditingState();
        return true;
    }

    JTree tree;

    private void clearEditingState() {
        editingNode = null;
        tree = null;
        editingItem = null;
    }
}
