/*
 * A table cell renderer panel that draws a Color value as a swatch, a text label and an inert
 * "..." button, laid out like ColorCellEditor. getTableCellRendererComponent stores the value,
 * keeping null only with allowNull and otherwise using white. It picks background and text colors
 * from the selection state and calls setColor to fill the label text. RendererSwatchLabel later
 * calls paintSwatch, and getToolTipText reads the same stored color.
 */
package app.colorchooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import app.i18n.LanguageManager;

public class ColorCellRenderer extends JPanel implements TableCellRenderer {

    /**
     * Translated once at class initialization; later language changes do not affect it.
     */
    private static final String UNSPECIFIED_TEXT = LanguageManager.getInstance().translate("<Unspecified>");


	private JLabel swatchLabel;
	private JLabel textLabel;
	private JButton browseButton;
	private boolean allowNull;

	public ColorCellRenderer() {
		buildLayout();
	}

	/**
	 * Returns the tool tip text to use for the cell which this renderer
	 * is rendering.  This override deals with the fact that we may not
	 * be rendering any cell currently.
	 */

	public String getToolTipText(MouseEvent e) {

		StringBuffer buf;

		String ttText = null;
		// Same format as the editor: a named color gives e.g. "N (10, 20, 30)", any other color
		// "10, 20, 30". Null gives the unspecified text with allowNull, otherwise no tooltip.
		Color color = this.color;

		if (color != null) {
			buf = new StringBuffer();
			NamedColor namedColor = NamedColors.findByColor(color);
			if (namedColor != null) {
				buf.append(LanguageManager.getInstance().translate(namedColor.getName()));
				buf.append(" (");
				Color c = namedColor.getColor();
				buf.append(c.getRed());
				buf.append(", ");
				buf.append(c.getGreen());
				buf.append(", ");
				buf.append(c.getBlue());
				buf.append(")");
				ttText = buf.toString();
			} else {
				buf.append(color.getRed());
				buf.append(", ");
				buf.append(color.getGreen());
				buf.append(", ");
				buf.append(color.getBlue());
				ttText = buf.toString();
			}
		} else if (allowNull) {
			ttText = UNSPECIFIED_TEXT;
		}


		return ttText;

	}

	private Component createTextLabel() {
    	textLabel = new JLabel((String)null, SwingConstants.LEFT);
	// Left non-opaque, unlike the editor's label, so the panel background chosen from the
	// selection state shows through.
	textLabel.setBorder(BorderFactory.createEmptyBorder(0,4,0,0));
	return textLabel;
}

private Component createBrowseButton() {
	browseButton = new JButton("...");
	browseButton.setPreferredSize(new Dimension(20,20));
	// No listener is attached; the button is only painted as part of the cell.
	return browseButton;
}

private void buildLayout() {
	    // An empty non-null tooltip registers the panel with ToolTipManager, so the mouse-event
	    // override is used.
	    setToolTipText("");
	setLayout(new BorderLayout());
	add("West", createSwatch());
	add("Center", createTextLabel());
	add("East", createBrowseButton());
        // Opaque, so the background set from the selection state fills the cell.
        setOpaque(true);
}

private Component createSwatch() {
	swatchLabel = new RendererSwatchLabel(this);
	swatchLabel.setPreferredSize(new Dimension(20,20));
	return swatchLabel;
}


/**
 * Painted by RendererSwatchLabel inside a 2-pixel inset. Without allowNull, a null color is
 * painted and stored as white; with allowNull, null gets only the outline.
 */
void paintSwatch(Graphics g) {

		double w = swatchLabel.getWidth();
		double h = swatchLabel.getHeight();
		Rectangle2D.Double r = new Rectangle2D.Double(2,2,w-4,h-4);

		Graphics2D g2 = (Graphics2D)g;
		if (!allowNull || (color != null)) {
			if (color == null) {
				color = Color.white;
			}
			g2.setColor(color);
			g2.fill(r);
		}
		g2.setColor(Color.black);
		g2.draw(r);
	}



	public Component getTableCellRendererComponent(JTable table,
													Object value,
													boolean isSeleted,
													boolean hasFocus,
													int row,
													int column) {
		java.awt.Color selectBack, selectFore;
		java.awt.Color noSelectBack, noSelectFore;

		// With allowNull a null value is kept, otherwise it becomes white; a value that is not a
		// Color fails the cast.
		if (allowNull) {
			color = (Color)value;
		} else {
			color = (value == null) ? NamedColors.white.getColor() : (Color)value;
		}

		selectBack = UIManager.getColor("Table.selectionBackground");
		selectFore = UIManager.getColor("Table.selectionForeground");

		noSelectBack = UIManager.getColor("Table.background");
		noSelectFore = UIManager.getColor("Table.foreground");

		Color b, f;

		// Selected rows use the look-and-feel selection colors, other rows the plain table colors.
		b = isSeleted ? selectBack :  noSelectBack;
		f = isSeleted ? selectFore :  noSelectFore;

		setBackground(b);
		// Only the text foreground changes; the swatch label is not opaque and shows the panel
		// background.
		textLabel.setForeground(f);

		// Passes the stored field back through setColor, which also sets the label text.
		setColor(color);
		return this;
	}

        private Color color;

	/**
	 * A named color shows its translated name, any other "(r, g, b)". Without allowNull, a null
	 * color leaves the previous text, but getTableCellRendererComponent never passes null in that
	 * case.
	 */
	public void setColor(Color color) {
            this.color = color;
		if (color != null) {
			NamedColor namedColor = NamedColors.findByColor(color);
			if (namedColor != null) {
				textLabel.setText(LanguageManager.getInstance().translate(namedColor.getName()));
			} else {

				StringBuffer buf = new StringBuffer();
				buf.append("(");
				buf.append(color.getRed());
				buf.append(", ");
				buf.append(color.getGreen());
				buf.append(", ");
				buf.append(color.getBlue());
				buf.append(")");

				textLabel.setText(buf.toString());
			}

		} else if (allowNull) {
			textLabel.setText(UNSPECIFIED_TEXT);
		}

	}

  public boolean getAllowNull() {
    return allowNull;
  }

  /**
   * Read on the next render, tooltip and swatch paint.
   */
  public void setAllowNull(boolean b) {
    allowNull = b;
  }
  
}
