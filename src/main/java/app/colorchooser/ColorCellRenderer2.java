/*
 * Renders each NamedColor list cell as a small color swatch on the left beside its translated
 * name, with list-style selection colors, a focus border and an RGB tooltip.
 * getListCellRendererComponent stores the cell's NamedColor in value and sets up the labels, and
 * the swatch label's paint then calls back into paintSwatch, which reads value, so a cell must be
 * configured before its swatch is painted. One instance serves every row of the list.
 */
package app.colorchooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;

import app.i18n.LanguageManager;

public class ColorCellRenderer2 extends JPanel implements ListCellRenderer {
    private JLabel swatch;
    private JLabel nameLabel;
    /**
     * Cell value from the most recent getListCellRendererComponent call; paintSwatch reads it when
     * the swatch label paints.
     */
    private NamedColor value;

    public ColorCellRenderer2() {
        setLayout(new BorderLayout());

        // West
        swatch = new RendererSwatchLabel2(this);
        swatch.setOpaque(true);

        // Center
        nameLabel = new
                JLabel((String)null,JLabel.LEFT);
        nameLabel.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
        nameLabel.setOpaque(true);

        setBackground(null);

        add("West", swatch);
        swatch.setPreferredSize(new Dimension(30, 18));
        add("Center", nameLabel);
    }

    /**
     * Fills the swatch inside a 3-pixel inset with the cell's color and outlines it in black; at
     * the preferred 30x18 size that is a 24x12 rectangle starting at (3, 3).
     */
    final void paintSwatch(Graphics g) {
        int cw = swatch.getWidth();
        int ch = swatch.getHeight();
        int border = 3;

        // Fill
        g.setColor(value.getColor());
        g.fillRect(border, border, cw - border * 2, ch - border * 2);

        // Trim
        g.setColor(Color.black);
        g.drawRect(border, border, cw - border * 2, ch - border * 2);
    }

    public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {

        // Set border
        Border border;
        if (cellHasFocus) {
            // Focused cells get the look and feel's focus border, others an empty one-pixel
            // border.
            border = UIManager.getBorder("List.focusCellHighlightBorder");
        } else {
            border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
        }

        setBorder(border);

        // Set colors
        Color bg = UIManager.getColor(isSelected ? "List.selectionBackground" :
                "List.background");
        Color fg = UIManager.getColor(isSelected ? "List.selectionForeground" :
                "List.foreground");
        swatch.setBackground(bg);
        nameLabel.setBackground(bg);
        nameLabel.setForeground(fg);

        // Set label
        this.value = (NamedColor)value;
        // The list value must be a NamedColor, since it is cast here; its name is used as a
        // translation key.
        nameLabel.setText(LanguageManager.getInstance().translate(this.value.getName()));
        
        // The tooltip is the shown name plus the RGB components, e.g. a name shown as Red with
        // Color.red gives "Red (255, 0, 0)".
        StringBuffer sb = new StringBuffer();
        sb.append(nameLabel.getText());
        sb.append(" (");
        Color col = this.value.getColor();
        sb.append(col.getRed());
        sb.append(", ");
        sb.append(col.getGreen());
        sb.append(", ");
        sb.append(col.getBlue());
        sb.append(")");
        setToolTipText(sb.toString());

        return this;
    }
}
