/*
 * A TreeItem that can carry a second icon, which IconItemCellRenderer shows on the right of the
 * cell. That icon is null unless it is given to the four-argument constructor or to setExtraIcon.
 */
package app.tree;

import javax.swing.Icon;

public class IconItem extends TreeItem {
    private Icon extraIcon = null;

    public IconItem(String text) {
        this(text, null, null);
    }

    public IconItem(String text, Icon icon) {
        this(text, icon, null);
    }

    public IconItem(String text, Icon icon, Object userObject) {
        super(text, icon, userObject);
    }

    public IconItem(String text, Icon icon, Icon extraIcon, Object userObject) {
        super(text, icon, userObject);
        this.extraIcon = extraIcon;
    }

    public void setExtraIcon(Icon icon) {
        extraIcon = icon;
    }

    public Icon getExtraIcon() {
        return extraIcon;
    }
}
