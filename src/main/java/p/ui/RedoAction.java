/*
 * Swing action that redoes the last undone edit through its UndoTextArea's undo manager;
 * updateEnabled shows whether a redo exists.
 */
package p.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RedoAction extends AbstractAction {
	final UndoTextArea textArea;

	public RedoAction(UndoTextArea textArea) {
    super("Redo");
    
    this.textArea = textArea;
  }

  public void actionPerformed(ActionEvent e) {
    if(textArea.undoManager.canRedo()) {
      textArea.undoManager.redo();
    }
  }

  public void updateEnabled() {
    setEnabled(textArea.undoManager.canRedo());
  }
}
