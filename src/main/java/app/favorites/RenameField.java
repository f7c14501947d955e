package app.favorites;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * The in-place editor of a file name in the file view: Enter or leaving it renames,
 * Escape cancels; characters not allowed in file names are not taken.
 */
class RenameField extends JTextField implements ActionListener, FocusListener {
	final FileViewPanel panel;

	RenameField(FileViewPanel panel) {
		this.panel = panel;
		addActionListener(this);
		addFocusListener(this);
	}

	void showAt(Rectangle r, String text) {
		setText(text);
		panel.getComponent().add(this);
		// Made wider than the cell when the text needs it, by the preferred width plus 10 pixels,
		// so the whole name shows.
		setBounds(r.x, r.y, Math.max(r.width, getPreferredSize().width + 10), r.height);
		setVisible(true);
		requestFocusInWindow();
		selectAll();
	}

	void hideEditor() {
		Container parent = getParent();
		if (parent != null) {
			parent.remove(this);
			parent.repaint();
			parent.requestFocusInWindow();
		}
	}

	public void actionPerformed(ActionEvent e) {
		panel.commitEdit();
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		// A temporary focus loss does not commit, and a null parent means the editor is already
		// hidden.
		if (getParent() != null && !e.isTemporary())
			panel.commitEdit();
	}

	@Override
	protected void processKeyEvent(KeyEvent e) {
		// Escape cancels on key press. Typed characters the panel rejects are consumed and never
		// inserted.
		if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			e.consume();
			panel.cancelEdit();
		} else if (e.getID() == KeyEvent.KEY_TYPED && !panel.isValidNameChar(e.getKeyChar()))
			e.consume();
		else
			super.processKeyEvent(e);
	}
}
