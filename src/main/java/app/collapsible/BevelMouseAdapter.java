/*
 * Forwards a BevelButton's mouse enter, press, release and exit events to that button's hooks,
 * which update its bevel flags and repaint.
 */
package app.collapsible;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BevelMouseAdapter extends MouseAdapter
{
    BevelMouseAdapter(BevelButton button)
    {
        this.button = button;
    }

    public void mouseEntered(MouseEvent e)
    {
        button.onEnter(e);
    }
    public void mousePressed(MouseEvent e)
    {
        button.onPress(e);
    }
    public void mouseReleased(MouseEvent e)
    {
        button.onRelease(e);
    }
    public void mouseExited(MouseEvent e)
    {
        button.onExit(e);
    }

    private final BevelButton button;
    
}
