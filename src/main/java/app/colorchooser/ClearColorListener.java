/*
 * Clears the edited color: each action event calls the editor's onColorSelected with null, which
 * stores null, closes the menus and ends editing.
 */
package app.colorchooser;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearColorListener implements ActionListener {

    final ColorCellEditor editor;

    ClearColorListener(ColorCellEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        editor.onColorSelected((Color)null);
    }

}
