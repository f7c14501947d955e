package app.ui;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;

import app.toolbar.FlatToolButton;

/**
 * A panel that can be hovered over, colors 
 * switch to indicate the selection.
 */
public class DropPanel extends HoverPanel {
	
	/**
	 * The button to show the associated menu.
	 */
	private FlatToolButton b;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void resetForeground() {
		// The button copies the label's colour, so super must set the label's colour first.
		super.resetForeground();
		b.setForeground(
			this.getLabel().getForeground());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void highlightText() {
		super.highlightText();
		b.setForeground(
				this.getLabel().getForeground());
	}
	
	/**
	 * Returns the button
	 * 
	 * @return the button
	 */
	public FlatToolButton getButton() {
		// Assigned in addLabelListener, which the superclass constructor calls, so the button
		// exists once construction finishes.
		return b;
	}
	
	/**
	 * This method will be called when a key is pressed
	 * on the panel.
	 * 
	 * @param e the key event
	 */
	@Override
	protected void handleKeyPress(KeyEvent e) {
		int c = e.getKeyCode();
		if (c == KeyEvent.VK_SPACE) {
			e.consume();
			// Fires the button's action immediately, with no visible press delay.
			b.doClick(0);
		} else if (c == KeyEvent.VK_UP) {
			e.consume();
			moveUp();
		} else if (c == KeyEvent.VK_DOWN) {
			e.consume();
			moveDown();
		} else super.handleKeyPress(e);
	}
	
	/**
	 * Rescales the panel and its button.
	 * 
	 * @param newScale the new scale
	 * @param oldScale the old scale
	 */
	@Override
	protected void rescale(double newScale, double oldScale) {
		super.rescale(newScale, oldScale);
		// Runs after super.rescale, so the panel's scale and label are already updated when the
		// button resizes.
		b.updateBorderAndSize();
	}
	
	/**
	 * Child classes have to add the given mouse
	 * listener to all child components that should 
	 * invoke the parent listener. This panel also 
	 * has child components and thus needs to add
	 * the listener for the child component as well.
	 * 
	 * @param l a mouse listener
	 */
	@Override
	protected void addLabelListener(MouseListener l) {
		// This runs during the HoverPanel constructor, before this class's field initializers. The
		// field b therefore must not get an initializer, or it would replace the button created
		// here.
		super.addLabelListener(l);
		/*
		 * Create drop button.
		 */
		b = createButton(new TriangleIcon(this));
		add(b, BorderLayout.EAST);
		// Hovering over the button counts as hovering over the panel.
		b.addMouseListener(l);
	}
	
	/**
	 * Creates the button.
	 * 
	 * @param icon the icon
	 * @return the button
	 */
	protected FlatToolButton createButton(Icon icon) {
		// An overridable hook that is called during superclass construction, so overrides cannot
		// rely on subclass fields.
		return new FlatToolButton(icon);
	}
	
	/**
	 * This method will be called when the up key
	 * is pressed on the panel.
	 */
	protected void moveUp() {
		/*
		 * It is up to the child class.
		 */
	}
	
	/**
	 * This method will be called when the down key
	 * is pressed on the panel.
	 */
	protected void moveDown() {
		/*
		 * It is up to the child class.
		 */
	}
}
