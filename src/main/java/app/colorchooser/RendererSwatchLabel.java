/*
 * Swatch label for ColorCellRenderer; after normal label painting, it calls the renderer's
 * paintSwatch to draw the row's color.
 */
package app.colorchooser;

import java.awt.Graphics;

import javax.swing.JLabel;

class RendererSwatchLabel extends JLabel {

    final ColorCellRenderer renderer;

    RendererSwatchLabel(ColorCellRenderer renderer) {
        super();
        this.renderer = renderer;
    }

    public void paint(Graphics g) {

        super.paint(g);
        renderer.paintSwatch(g);

    }


}
