/*
 * Label used as the renderer's swatch: paints its background normally, then lets the renderer draw
 * the color box on top.
 */
package app.colorchooser;

import java.awt.Graphics;

import javax.swing.JLabel;

class RendererSwatchLabel2 extends JLabel {
    final ColorCellRenderer2 renderer;

    RendererSwatchLabel2(ColorCellRenderer2 renderer) {
        this.renderer = renderer;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        renderer.paintSwatch(g);
    }

}
