package app.colorchooser;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Shows the colour selected in a ColorChooserPanel; its tooltip names it.
 */
class ColorPreview extends JLabel {

    final ColorChooserPanel owner;

    ColorPreview(ColorChooserPanel owner) {
        this.owner = owner;
        setToolTipText("");
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        Color color = owner.getSelectedColor();
        return color == null ? null : ColorFormatter.format(color);
    }
}
