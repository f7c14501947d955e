package app.collapsible;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.JPanel;

/**
* Keeps track of the collapse state of the content.
* While the flag returned by isOpen is set, the children are not painted.
*
*/
class CollapsePanel extends JPanel {
	public CollapsePanel(Component content) {
		super(new BorderLayout());
		this.setOpaque(false);
		add(content, BorderLayout.CENTER);
	}
	
	/**
	 * Children stay unpainted until the panel's height equals h, so partly sized content is not
	 * drawn.
	 */
	public void animateTo(int h) {
		this.animating = true;
		this.targetHeight = h;
		this.open = false;
	}
	
	public void collapse() {
		this.animating = false;
		this.open = false;
	}
	
	public void expand() {
		this.animating = false;
		this.open = true;
	}
	
	/**
	 * @return whether painting of the children is suppressed
	 */
	public boolean isOpen() {
		return open;
	}

	/**
	 * An empty clip makes super.paintChildren draw nothing; the saved clip is put back so later
	 * painting with g is not cut off.
	 */
	@Override
	protected void paintChildren(Graphics g) {
		boolean skipPaint = false;
		if (this.open) {
			skipPaint = true;
		} else if (this.animating && this.getHeight() != this.targetHeight) {
			skipPaint = true;
		}
		Shape clip = null;
		if (skipPaint) {
			//save clip
			clip = g.getClip();
			//turn the clip off
			g.setClip(0, 0, 0, 0);
		}
		super.paintChildren(g);
		if (skipPaint) {
			g.setClip(clip);
		}
	}
	

	private boolean animating = false;
	/**
	 * Starts true, so children are not painted until an expand animation finishes.
	 */
	private boolean open = true;
	private int targetHeight = 0;
}
