/*
 * Exposes a name, install editions and menu-item properties; validation reads the editions.
 */
package app.product;

public interface ShortcutHolder {
    public String getName();
    public InstallEdition[] getShortcuts();
    public ProductProperty[] getMenuItems();
}
