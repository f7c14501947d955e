/*
 * Links the editor's popup menu to cell editing. Hiding the popup stops editing when
 * stopOnPopupHide is set. A cancelled popup calls cancelCellEditing, which does nothing while the
 * editor's popupShown flag is still true.
 */
package app.colorchooser;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class PopupVisibilityListener implements PopupMenuListener {

    final ColorCellEditor editor;
    PopupVisibilityListener(ColorCellEditor editor) {
        this.editor = editor;
    }
    /**
     * No action is needed when the popup is about to appear.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent ev)
        {
        }
    public void popupMenuWillBecomeInvisible(PopupMenuEvent ev)
        {
            if (editor.stopOnPopupHide)
                editor.stopCellEditing();
        }
    public void popupMenuCanceled(PopupMenuEvent ev)
        {
            editor.cancelCellEditing();
        }


}
