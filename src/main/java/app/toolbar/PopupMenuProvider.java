package app.toolbar;

import javax.swing.JPopupMenu;

/**
 * Inquiry protocol to request a JPopupMenu from an implementing Java
 * object.<p>
 *
 *
 */
public interface PopupMenuProvider
{
    /**
     * Supplies the popup menu to show.
     *
     * @return a JPopupMenu
     */
    JPopupMenu getPopupMenu();
}
