/*
 * Places the checkbox on the west and a nested panel with the icon and text in the center. Each
 * update styles only the text label, so selection and focus highlight the text but not the
 * checkbox or the icon.
 */
package app.tree;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;

class PlainLayout implements CellLayout {

    final NodeCellPanel owner;

    PlainLayout(NodeCellPanel owner) {
        this.owner = owner;
    }

    public void build() {
        owner.setOpaque(false);
        owner.setLayout(new BorderLayout());
        owner.add("West", owner.checkBox);
        JPanel p = new JPanel();
        owner.add("Center", p);
        p.setLayout(new BorderLayout());
        p.add("West", owner.iconLabel);
        p.add("Center", owner.textLabel);
        p.setOpaque(false);
        // Opaque so that its background, set in update, is painted as the highlight.
        owner.textLabel.setOpaque(true);

    }

    public void update(boolean selected, boolean hasFocus, JTree tree) {
        owner.textLabel
                .setBorder(hasFocus ? UIManager
                        .getBorder("List.focusCellHighlightBorder")
                        : BorderFactory.createEmptyBorder(1, 1, 1, 1));
        if (selected) {
            owner.textLabel.setBackground(UIManager
                    .getColor("Tree.selectionBackground"));
            owner.textLabel.setForeground(UIManager
                    .getColor("Tree.selectionForeground"));
        } else {
            // Unselected text takes the tree's own colors, so a null tree fails here.
            owner.textLabel.setBackground(tree.getBackground());
            owner.textLabel.setForeground(tree.getForeground());
        }

    }

}
