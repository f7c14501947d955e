/*
 * Arranges a NodeCellPanel's parts once in build, then restyles them on each paint in update.
 */
package app.tree;

import javax.swing.JTree;

interface CellLayout {

    public abstract void build();

    public abstract void update(boolean selected, boolean hasFocus, JTree tree);

}
