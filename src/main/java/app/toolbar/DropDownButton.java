package app.toolbar;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.jvm.IconLoader;

/**
 * A main button with an arrow button beside it.  The arrow button
 * displays a popup menu supplied by the <code>PopupMenuProvider</code>
 * given to the constructor.<p>
 *
 */
public class DropDownButton
    extends JPanel {

    /**
     * The provider is asked for a menu each time showPopup runs.
     */
    private final PopupMenuProvider popupProvider;
    JButton mainButton;
    JButton arrowButton;
    /**
     * Set by showPopup and cleared by DropDownPopupListener. While true, the arrow is drawn sunken
     * and the main button raised.
     */
    boolean popupVisible = false;

    private boolean pressed, hovered, armed;
    private Vector listeners;

    public void addActionListener (ActionListener l) {
	// Null and duplicate listeners are ignored. The vector is created on the first add.
	boolean okay = false;
	if (l != null) {
	    if (listeners == null || !listeners.contains (l)) {
		okay = true;
	    }
	}
	if (okay) {
	    if (listeners == null) {
		listeners = new Vector ();
	    }
	    listeners.add (l);
	}
    }

    public void removeActionListener (ActionListener l) {
	// Removing a listener that was never added, or null, does nothing.
	if (listeners != null) {
	    listeners.remove (l);
	}
    }

    /**
     * Create the button and set the popup menu content provider.
     *
     * @param pmp An implementor of PopupMenuProvider.
     */
    public DropDownButton (PopupMenuProvider pmp) {
        this.popupProvider = pmp;
        // This must run after popupProvider is set. Any override of createMainButton or
        // createArrowButton runs here, before subclass fields are initialized.
        buildComponents ();
    }

    /**
     * Subclasses retrieve the popup provider.
     *
     * @return The PopupMenuProvider given to the constructor.
     */
    protected PopupMenuProvider getPopupProvider () {
        return this.popupProvider;
    }

    // Width of both buttons, height of the taller one.
    public Dimension getPreferredSize () {
        Dimension l = this.mainButton.getPreferredSize ();
        Dimension r = this.arrowButton.getPreferredSize ();

        return new Dimension (l.width + r.width, Math.max (l.height, r.height));
    }

    public Dimension getMaximumSize () {
        Dimension pref = this.getPreferredSize ();
        // Allows 10 px of extra width. The 1000 px height lets a toolbar layout stretch the panel
        // to its row height.
        return new Dimension (pref.width + 10, 1000);
    }

    // Build the component's layout.
    private void buildComponents () {
        this.setLayout (new BorderLayout ());
	this.add (BorderLayout.CENTER, this.addMainButton ());
        this.add (BorderLayout.EAST, this.addArrowButton ());
        // Rollover and fill are off, so the only hover feedback is the bevel drawn by
        // paintMainButton and paintArrow.
        this.mainButton.setRolloverEnabled(false);
        this.mainButton.setContentAreaFilled(false);
        this.arrowButton.setRolloverEnabled(false);
        this.arrowButton.setContentAreaFilled(false);
    }

    private Component addMainButton () {
        this.mainButton = this.createMainButton();
        this.mainButton.setFocusPainted(false);
        this.mainButton.setMargin(new Insets(0,0,0,0));
        this.mainButton.setBorderPainted(false);
	// A non-null tooltip registers the button with the tooltip manager. The manager then calls
	// getToolTipText(MouseEvent), which returns the panel's tooltip.
	this.mainButton.setToolTipText("");
	// Mouse listeners are attached here, which is why createMainButton overrides must not add
	// their own.
	this.mainButton.addMouseListener (new DropDownPressListener (this));
	return this.mainButton;
    }

    private Component addArrowButton () {
        // The icon must load, because its size sets the arrow's preferred size below.
        ImageIcon icon =
            IconLoader.getInstance().getIcon ("uiwidgetIcons/dropDown.gif");
        this.arrowButton = this.createArrowButton(icon);

        this.arrowButton.setBorderPainted (false);
        this.arrowButton.setMargin(new Insets(0,0,0,0));
        this.arrowButton.setFocusPainted(false);
	this.arrowButton.setToolTipText("");
	this.arrowButton.addMouseListener (new DropDownArrowListener (this));
        // The icon plus 6 px wide and 4 px high. For example, a 7x4 icon gives a 13x8 arrow.
        this.arrowButton.setPreferredSize(
            new Dimension(icon.getIconWidth() + 6, icon.getIconHeight() + 4));
        return this.arrowButton;
    }

    // Box over button, or when mouse button is pressed down on
    // parent button.
    void handleMouseEnter (MouseEvent e) {
        // Armed when the pointer enters with the left button already held down and no press
        // started here.
        this.armed = !pressed && (e.getModifiers () & InputEvent.BUTTON1_MASK) > 0;
	this.hovered = true;
        this.mainButton.repaint ();
        this.arrowButton.repaint ();
    }

    // Un-box button
    final void handleMouseExit () {
	this.hovered = false;
        this.mainButton.repaint ();
        this.arrowButton.repaint ();
    }

    // Initiate handling of pressed state
    final void handleMousePress () {
	this.pressed = true;
        this.mainButton.repaint ();
        this.arrowButton.repaint ();
    }

    // Terminate handling of pressed state and release.
    void  handleMouseRelease (MouseEvent e) {
	// Only a left release ends the press and can fire the listeners.
	if (SwingUtilities.isLeftMouseButton (e)) {
	    this.pressed = false;
	    this.mainButton.repaint ();
	    this.arrowButton.repaint ();
	    // Fires only if the pointer is still over the button. Releasing after dragging off cancels
	    // the click.
	    if (isEnabled () && this.hovered && this.listeners != null) {
		int n = this.listeners.size ();
		if (n > 0) {
		    ActionEvent ev = new ActionEvent (this, 0, "ActionCommand");
		    // Dispatch works on a copy, so a listener may add or remove listeners without
		    // disturbing this loop.
		    ActionListener[] ls = new ActionListener[n];
		    this.listeners.toArray (ls);
		    for (int i = 0; i < n; i++) {
			ActionListener l = ls[i];
			l.actionPerformed (ev);
		    }
		}
	    }
	}
    }

    // Draw a raised or lowered bevel around the arrow button.
    void paintArrow (Graphics g) {
	// Popup open gives a sunken look with a 1.5 px left edge. Hover gives a raised look, and hover
	// while pressed gives a sunken look. The 1.5 stroke stays set for the white lines drawn after
	// it.
	if (isEnabled ()) {
	    if (this.popupVisible) {
		int w = this.arrowButton.getWidth ();
		int h = this.arrowButton.getHeight ();
		Point tl = new Point (0, 0);
		// The -1 keeps the edges on the last pixel row and column inside the button. For example,
		// 13x8 gives corners from (0,0) to (12,7).
		Point tr = new Point (w - 1, 0);
		Point bl = new Point (0, h - 1);
		Point br = new Point (w - 1, h - 1);
		g.setColor (Color.gray);
		g.drawLine (tl.x, tl.y, tr.x, tr.y);
		Graphics2D g2 = (Graphics2D) g;
		Line2D line = new Line2D.Double ();
		line.setLine (tl, bl);
		g2.setStroke (new BasicStroke (1.5f));
		g2.draw (line);
		g.setColor (Color.white);
		g.drawLine (tr.x, tr.y, br.x, br.y);
		g.drawLine (bl.x, bl.y, br.x, br.y);
	    } else if (this.hovered && ! this.pressed) {
		int w = this.arrowButton.getWidth ();
		int h = this.arrowButton.getHeight ();
		Point tl = new Point (0, 0);
		Point tr = new Point (w - 1, 0);
		Point bl = new Point (0, h - 1);
		Point br = new Point (w - 1, h - 1);
		g.setColor (Color.white);
		g.drawLine (tl.x, tl.y, tr.x, tr.y);
		g.drawLine (tl.x, tl.y, bl.x, bl.y);
		g.setColor (Color.gray);
		g.drawLine (tr.x, tr.y, br.x, br.y);
		g.drawLine (bl.x, bl.y, br.x, br.y);
	    } else if (this.pressed && this.hovered) {
		int w = this.arrowButton.getWidth ();
		int h = this.arrowButton.getHeight ();
		Point tl = new Point (0, 0);
		Point tr = new Point (w - 1, 0);
		Point bl = new Point (0, h - 1);
		Point br = new Point (w - 1, h - 1);
		g.setColor (Color.gray);
		g.drawLine (tl.x, tl.y, tr.x, tr.y);
		g.drawLine (tl.x, tl.y, bl.x, bl.y);
		g.setColor (Color.white);
		g.drawLine (tr.x, tr.y, br.x, br.y);
		g.drawLine (bl.x, bl.y, br.x, br.y);
	    }
	}
    }

    void paintMainButton (Graphics g) {
	if (isEnabled ()) {
	    // While the popup is open, the main button stays raised even without hover.
	    if ((this.hovered && ! this.pressed) || this.popupVisible) {
		int w = this.mainButton.getWidth ();
		int h = this.mainButton.getHeight ();
		Point tl = new Point (0, 0);
		Point tr = new Point (w - 1, 0);
		Point bl = new Point (0, h - 1);
		Point br = new Point (w - 1, h - 1);
		g.setColor (Color.white);
		g.drawLine (tl.x, tl.y, tr.x, tr.y);
		g.drawLine (tl.x, tl.y, bl.x, bl.y);
		g.setColor (Color.gray);
		g.drawLine (tr.x, tr.y, br.x, br.y);
		g.drawLine (bl.x, bl.y, br.x, br.y);
	    } else if (this.pressed && this.hovered) {
		int w = this.mainButton.getWidth ();
		int h = this.mainButton.getHeight ();
		Point tl = new Point (0, 0);
		Point tr = new Point (w - 1, 0);
		Point bl = new Point (0, h - 1);
		Point br = new Point (w - 1, h - 1);
		g.setColor (Color.gray);
		g.drawLine (tl.x, tl.y, tr.x, tr.y);
		g.drawLine (tl.x, tl.y, bl.x, bl.y);
		g.setColor (Color.white);
		g.drawLine (tr.x, tr.y, br.x, br.y);
		g.drawLine (bl.x, bl.y, br.x, br.y);
	    }
	}
    }

    public void setText (String text) {
	this.mainButton.setText (text);
    }

    public String getText () {
	return this.mainButton.getText ();
    }

    public Icon getIcon () {
	return this.mainButton.getIcon ();
    }

    public void setIcon (Icon icon) {
	this.mainButton.setIcon (icon);
	// A null icon clears the icon and leaves the size as it was.
	if (icon != null) {
	    setPreferredSize (new Dimension (icon.getIconWidth () + 4, icon.getIconHeight () + 4));
	}
    }

    public void setEnabled (boolean state) {
	this.mainButton.setEnabled (state);
	this.arrowButton.setEnabled (state);
    }

    public boolean isEnabled () {
	// Enabled only when both halves are enabled. setEnabled keeps them in step.
	return this.mainButton.isEnabled () && this.arrowButton.isEnabled ();
    }

    // If you change this overriding factory method, you
    // should not attempt to set up mouse events here. These
    // will be done by this base class.
    protected JButton createMainButton () {
        return new DropDownTextButton(this);
    }

    // If you change this overriding factory method, you
    // should not attempt to set up mouse events here. These
    // will be done by this base class.
    protected JButton createArrowButton (ImageIcon ii) {
        return new DropDownArrowButton(this, ii);
    }

    protected void onPopupShown () {
    }

    protected void onPopupHidden () {
    }

    public void clickArrow () {
        // as a press on the arrow: only when it can be pressed
        if (this.isEnabled () && this.isShowing ()) {
            this.showPopup ();
        }
    }

    /**
     * This does not check the enabled state. The listeners and clickArrow check it before calling.
     */
    public void showPopup () {
        this.popupVisible = true;
        this.arrowButton.repaint ();
        this.mainButton.repaint ();
        JPopupMenu popupMenu = this.popupProvider.getPopupMenu();
        popupMenu.addPopupMenuListener(new DropDownPopupListener(this));
        // Set x,y as the drop-down menu's top left: below the main
        // button, moved left or above it when the menu would run
        // off the screen.
        int mainHeight = this.mainButton.getHeight ();
        // At mainHeight - 1 the menu overlaps the button's bottom pixel row.
        Point preferredPos = new Point (0, mainHeight - 1);
        SwingUtilities.convertPointToScreen (preferredPos, this.mainButton);
        Toolkit t = Toolkit.getDefaultToolkit ();
        Dimension d = t.getScreenSize ();
        Dimension p = popupMenu.getPreferredSize ();
        int x = 0, y = 0;
        // For example, screen width 1280, button at x 1200 and a 150 px menu: 1350 > 1278, so x
        // becomes 1050 and the menu ends at the button's left edge.
        if (preferredPos.x + p.width > d.width - 2) x = preferredPos.x - p.width;
        else x = preferredPos.x;
        // When flipped, the menu ends one pixel above the button. For example, with the button top
        // at T and mainHeight 24: y = T + 23 - 24 - height.
        if (preferredPos.y + p.height > d.height - 4) y = preferredPos.y - mainHeight - p.height;
        else y = preferredPos.y;
        Point pos = new Point (x, y);
        // Now convert back to coordinates of the button.
        SwingUtilities.convertPointFromScreen (pos, this.mainButton);
	// show() takes coordinates relative to the invoker, hence the conversion back.
	popupMenu.show (this.mainButton, pos.x, pos.y);
    }

}
