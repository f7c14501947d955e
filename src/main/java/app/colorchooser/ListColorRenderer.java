/*
 * A list cell renderer for ColorEntry values. getListCellRendererComponent copies the entry's
 * label, its two colors and the list's enabled state into fields, and painting then uses them. The
 * GradientLabel on the left calls paintGradient to draw a vertical gradient from the secondary
 * color at the top to the primary at the bottom. When the list is disabled, paint covers the whole
 * cell with a translucent light gray.
 */
package app.colorchooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

	public class ListColorRenderer extends JPanel implements ListCellRenderer {

	private boolean enabled;
	private Color primaryColor, secondaryColor;
	private JLabel swatchLabel;
	private JLabel textLabel;

	public ListColorRenderer() {

		setLayout(new BorderLayout());
		swatchLabel = new GradientLabel(this);
		// The swatch label is transparent, so only the gradient rectangle is drawn over what lies
		// behind it.
		swatchLabel.setBackground(null);
		swatchLabel.setOpaque(false);
		// 50 wide and 10 high as a preference; BorderLayout may stretch the height to match the
		// text label.
		swatchLabel.setPreferredSize(new Dimension(50, 10));
		setBackground(null);

		textLabel = new JLabel((String)null, SwingConstants.LEFT);
		textLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
		textLabel.setOpaque(true);

		add("West", swatchLabel);
		add("Center", textLabel);
	}

	final void paintGradient(Graphics g) {
		// Six pixels are taken here and six more in the rectangle: a 50-pixel-wide label gives a
		// rectangle 38 wide starting at x 3. The height loses only the 6, so 10 high gives 4.
		int width = swatchLabel.getWidth() - 6;
		int height = swatchLabel.getHeight();
		Rectangle2D rect = new Rectangle2D.Double(3, 3, width - 6, height - 6);

		// Paint gradient
		float sx = (float)(rect.getX() + rect.getWidth()/2);
		// The gradient runs vertically along the rectangle's centre line, from the top edge to the
		// bottom edge; cyclic mode repeats it outside those points.
		float sy = (float)rect.getY();
		float ex = sx;
		float ey = (float)(rect.getY() + rect.getHeight());

		GradientPaint gradient = new GradientPaint(sx, sy, secondaryColor, ex,ey, primaryColor, true);

		Graphics2D g2d = (Graphics2D)g;
		g2d.setPaint(gradient);
		g2d.fill(rect);
		g2d.setPaint(Color.black);
		g2d.draw(rect);
	}

	public void paint(Graphics g) {
		super.paint(g);

		if (!enabled) {
			Graphics2D g2 = (Graphics2D)g;
			int width = getWidth();
			int height = getHeight();

			Rectangle2D.Double rect = new Rectangle2D.Double(0,0,width-1,height-1);

			// Translucent light gray overlay for a disabled list
			Color grayFilter = Color.lightGray;
			// Alpha 200 of 255 leaves the cell faintly visible under the gray.
			Color alphaFilter = new Color(grayFilter.getRed(), grayFilter.getGreen(), grayFilter.getBlue(), 200);

			g2.setPaint(alphaFilter);
			g2.fill(rect);
		}
	}

	public Component getListCellRendererComponent(JList list, 
				Object value, int index, boolean isSeleted, 
				boolean cellHasFocus) {

		Color selectBack, selectFore;
		Color noSelectBack, noSelectFore;

		selectBack = UIManager.getColor("List.selectionBackground");
		selectFore = UIManager.getColor("List.selectionForeground");
		
		noSelectBack = UIManager.getColor("List.background");
		noSelectFore = UIManager.getColor("List.foreground");

		// Focused cells get the look-and-feel focus border, others an empty 1-pixel border.
		setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : BorderFactory.createEmptyBorder(1,1,1,1));

		Color back = isSeleted ? selectBack : noSelectBack;
		// Only the text label gets the selection background; the swatch side stays transparent.
		textLabel.setBackground(back);
		Color fore = isSeleted ? selectFore : noSelectFore;
		textLabel.setForeground(fore);
		
		// Values must be ColorEntry; anything else fails the cast, and null fails at getLabel.
		ColorEntry entry = (ColorEntry)value;
				
		textLabel.setText(entry.getLabel());
		setToolTipText(entry.getLabel());

		primaryColor = entry.getPrimaryColor();
		secondaryColor = entry.getSecondaryColor();
		// Stored because paint has no access to the list, and paint uses it to decide on the gray
		// overlay.
		enabled = list.isEnabled();

		return this;
	}

}
