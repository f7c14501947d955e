/*
 * A JLabel whose tooltip text, at any mouse position, is the owning ColorButton's current tooltip
 * field.
 */
package app.colorchooser;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;

class ColorTipLabel extends JLabel {

    final ColorButton owner;

    ColorTipLabel(ColorButton c, String string, int alignment) {
        super(string,alignment);
        this.owner = c;
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        return owner.tooltip;
    }

}
