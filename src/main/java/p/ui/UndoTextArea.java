/*
 * Text area with Ctrl+Z undo and Ctrl+Y redo. It records each document edit in a package-visible
 * UndoManager, which the bound actions read, and drops all history whenever setText replaces the
 * content.
 */
package p.ui;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

public class UndoTextArea
		extends JTextArea
		implements UndoableEditListener {
	UndoManager undoManager = new UndoManager();

  public UndoTextArea(int w, int h) {
    super(w, h);
    
    installKeyBindings();
	}
  public UndoTextArea() {
  	installKeyBindings();
  }
  
  private void installKeyBindings() {
		bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
				InputEvent.CTRL_MASK),
				"undo-action",
				new UndoAction(this));
		bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_Y,
				InputEvent.CTRL_MASK),
				"redo-action",
				new RedoAction(this));
		// Listens only on the document present now, so a document set later is not recorded.
		getDocument ().addUndoableEditListener(this);
	}
	
	private void bindKey(KeyStroke ks, Object key, Action action) {
		getInputMap ().put(ks, key);
		getActionMap ().put(key, action);
	}
	
  // records undoable edits of the document
  public void undoableEditHappened (UndoableEditEvent e) {
    undoManager.addEdit (e.getEdit ());
  }

  @Override
  public void setText(String newdata) {
  	super.setText(newdata);
  	
  	// Cleared after super.setText, since the replacement itself fires undoable edits that Ctrl+Z
  	// could otherwise undo.
  	undoManager.discardAllEdits();
  }
}
