/*
 * Puts the icon on the west and an opaque panel holding the checkbox and text in the center. The
 * selection background and the focus border therefore cover both the checkbox and the text, but
 * leave the icon outside.
 */
package app.tree;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;

class SelectionLayout implements CellLayout {

    final NodeCellPanel owner;

    SelectionLayout(NodeCellPanel owner) {
        this.owner = owner;
    }

    public void build() {
        // Created in build, so update must not run before build.
        panel = new JPanel();
        panel.setOpaque(true);
        panel.setLayout(new BorderLayout());
        panel.add("West", owner.checkBox);
        panel.add("Center", owner.textLabel);
        owner.setLayout(new BorderLayout());
        owner.add("West", owner.iconLabel);
        owner.add("Center", panel);
    }

    private JPanel panel;

    /**
     * The background goes on the inner panel and the foreground on the text label; unselected
     * cells use the tree's colors.
     */
    public void update(boolean selected, boolean hasFocus, JTree tree) {
        panel.setBorder(hasFocus
                ? UIManager.getBorder("List.focusCellHighlightBorder")
                : BorderFactory.createEmptyBorder(1, 1, 1, 1));
        if (selected) {
            panel.setBackground(UIManager.getColor("Tree.selectionBackground"));
            owner.textLabel.setForeground(UIManager
                    .getColor("Tree.selectionForeground"));
        } else {
            panel.setBackground(tree.getBackground());
            owner.textLabel.setForeground(tree.getForeground());
        }

    }

}
