/*
 * A label whose painting is replaced by ListColorRenderer.paintGradient; super.paint is never
 * called, so no label text or background is drawn.
 */
package app.colorchooser;

import java.awt.Graphics;

import javax.swing.JLabel;

	class GradientLabel extends JLabel {

		final ListColorRenderer renderer;
		
		GradientLabel(ListColorRenderer renderer) {
		    super();
			this.renderer = renderer;
		}
	    

		public void paint(Graphics g) {
			renderer.paintGradient(g);
		}
		
	}
