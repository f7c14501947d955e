/*
 * Extends ItemCellRenderer with an extra label on the east side that shows an IconItem's extra
 * icon. configure updates that label and then hands off to the parent for the icon, text and
 * colors.
 */
package app.tree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;

public class IconItemCellRenderer extends ItemCellRenderer {

    public IconItemCellRenderer() {
        this(false);
    }

    public IconItemCellRenderer(boolean transparentWhenUnselected) {
        super(transparentWhenUnselected);
        eastLabel = new JLabel();
        add("East", eastLabel);
    }

    private JLabel eastLabel = null;

    @Override
    protected Component configure(Object val, boolean selected,
            boolean hasFocus, boolean expanded, Component c) {
        if (transparentWhenUnselected && !selected) {
            eastLabel.setOpaque(false);
        }
        TreeItem item = (TreeItem) val;
        boolean enabled = c.isEnabled();
        // The east label is visible only for an IconItem with a non-null extra icon; a null item
        // or a plain item hides it.
        if (item != null) {
            if (item instanceof IconItem) {
                IconItem i = (IconItem) item;
                Icon icon = i.getExtraIcon();
                if (icon == null) {
                    eastLabel.setVisible(false);
                } else {
                    eastLabel.setVisible(true);
                    eastLabel.setIcon(icon);
                }
            } else {
                eastLabel.setVisible(false);
            }
        } else {
            eastLabel.setVisible(false);
        }
        // Compared against this panel's enabled state before super.configure changes it, so the
        // east label and the panel switch together.
        if (enabled != isEnabled()) {
            eastLabel.setEnabled(enabled);
        }
        return super.configure(val, selected, hasFocus, expanded, c);
    }
}
