/*
 * Routes the arrow button's action to ColorButton.onArrowClicked, so subclasses that override it
 * change what the arrow does.
 */
package app.colorchooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupActionListener implements ActionListener {
    
    final ColorButton owner;
    
    PopupActionListener(ColorButton c) {
        owner = c;
    }
    
    public void actionPerformed(ActionEvent e) {
        owner.onArrowClicked();
    }
    
}
