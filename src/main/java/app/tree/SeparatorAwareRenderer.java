/*
 * Wraps another list renderer. A TreeItem whose user object is a JSeparator is drawn as that
 * separator, and any other TreeItem has its text put on the delegate's component when that
 * component is a JLabel.
 */
package app.tree;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;

public class SeparatorAwareRenderer implements ListCellRenderer {

    private final ListCellRenderer delegate;

    public SeparatorAwareRenderer(ListCellRenderer delegate) {
        this.delegate = delegate;
    }

    public Component getListCellRendererComponent(JList jlist, Object obj, int i, boolean flag, boolean flag1) {
        // The delegate always runs first, even for separator rows, whose component is then
        // discarded.
        Component c = delegate.getListCellRendererComponent(jlist, obj, i, flag, flag1);
        if (obj instanceof TreeItem) {
            TreeItem item = (TreeItem) obj;
            Object o = item.getUserObject();
            if (o instanceof JSeparator) {
                JSeparator sep = (JSeparator) o;
                c = sep;
            }else if (c instanceof JLabel){
                JLabel l = (JLabel) c;
                l.setText(item.getText());

            }
        }
        return c;
    }
}
