/*
 * Renders TreeItem values in a JList or combo box. DefaultListCellRenderer first prepares the
 * label, then the item's icon, its text and, when the item carries one, its border replace what
 * was set. A static helper then swaps in the look-and-feel focus border for the selected combo
 * display cell on Windows.
 */
package app.tree;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

import app.jvm.SystemExec;
import p.ui.PilcrowLabel;

import sun.swing.DefaultLookup;

public class BorderedListCellRenderer extends DefaultListCellRenderer {

    public static final Border BLACK_LINE_BORDER = BorderFactory.createLineBorder(Color.black);
    /**
     * Created on first render and reused afterwards; item text is passed through it, and its
     * getText result is what the label shows.
     */
    private PilcrowLabel textHolder = null;

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        if (textHolder == null) {
            textHolder = new PilcrowLabel();
        }

        Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        TreeItem item = (TreeItem) value;

        if (c instanceof JLabel) {
            JLabel l = (JLabel) c;
            l.setIcon(item.getIcon());
            textHolder.setText(item.getText());
            l.setText(textHolder.getText());

            Border border = item.getBorder();
            if (border != null) {
                l.setBorder(border);
            }

            // Runs last so that it overrides any item border for the combo display cell.
            applyFocusBorder(l, ui, index, isSelected);
        }
        return c;
    }

    public static void applyFocusBorder(JLabel l, ComponentUI ui, int index, boolean isSelected) {
        // Swing passes index -1 when a combo box paints its current value outside the popup list.
        if (index == -1 && isSelected && SystemExec.isWindows()) {
            l.setBorder(DefaultLookup.getBorder(l, ui, "List.focusCellHighlightBorder"));
        }
    }
}
