/*
 * Applies each bounds rectangle reported to onPathBounds to the CheckBoxTreeCellEditor that the
 * handler was created for.
 */
package app.tree;

import java.awt.Rectangle;

import p.tree.PathBoundsHandler;

class EditorBoundsHandler extends PathBoundsHandler {

    final CheckBoxTreeCellEditor editor;

    EditorBoundsHandler(CheckBoxTreeCellEditor editor) {
        super();
        this.editor = editor;
    }

    @Override
    protected void onPathBounds(Rectangle bounds) {
        editor.setBounds(bounds);
    }
}
