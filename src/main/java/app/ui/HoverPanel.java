package app.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import p.ui.ScaledIcon;

/**
 * A base panel that is highlighted while hovered or focused.
 */
abstract class HoverPanel extends JPanel {
	
	/**
	 * The label.
	 */
	private JLabel l;
	
	/**
	 * Our current scale.
	 */
	double sc = 1.0;

	/**
	 * Sets the scale of the panel.
	 * 
	 * @param scale the scale
	 */
	public final void setScale(double scale) {
		// The old scale is passed before rescale overwrites sc. Reversing this order would lose
		// the ratio.
		rescale(scale, sc);
		// Re-places the children at their new sizes.
		doLayout();
	}
	
	/**
	 * Returns the scale.
	 * 
	 * @return the scale
	 */
	public double getScale() {
		return sc;
	}
	
	/**
	 * Rescale the font.
	 * 
	 * @param scale the new scale
	 * @param oldScale the old scale
	 */
	protected void rescale(double scale, double oldScale) {
		sc = scale;
		Font f = l.getFont();
		// Divides out the old scale to recover the base size, then applies the new one. Size 24 at
		// scale 2.0 rescaled to 1.5 gives 18. oldScale must not be zero.
		l.setFont(
			f.deriveFont((float)(sc*(f.getSize2D()/oldScale))));
		// A gap of 4 pixels at scale 1, truncated, so scale 1.5 gives 6.
		l.setIconTextGap((int) (4*sc));
		updateIcon();
	}
	
	/**
	 * Update the scale of the current icon.
	 */
	protected void updateIcon() {
		ScaledIcon s;
		Icon i = l.getIcon();
		if (i != null) {
			// A plain icon is wrapped once. Afterwards the base icon is unwrapped, so sizes come
			// from the unscaled dimensions and are never scaled twice.
			if (i instanceof ScaledIcon)
			{
				s = (ScaledIcon) i;
				i = s.getIcon();
			}
			else {
				s = new ScaledIcon(i, 0, 0);
				l.setIcon(s);
			}
			// A 16-pixel base icon at scale 1.5 becomes 24.
			s.setSize(sc*i.getIconWidth(), sc*i.getIconHeight());
		}
	}
	
	/**
	 * Returns the inner label.
	 * 
	 * @return the label
	 */
	public final JLabel getLabel() { return l; }
	
	/**
	 * Sets the label text to the selection foreground color.
	 */
	public void highlightText() {
		l.setForeground(UIManager.getColor("TextField.selectionForeground"));
	}
	
	/**
	 * Sets the label text to the normal foreground color.
	 */
	public void resetForeground() {
		l.setForeground(UIManager.getColor("TextField.foreground"));
	}
	
	/**
	 * Some sub-components don't encompass the full width/height
	 * of the panel that surrounds them. The user might continue 
	 * to hover over that panel, however, eventually leaving it. 
	 * If that is the case we still want the highlight removed. 
	 * 
	 * @param e the mouse event
	 */
	protected void handleMouseExit(MouseEvent e) {
		/*
		 * If the y-axis is only insets.top/bottom or less
		 * the event must have happened on a subcomponent.
		 * Similar for the x-axis. 
		 */
		Insets in = getInsets();
		// A null inset is treated as zero on every side.
		if (in == null)
			in = new Insets(0, 0, 0, 0);
		
		// Event coordinates are relative to the child that fired the event. Adding the child's
		// position converts them to panel coordinates, assuming the child is a direct child.
		int x = e.getComponent().getX()+e.getX();
		int y = e.getComponent().getY()+e.getY();
		int w = getWidth();
		int h = getHeight();
		// A point on or outside the inset margin means the pointer left the panel itself. A point
		// inside it means the pointer only moved off a child, so the highlight stays.
		if (x <= in.left || x >= (w-in.right) ||
			y <= in.top || y >= (h-in.bottom)) {
			setOpaque(false);
			resetForeground();
			repaint();
		}
	}
	
	/**
	 * Activate (select) this panel.
	 */
	public void activate() {
		/*
		 * Change color to selection background.
		 */
		setOpaque(true);
		setBackground(UIManager.getColor("TextField.selectionBackground"));
		/*
		 * Change text color to selection foreground.
		 */
		highlightText();
		repaint();
	}
	
	/**
	 * This method will be called when a key is pressed
	 * on the panel.
	 * 
	 * @param e the key event
	 */
	protected void handleKeyPress(KeyEvent e) {
		int c = e.getKeyCode();
		// Left and right move focus between panels. Other keys are left unconsumed.
		if (c == KeyEvent.VK_LEFT) {
			e.consume();
			transferFocusBackward();
		}
		else if (c == KeyEvent.VK_RIGHT) {
			e.consume();
			transferFocus();
		}
	}
	
	/**
	 * Creates a new panel and its contents. 
	 */
	protected HoverPanel() {
		addKeyListener(new KeyHandler(this));
		// The label must exist before addLabelListener runs, because the overrides call super,
		// which uses it.
		l = new InnerLabel(this);
		setLayout(new BorderLayout(0, 0));
		add(l, BorderLayout.CENTER);
		setOpaque(false);
		addLabelListener(new MouseHandler(this));
		// An empty border with the focus border's insets, so gaining focus does not shift the
		// contents.
		Border b = 
			UIManager.getBorder("Table.focusCellHighlightBorder");
		if (b != null) {
			Insets in = b.getBorderInsets(this);
			if (in != null)
				setBorder(
					BorderFactory.createEmptyBorder(
						in.top, in.left, in.bottom, in.right));
		}
		// Keyboard events reach the KeyHandler only while the panel can take focus.
		setFocusable(true);
		addFocusListener(new FocusHandler(this));
	}
	
	/**
	 * This method will be called when the panel 
	 * looses focus.
	 */
	protected void onFocusLost() {
		// Replaces the focus border with an empty border of the same insets, so the layout does
		// not move.
		Border b2 = getBorder();
		if (b2 != null) {
			Insets in = b2.getBorderInsets(this);
			if (in != null)
				setBorder(
					BorderFactory.createEmptyBorder(
						in.top, in.left, in.bottom, in.right));
			else setBorder(null);
		}
		else setBorder(null);
		setOpaque(false);
		resetForeground();
		repaint();
	}
	
	/**
	 * This method will be called when the panel 
	 * gains focus.
	 */
	public void onFocusGained() {
		// The border from UIManager may be null.
		setBorder(
			UIManager.getBorder("Table.focusCellHighlightBorder"));
		/*
		 * Change color to selection background.
		 */
		setOpaque(true);
		setBackground(UIManager.getColor("TextField.selectionBackground"));
		/*
		 * Change text color to selection foreground.
		 */
		highlightText();
		repaint();
	}

	/**
	 * Child classes have to add the given mouse
	 * listener to all child components that should 
	 * invoke the parent listener.
	 * 
	 * @param l a mouse listener
	 */
	protected void addLabelListener(MouseListener l) {
		// this.l is needed because the parameter l hides the field.
		this.l.addMouseListener(l);
	}
}
