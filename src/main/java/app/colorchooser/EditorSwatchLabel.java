/*
 * Swatch label for ColorCellEditor; after normal label painting, it calls the editor's paintSwatch
 * to draw the current color.
 */
package app.colorchooser;

import java.awt.Graphics;

import javax.swing.JLabel;

class EditorSwatchLabel extends JLabel {

    final ColorCellEditor editor;

    EditorSwatchLabel(ColorCellEditor editor) {
        super();
        this.editor = editor;
    }


    public void paint(Graphics g) {

        super.paint(g);
        editor.paintSwatch(g);

    }

}
