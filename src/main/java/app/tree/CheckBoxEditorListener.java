/*
 * Writes the editor's checkbox state for the item being edited into the CheckStateHandler, then
 * stops editing so that listeners see the change.
 */
package app.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckBoxEditorListener implements ActionListener {

    final CheckBoxCellEditor editor;

    CheckBoxEditorListener(CheckBoxCellEditor editor) {
        this.editor = editor;
    }
    
    public void actionPerformed(ActionEvent e) {
        editor.checkModel.setChecked(editor.editingItem, editor.isSelected());
        editor.fireEditingStopped();
    }
}
