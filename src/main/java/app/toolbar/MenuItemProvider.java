package app.toolbar;

import javax.swing.JMenuItem;

/**
 * Inquiry protocol to request a JMenuItem from an implementing Java
 * object.<p>
 *
 *
 */
public interface MenuItemProvider
{
    /**
     * Fetches the menu item of the implementing class.
     *
     * @return Toolbar action item.  
     */
    JMenuItem getMenuItem();
}
