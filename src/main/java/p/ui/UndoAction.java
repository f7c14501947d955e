/*
 * Swing action that undoes the latest recorded edit through its UndoTextArea's undo manager;
 * updateEnabled shows whether an undo exists.
 */
package p.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class UndoAction
		extends AbstractAction {
	final UndoTextArea textArea;

  public UndoAction(UndoTextArea textArea) {
    super("Undo");
    
    this.textArea = textArea;
  }

  public void actionPerformed(ActionEvent e) {
    if(textArea.undoManager.canUndo()) {
      textArea.undoManager.undo();
    }
  }

  public void updateEnabled() {
    setEnabled(textArea.undoManager.canUndo());
  }
}
