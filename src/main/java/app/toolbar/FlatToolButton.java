package app.toolbar;

import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This class implements flat button for the toolbar for any L&F.<p>
 *
 */
public class FlatToolButton 
    extends JButton {

    private boolean raised, pressed;

    /**
     * Constructs new button with an action.
     *
     * @param action The action to associate with this button.
     */
    public FlatToolButton (Action action) {
        // Chains to the Icon constructor so the flat styling and listener exist before setAction
        // sets text and icon.
        this ((Icon) null);
        setAction (action);
    }

    /**
     * Creates a plain button with an icon.  If the look and feel is
     * Motif, the button size is not adjusted.
     *
     * @param icon to display
     */
    public FlatToolButton (ImageIcon icon) {
        // The cast selects the Icon constructor instead of calling this one again.
        this ((Icon) icon);
    }

    /**
     * Sets the icon and recomputes the button size when not in the
     * Motif look and feel.
     *
     * @param icon the toolbar image
     */
    public void setIcon (Icon icon) {
        super.setIcon (icon);
        updateBorderAndSize ();
    }

    /**
     * Creates a button with initial label and icon.  If the look and feel
     * is Motif, the button size is not adjusted.
     *
     * @param name label appearing opposite icon
     * @param icon to display
     */
    public FlatToolButton (String name, Icon icon) {
        // Text is set after the icon, so the final size accounts for both.
        this (icon);
        setText (name);
    }

    /**
     * Re-adjust button size to center icon. In Motif, don't change a
     * thing!
     */
    public void updateBorderAndSize () {
        // In Motif the preferred size is left to the look and feel.
        if (UIManager.getLookAndFeel () instanceof MotifLookAndFeel) return;

        Icon icon = getIcon ();
        String text = getText ();

        // With no icon and no text the size starts from 1x1.
        int w = 1, h = 1;

        // If icon is not displayed then still set button size
        if (icon != null) {
            int hshift = 4, vshift = 4;
            if (text != null && text.length () != 0) {
                FontMetrics metrics = getFontMetrics (getFont ());
                // For example, a 16 px icon and 40 px of text gives 16 + 4 + 40 + 8 = 68.
                w = icon.getIconWidth () + hshift + metrics.stringWidth (text) + 8;
            } else {
                w = icon.getIconWidth () + hshift;
            }
            // For example, a 16 px icon gives a height of 20.
            h = icon.getIconHeight () + vshift;
        } else {
            // Text without icon
            if (text != null && text.length () > 0) {
                FontMetrics metrics = getFontMetrics (getFont ());
                w = metrics.stringWidth (text) + 8;
                // Text only: font height plus 4.
                h = getFontMetrics (getFont ()).getHeight () + 4;
            }
        }

        Insets margins = getMargin ();
        Insets insets = getInsets ();

        if (margins != null && insets != null) {
            int noshift = 4; // amount each margin/inset is checked
            // Takes 4 off, then adds only how far each inset exceeds its margin, never less than
            // 0. For example, w 20 with insets 3 and margins 2 gives 20 - 4 + 1 + 1 = 18.
            setPreferredSize (new Dimension (w - noshift + Math.max (0, insets.left - margins.left) + Math.max (0, insets.right - margins.right),
					     h - noshift + Math.max (0, insets.top - margins.top) + Math.max (0, insets.bottom - margins.bottom)));
        } else {
            // Without margins and insets, use the plain size.
            setPreferredSize (new Dimension (w, h));
        }
    }

    /**
     * @param text Render text
     */
    public void setText (String text) {
        super.setText (text);
        // Keeps the preferred size in step with the text.
        updateBorderAndSize ();
    }

    /**
     * Creates a plain button with an icon.  If the look and feel is
     * Motif, don't adjust button size to center icon.
     *
     * @param icon A toolbar icon
     */
    public FlatToolButton (Icon icon) {
        super (icon);
        this.setRolloverEnabled (false);
        this.setContentAreaFilled (false);
        // Not focusable, so clicking does not move keyboard focus.
        this.setFocusable (false);
        this.setBorderPainted (false);
        this.setFocusPainted (false);
        this.addMouseListener (new FlatButtonMouseListener (this));
    }

    /**
     * Creates a button with no icon.
     */
    public FlatToolButton () {
        this((Icon) null);
    }

    /**
     * Handler for mouse pressed event.  If the pressed button is left
     * mouse button, then set pushed state for shadow border.
     *
     * @param e mouse event.
     */
    protected void onMousePressed (MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton (e)) {
            // Only a left press shows the sunken look.
            pressed = true;
            repaint ();
        }
    }

    /**
     * Handler for mouse release event.  Set status to released and
     * raise this button.
     *
     * @param e mouse event.
     */
    protected void onMouseReleased (MouseEvent e) {
        // A release of any button clears the pressed state.
        pressed = false;
        repaint ();
    }

    /**
     * Handler for mouse enter.  Set up shadow bordering state.
     *
     * @param e mouse event.
     */
    protected void onMouseEntered (MouseEvent e) {
        // Entering with the left button held, from a press that began elsewhere, keeps the button
        // flat. Otherwise it is drawn raised.
        if ((e.getModifiers () & InputEvent.BUTTON1_MASK) > 0 && ! pressed) {
            raised = false;
        } else {
            raised = true;
        }
        repaint ();
    }

    /**
     * Handle mouse exit.  Only set raised state false.
     *
     * @param e mouse event.
     */
    protected void onMouseExited (MouseEvent e) {
        raised = false;
        repaint ();
    }

    /**
     * Set whether the raised border is drawn.
     *
     * @param raised True if shadow should be drawn
     */
    public void setRaised (boolean raised) {
        // No repaint here. The change shows on the next paint.
        this.raised = raised;
    }

    /**
     * Draw the button using the default method, then paint the border
     * decorations.
     *
     * @param g Graphics context to draw.
     */
    public void paint (Graphics g) {
	super.paint (g);
        paintBorder (g, getInnerBounds ());
    }

    void paintBorder (Graphics g, Rectangle bounds) {
	// Nothing is drawn when disabled or not raised, even while pressed.
	if (isEnabled () && raised && bounds != null) {
	    Color tc, bc;
	    if (! pressed) {
		// Not pushed - show raised button
		tc = Color.white;
		bc = Color.gray;
	    } else {
		// Pushed - show lowered button
		tc = Color.gray;
		bc = Color.white;
	    }	    
            Point tl = new Point (bounds.x, bounds.y);
            Point tr = new Point (bounds.x + bounds.width  - 1, bounds.y);
            Point bl = new Point (bounds.x, bounds.y + bounds.height - 1);
            Point br = new Point (bounds.x + bounds.width - 1, bounds.y + bounds.height - 1);
            g.setColor (tc);
            g.drawLine (tl.x, tl.y, tr.x, tr.y); // top
            g.drawLine (tl.x, tl.y, bl.x, bl.y); // left
            g.setColor (bc);
            g.drawLine (tr.x, tr.y, br.x, br.y); // right
            g.drawLine (bl.x, bl.y, br.x, br.y); // bottom 
	}
    }

    /**
     * Return the area in which the border decorations are drawn.
     *
     * @return the whole button area.
     */
    protected Rectangle getInnerBounds () {
        int w = getWidth ();
        int h = getHeight ();
	// Subclasses may override this to draw the border in a smaller area.
	return new Rectangle (0, 0, w, h);
    }

    /**
     * Wraps an icon in an OverlayIcon tied to this button.
     *
     * @param idic A button icon.
     * @return the wrapped icon.
     */
    public Icon wrapIcon (Icon idic) {
        // A new wrapper is made on each call.
        return new OverlayIcon (this, idic);
    }

}
