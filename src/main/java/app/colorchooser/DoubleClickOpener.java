/*
 * Opens the editor's chooser when a click on the swatch or text label has a count above one, so
 * double and triple clicks both open it.
 */
package app.colorchooser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickOpener extends MouseAdapter {

    final ColorCellEditor editor;
    DoubleClickOpener(ColorCellEditor editor) {
        super();
        this.editor = editor;
    }
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() > 1) {
            editor.showChooser();
        }
    }
}
