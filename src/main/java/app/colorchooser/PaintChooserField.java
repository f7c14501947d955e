/*
 * Shows a color value as a small painted swatch, a text label and a "..." button, and each of the
 * three calls openChooser when clicked. openChooser acts only when the field is enabled and the
 * StrokeFilter accepts the held StrokeSettings; it then calls refresh, which rebuilds the label
 * text and tooltip from the settings' color and repaints the swatch. The swatch itself is drawn by
 * SwatchLabel2 calling back into paintSwatch, which prefers fillPaint over the settings' color.
 */
package app.colorchooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import app.i18n.LanguageManager;

public class PaintChooserField extends JPanel {
	
	@Override
	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		// JPanel.setEnabled does not reach its children, so the flag is pushed down the whole
		// component tree by hand.
		setChildrenEnabled(flag, this);
	}
	
	private void setChildrenEnabled(boolean flag, Container container) {
		// Recurses depth-first; every Swing component is a Container, so labels and buttons are
		// visited too and simply have no children.
		for (int i = container.getComponentCount() - 1; i >= 0; i--) {
			Component c = container.getComponent(i);
			c.setEnabled(flag);
			if (c instanceof Container) {
				setChildrenEnabled(flag, (Container) c);
			}
		}
	}

	private JLabel swatch;
	private JLabel valueLabel;
	private StrokeFilter filter;
	private String customText;
	private String description;
	private Paint fillPaint;

	private StrokeSettings value;

	public PaintChooserField(StrokeFilter filter, StrokeSettings value) {
		this(filter, value, true);
	}

	public PaintChooserField(StrokeFilter filter, StrokeSettings value, boolean border) {
		this.filter = filter;
		this.value = value;
		setLayout(new BorderLayout());
		setOpaque(false);
		swatch = new SwatchLabel2(this);
		SwatchMouseListener listener = new SwatchMouseListener(this);
		swatch.addMouseListener(listener);
		// Starts with no text; refresh fills it in.
		valueLabel = new JLabel((String) null, SwingConstants.LEFT);
		valueLabel.addMouseListener(listener);
		JButton button = new JButton("...");
		button.addActionListener(new ChooserButtonListener(this));
		button.setPreferredSize(new Dimension(20, 20));
		swatch.setPreferredSize(new Dimension(25, 20));
		add("West", swatch);
		add("Center", valueLabel);
		add("East", button);
		if (border) {
			setBorder(BorderFactory.createEtchedBorder());
		}
	}

	final void openChooser() {
		// The filter decides whether the current settings may be edited at all; a disabled field
		// ignores clicks entirely.
		if (isEnabled() && filter.accepts(value)) {
			refresh();
		}
	}
	
	public void refresh() {
		Color c = value.getColor();
		String label;
		// customText, when set, replaces the formatted color; with no custom text, a null color
		// leaves the label empty.
		if (customText != null) {
			label = customText;
		} else {
			label = (c != null) ? ColorFormatter.format(c) : null;
		}
		// This local shadows the description field, so the tooltip always comes from the color,
		// not from setDescription.
		String description = (c != null) ? describeColor(c) : null;
		valueLabel.setText(label);
		setToolTipText(description);
		swatch.repaint();
	}
	
	/**
	 * For a color found among the named colors, gives the translated name followed by the RGB
	 * triple, as "<name> (255, 0, 0)"; otherwise only "255, 0, 0". Alpha is never shown.
	 */
	private String describeColor(Color c) {
		NamedColor named = null;
		StringBuffer sb = new StringBuffer();
		named = NamedColors.findByColor(c);
		if (named != null) {
			sb.append(LanguageManager.getInstance().translate(named.getName()));
			sb.append(" (");
		}
		sb.append(c.getRed());
		sb.append(", ");
		sb.append(c.getGreen());
		sb.append(", ");
		sb.append(c.getBlue());
		if (named != null) {
			sb.append(")");
		}
		return sb.toString();
	}

	void paintSwatch(Graphics g) {
		int size2 = swatch.getHeight();
		// Box 17 pixels wide, inset 2 pixels from the top-left; its height follows the label, so a
		// 20-pixel-high swatch gives a 16-pixel-high box.
		Rectangle r = new Rectangle(2, 2, 17, size2 - 4);
		Paint paint = (fillPaint != null) ? fillPaint : value.getColor();
		Graphics2D g2d = (Graphics2D) g;
		g2d.setPaint(paint);
		g2d.fill(r);
		// The outline is always black, whatever fill was used.
		g2d.setPaint(Color.black);
		g2d.draw(r);
	}
	
	/**
	 * @return the valueLabel
	 */
	public JLabel getValueLabel() {
		return valueLabel;
	}

	/**
	 * @return the customText
	 */
	public String getCustomText() {
		return customText;
	}

	/**
	 * @param customText the customText to set
	 */
	public void setCustomText(String customText) {
		this.customText = customText;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the fillPaint
	 */
	public Paint getFillPaint() {
		return fillPaint;
	}

	/**
	 * @param fillPaint the fillPaint to set
	 */
	public void setFillPaint(Paint fillPaint) {
		this.fillPaint = fillPaint;
	}
}
