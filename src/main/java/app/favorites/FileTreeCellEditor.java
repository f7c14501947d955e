/*
 * Edits a file node's name in the tree: the default editor is started with the file's name instead
 * of the node, and the field shows the renderer's cached icon for that file.
 */
package app.favorites;

import java.awt.Component;
import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

public class FileTreeCellEditor extends DefaultTreeCellEditor {

    private DefaultMutableTreeNode currentNode;

    public FileTreeCellEditor(final JTree tree, final DefaultTreeCellRenderer renderer) {
        super(tree, renderer);
    }

    @Override
    public Component getTreeCellEditorComponent(final JTree tree, final Object value, final boolean isSelected,
            final boolean expanded, final boolean leaf, final int row) {
        Component c = null;
        if (value instanceof DefaultMutableTreeNode) {
            final DefaultMutableTreeNode tnode = (DefaultMutableTreeNode)value;
            // currentNode must be set before the super call, because super runs determineOffset,
            // which reads it to pick the icon; it is cleared once the editor component exists.
            currentNode = tnode;
            final Object userObject = tnode.getUserObject();
            if (userObject instanceof File) {
                final File thisFile = (File)userObject;
                c = super.getTreeCellEditorComponent(tree, thisFile.getName(), isSelected, expanded, leaf, row);
                currentNode = null;
            }
        }
        // Nodes without a File user object give a null component.
        return c;
    }

    @Override
    protected void determineOffset(final JTree tree, final Object value, final boolean isSelected,
                     final boolean expanded, final boolean leaf, final int row) {
        super.determineOffset(tree, value, isSelected, expanded, leaf, row);
        if (currentNode != null && renderer instanceof FileTreeCellRenderer) {
            // Only during a file edit does the icon come from the renderer's cache; otherwise the
            // editing icon chosen by super stays.
            editingIcon = ((FileTreeCellRenderer)renderer).getNodeIcon(currentNode);
        }
    }

    protected void stopTimer() {
        if (timer != null && timer.isRunning()) {
            timer.stop();
        }
    }

}
