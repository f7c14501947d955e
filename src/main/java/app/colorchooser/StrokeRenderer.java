/*
 * List cell renderer that shows an index label on the left and a stroke preview filling the rest.
 * Each call to getListCellRendererComponent stores the cell's stroke and selection in fields and
 * returns this same panel. StrokePreview later paints from those fields through paintStroke, so
 * that state must be set before each paint.
 */
package app.colorchooser;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

class StrokeRenderer extends JPanel implements ListCellRenderer {
	private JLabel indexLabel;
	private BasicStroke[] strokes;
	private boolean selected;
	private JLabel sampleView;
	private BasicStroke stroke;

	StrokeRenderer(BasicStroke[] tmpStrokes) {
		this.strokes = tmpStrokes;
		setLayout(new BorderLayout());
		indexLabel = new JLabel((String) null, 2);
		indexLabel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		// The width fits the sample text "WW : ", so short index labels stay aligned across rows.
		indexLabel.setPreferredSize(new Dimension(SwingUtilities.computeStringWidth(
				indexLabel.getFontMetrics(indexLabel.getFont()), "WW : "), 20));
		sampleView = new StrokePreview(this);
		add("West", indexLabel);
		add("Center", sampleView);
		// Non-opaque with null backgrounds, so the list's own cell background shows through.
		setBackground(null);
		setOpaque(false);
		indexLabel.setBackground(null);
		sampleView.setBackground(null);
	}

	final void paintStroke(Graphics g) {
		int w = sampleView.getWidth();
		int h = sampleView.getHeight();
		if (stroke != null) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			Line2D.Double l2d = new Line2D.Double(5D, h / 2, w - 5, h / 2);
			g2.setStroke(stroke);
			g2.draw(l2d);
			Rectangle2D.Double r2d = new Rectangle2D.Double(0D, 0D, w - 1, h - 1);
			if (selected) g2.setStroke(new BasicStroke(2.0f));
			else g2.setStroke(new BasicStroke(1.0f));
			g2.draw(r2d);
		} else {
			String str = "None";
			FontMetrics fm = sampleView.getFontMetrics(sampleView.getFont());
			// The baseline centres the text vertically: with h 20, font height 16 and descent 4 it
			// sits at 10 + 8 - 4 = 14.
			g.drawString(str, 0, h / 2 + fm.getHeight() / 2 - fm.getDescent());
		}
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
	                                              boolean cellHasFocus) {
		stroke = value instanceof BasicStroke ? (BasicStroke) value : null;
		StringBuffer sb = new StringBuffer();
		int sw = -1;
		// Swing passes index -1 when rendering the combo box's own display area. There the label
		// shows the position found by StrokePanel.indexOfStroke, or 0 when there is no stroke, and
		// the preview keeps the thin border.
		if (index == sw) {
			if (stroke == null) {
				index = 0;
			} else {
				index = StrokePanel.indexOfStroke(stroke, strokes);
				selected = false;
			}
		} else {
			selected = isSelected;
		}
		sb.append(index);
		sb.append(" : ");
		indexLabel.setText(sb.toString());
		Color color = UIManager.getColor("List.foreground");
		if (isSelected) {
			setBorder(BorderFactory.createLineBorder(color.brighter()));
		} else {
			setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		}
		return this;
	}
}
