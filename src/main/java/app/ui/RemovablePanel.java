package app.ui;

import java.awt.BorderLayout;
import java.awt.event.MouseListener;

import app.i18n.LanguageManager;
import app.toolbar.FlatToolButton;

/**
 * A panel that can be hovered over, colors 
 * switch to indicate the selection.
 */
public class RemovablePanel extends HoverPanel {
	
	/**
	 * The close button.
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
		return b;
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
		// This runs during the HoverPanel constructor, so b must not have a field initializer that
		// would replace the button.
		super.addLabelListener(l);
		/*
		 * Create remove button.
		 */
		b = new FlatToolButton(new CloseIcon(this));
		add(b, BorderLayout.EAST);
		// Hovering over the close button keeps the panel highlighted.
		b.addMouseListener(l);
		// The tooltip text is looked up through the translation key "Remove".
		b.setToolTipText(
				LanguageManager.getInstance().translate("Remove"));
		// A click calls onRemove, which does nothing unless a subclass overrides it.
		b.addActionListener(new RemoveHandler(this));
	}
	
	/**
	 * This method will be called when the remove
	 * button is pressed.
	 */
	protected void onRemove() {
		// To be implemented in sub-classes.
	}
}
