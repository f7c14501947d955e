/*
 * Paints a TreeItem as a checkbox carrying its text, tooltip and icon, with the tick taken from a
 * CheckStateHandler. The same instance is reconfigured and returned for every row.
 */
package app.tree;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

public class CheckBoxCellRenderer extends JCheckBox implements TreeCellRenderer {
    private final CheckStateHandler checkModel;

    public CheckBoxCellRenderer(CheckStateHandler csh) {
        this.checkModel = csh;
        setOpaque(true);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        // A focused cell gets the list focus border; any other cell gets an empty border of 1
        // pixel on each side.
        setBorder(hasFocus ? UIManager
                .getBorder("List.focusCellHighlightBorder")
                : BorderFactory.createEmptyBorder(1, 1, 1, 1));

        if (selected) {
            setBackground(UIManager.getColor("Tree.selectionBackground"));
            setForeground(UIManager.getColor("Tree.selectionForeground"));
        } else {
            setBackground(UIManager.getColor("Tree.background"));
            setForeground(UIManager.getColor("Tree.foreground"));
        }

        TreeItem item = (TreeItem) value;
        setText(item.getText());
        setToolTipText(item.getToolTip());
        setIcon(item.getIcon());

        // The tick reflects the handler and is independent of the row's tree selection, which only
        // sets the colors.
        setSelected(checkModel.isChecked(item));

        return this;
    }
}
