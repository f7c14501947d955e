/*
 * A plain holder for what the renderers draw for one entry: text, icon, optional selected icon,
 * font, tooltip, border and an arbitrary user object. Each of these is null unless a constructor
 * or setter supplies it, and the setters accept null.
 */
package app.tree;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.border.Border;

public class TreeItem {

    public TreeItem(String text) {
        this(text, null, null);
    }

    private Font font = null;

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public TreeItem(String text, Icon icon) {
        this(text, icon, null);
    }

    /**
     * Goes through the setters, so a subclass that overrides them also changes construction.
     */
    public TreeItem(String text, Icon icon, Object userObject) {
        setText(text);
        setIcon(icon);
        setUserObject(userObject);
    }

    /**
     * Returns the text unchanged, including null.
     */
    @Override
    public String toString() {
        return getText();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    private String text = null;
    private Icon icon = null;
    /**
     * Used in place of icon when a tree node is expanded, with icon as the fallback when this is
     * null.
     */
    private Icon selectedIcon = null;
    private String toolTip = null;
    private Object userObject = null;

    public String getToolTip() {
        return toolTip;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }

    public Icon getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(Icon selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    public Border getBorder() {
        return border;
    }

    /**
     * Only BorderedListCellRenderer reads it; a null border leaves that renderer's own border in
     * place.
     */
    private Border border;
}
