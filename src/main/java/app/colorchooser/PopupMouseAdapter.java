/*
 * Opens the color popup on a double or longer click over the swatch or label, but only while the
 * arrow is visible.
 */
package app.colorchooser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseAdapter extends MouseAdapter {

    final ColorButton owner;

    PopupMouseAdapter(ColorButton c) {
        owner = c;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (owner.arrowVisible) {
            if (e.getClickCount() > 1) {
                owner.showPopup();
            }
        }
    }

}
