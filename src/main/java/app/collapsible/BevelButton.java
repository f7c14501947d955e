/*
 * Draws a flat button whose one-pixel bevel shows only while the mouse is over it: raised
 * normally, sunken while the left button is held down on it. The constructors turn off Swing's own
 * border, fill, focus and rollover painting and register a BevelMouseAdapter, which forwards
 * enter, press, release and exit events to the on* hooks. Those hooks set two flags, pressed and
 * raised, and repaint. paint draws the normal content first and then the bevel lines chosen from
 * those flags. Setting an icon also sizes the button to the icon plus a two-pixel margin on each
 * side.
 */
package app.collapsible;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

class BevelButton extends JButton
{
    public BevelButton()
    {
        // Chains through the ImageIcon constructor to the Icon constructor, so every constructor
        // gets the same styling and mouse listener.
        this((ImageIcon)null);
    }
    
    public BevelButton(Action action)
    {
        this((ImageIcon)null);
        // The action is applied after the styling and listener are set up by the chained
        // constructor.
        setAction(action);
    }

    public BevelButton(ImageIcon icon)
    {
        this((Icon)icon);
    }

    public void setIcon(Icon icon)
    {
        super.setIcon(icon);
        // A null icon keeps the earlier preferred size. Example: a 16x16 icon gives a 20x20
        // preferred size.
        if (icon != null)
        {
            setPreferredSize(
                new Dimension(
                    icon.getIconWidth()+4, 
                    icon.getIconHeight()+4));
        }
    }
    
    public BevelButton(Icon icon)
    {
        super(icon);
        setRolloverEnabled(false);
        setContentAreaFilled(false);
        setFocusable(false);
        setBorderPainted(false);
        setFocusPainted(false);
        addMouseListener(new BevelMouseAdapter(this));
    }
    
    protected void onPress(MouseEvent e)
    {
        if (SwingUtilities.isLeftMouseButton(e))
        {
            pressed = true;
            repaint();
        }
    }

    protected void onRelease(MouseEvent e)
    {
        pressed = false;
        repaint();
    }
    
    protected void onEnter(MouseEvent e)
    {
        // Entering with the left button already held, from a press that did not start on this
        // button, shows no bevel; any other entry shows it raised.
        if (((e.getModifiers() & e.BUTTON1_MASK) > 0) && !pressed)
        {
            raised = false;
        }
        else
        {
            raised = true;
        }
        repaint();
    }

    protected void onExit(MouseEvent e)
    {
        raised = false;
        repaint();
    }

    public void setRaised(boolean raised)
    {
        // No repaint here, so the new state appears on the next paint.
        this.raised = raised;
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        // Disabled buttons never get a bevel.
        if (isEnabled())
        {
            // Not pressed: white top and left edges with gray bottom and right edges make the
            // button look raised.
            if (!pressed && raised)
            {
                int width = getWidth();
                int height = getHeight();
    
                // Top edge.
                Point bl = new Point(0, 0);
                Point br = new Point(width - 1, 0);
    
                // Bottom edge.
                Point tl = new Point(0, height - 1);
                Point tr = new Point(width - 1, height - 1);
                
                g.setColor(Color.white);
                g.drawLine(bl.x, bl.y, br.x, br.y);
                g.drawLine(bl.x, bl.y, tl.x, tl.y);
                g.setColor(Color.gray);
                g.drawLine(br.x, br.y, tr.x, tr.y);
                g.drawLine(tl.x, tl.y, tr.x, tr.y);
            }
            else if (pressed && raised)
            {
                // Pressed while the pointer is over it: the colors swap so it looks sunken.
                // Pressed with the pointer outside draws no bevel.
                int width = getWidth();
                int height = getHeight();
    
                // Top edge.
                Point bl = new Point(0, 0);
                Point br = new Point(width - 1, 0);
    
                // Bottom edge.
                Point tl = new Point(0, height - 1);
                Point tr = new Point(width - 1, height - 1);
    
                g.setColor(Color.gray);
                g.drawLine(bl.x, bl.y, br.x, br.y);
                g.drawLine(bl.x, bl.y, tl.x, tl.y);
                g.setColor(Color.white);
                g.drawLine(br.x, br.y, tr.x, tr.y);
                g.drawLine(tl.x, tl.y, tr.x, tr.y);
            }
        }
    }
    
    /**
     * Set only by a left-button press; cleared by any release.
     */
    private boolean pressed;
    /**
     * Set on entry (unless a drag came in from elsewhere) and cleared on exit.
     */
    private boolean raised;
}
