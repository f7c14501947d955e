/*
 * Holds a checkbox, an icon label and a text label, and hands their arrangement and per-paint
 * styling to a CellLayout chosen once in the constructor. configure loads a SelectableItem into
 * the components and then calls the layout's update.
 */
package app.tree;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;

public class NodeCellPanel extends JPanel {

    JCheckBox checkBox = new JCheckBox();

    protected JCheckBox getCheckBox() {
        return checkBox;
    }

    JLabel iconLabel;
    JLabel textLabel;

    /**
     * The components must exist before build, because build adds them to the panel.
     */
    protected NodeCellPanel(boolean selectionLayout) {
        checkBox.setOpaque(false);
        checkBox.setBorder(BorderFactory.createEmptyBorder(2, 3, 2, 3));
        iconLabel = new JLabel();
        textLabel = new JLabel();
        setOpaque(false);
        if (selectionLayout) {
            layout = new SelectionLayout(this);
        } else {
            layout = new PlainLayout(this);
        }
        layout.build();
    }

    private CellLayout layout;

    protected void configure(SelectableItem item, boolean selected,
            boolean hasFocus, JTree tree, boolean useSelectedIcon) {
        checkBox.setSelected(item.isSelected());
        Icon icon;
        // With useSelectedIcon set, the selected icon is preferred, and the plain icon is used
        // when it is null.
        if (useSelectedIcon) {
            icon = item.getSelectedIcon();
            if (icon == null) {
                icon = item.getIcon();
            }
        } else {
            icon = item.getIcon();
        }
        iconLabel.setIcon(icon);
        textLabel.setText(item.getText());
        textLabel.setFont(item.getFont());
        layout.update(selected, hasFocus, tree);
    }
}
