/*
 * A reusable panel that renders TreeItems in both JLists and JTrees, with an icon label on the
 * west and a PilcrowLabel for the text in the center. Both renderer entry points lead into
 * configure, which loads the item, applies the host component's colors and enabled state, and
 * resizes the panel. Subclasses change the output by overriding configure, textFor, fontFor or
 * applyColors.
 */
package app.tree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import p.ui.PilcrowLabel;

public class ItemCellRenderer extends JPanel implements ListCellRenderer,
        TreeCellRenderer {

    public ItemCellRenderer() {
        this(false);
    }

    public ItemCellRenderer(boolean transparentWhenUnselected) {
        iconLabel = new JLabel();
        this.transparentWhenUnselected = transparentWhenUnselected;
        textLabel = new PilcrowLabel();
        textLabel.setOpaque(true);
        setLayout(new BorderLayout());
        add("West", iconLabel);
        add("Center", textLabel);
        setOpaque(false);
    }

    private JLabel iconLabel = null;
    private JLabel textLabel = null;
    /**
     * When true, unselected cells leave their labels non-opaque so that the host background shows
     * through.
     */
    protected boolean transparentWhenUnselected;

    /**
     * Tree values must be DefaultMutableTreeNodes whose user object is a TreeItem or null; the
     * tree supplies the unselected colors and the enabled state.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        return configure(((DefaultMutableTreeNode) value).getUserObject(),
                selected, hasFocus, expanded, tree);
    }

    /**
     * When set, the colors and enabled state come from this component instead of from the tree or
     * list being painted.
     */
    private Component overrideComponent = null;

    public void setOverrideComponent(Component c) {
        overrideComponent = c;
    }

    protected Component configure(Object val, boolean selected,
            boolean hasFocus, boolean expanded, Component c) {
        if (overrideComponent != null) {
            c = overrideComponent;
        }
        if (transparentWhenUnselected && !selected) {
            iconLabel.setOpaque(false);
            textLabel.setOpaque(false);
        } else {
            textLabel.setOpaque(true);
        }
        TreeItem item = (TreeItem) val;
        boolean enabled = c.isEnabled();
        if (item != null) {
            Icon icon = null;
            // In a tree, an expanded node shows its selected icon and falls back to the plain
            // icon; for example, an expanded node with no selected icon uses getIcon.
            if (expanded) {
                icon = item.getSelectedIcon();
            }
            if (icon == null) {
                icon = item.getIcon();
            }
            iconLabel.setIcon(icon);
            textLabel.setText(textFor(item, enabled));
            Font font = fontFor(item);
            textLabel.setFont(font);
            setToolTipText(item.getToolTip());
            Color bg, fg;
            // Unselected cells take the host's colors. Selected cells use the list's selection
            // colors, or the tree selection colors from UIManager for any other host.
            if (!selected) {
                bg = c.getBackground();
                fg = c.getForeground();
            } else if (c instanceof JList) {
                JList list = (JList) c;
                bg = list.getSelectionBackground();
                fg = list.getSelectionForeground();
            } else {
                bg = UIManager.getColor("Tree.selectionBackground");
                fg = UIManager.getColor("Tree.selectionForeground");
            }
            applyColors(selected, hasFocus, bg, fg, c, textLabel);
        } else {
            iconLabel.setIcon(null);
            textLabel.setText("");
            setToolTipText(null);
            applyColors(selected, hasFocus, c.getBackground(),
                    c.getForeground(), c, textLabel);
        }
        if (enabled != isEnabled()) {
            setEnabled(enabled);
            iconLabel.setEnabled(enabled);
            textLabel.setEnabled(enabled);
        }
        // Sizes the panel to its preferred size and lays out its children now, so the labels have
        // bounds before the caller paints or measures the panel.
        setSize(getPreferredSize());
        validate();
        return this;
    }

    /**
     * An item without a font falls back to the look-and-feel Label.font.
     */
    protected Font fontFor(TreeItem value) {
        Font font = value.getFont();
        if (font == null) {
            font = UIManager.getFont("Label.font");
        }
        return font;
    }

    /**
     * Colors and border go on the given label only; focus gives it the list focus border, and
     * otherwise it gets an empty border of 1 pixel on each side.
     */
    protected void applyColors(boolean selected, boolean hasFocus, Color bg,
            Color fg, Component c, JLabel l) {
        l.setBackground(bg);
        l.setForeground(fg);
        l
                .setBorder(!hasFocus ? BorderFactory.createEmptyBorder(1, 1, 1,
                        1) : UIManager.getBorder("List.focusCellHighlightBorder"));
    }

    protected String textFor(TreeItem item, boolean enabled) {
        return item.getText();
    }

    /**
     * Lists never pass expanded, so items here always show their plain icon.
     */
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        return configure(value, isSelected, cellHasFocus, false, list);
    }
}
