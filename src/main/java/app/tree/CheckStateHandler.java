/*
 * Stores the check state of TreeItems for the checkbox renderer and editor.
 */
package app.tree;

public interface CheckStateHandler {

    public void setChecked(TreeItem item, boolean value);

    public boolean isChecked(TreeItem item);

}
