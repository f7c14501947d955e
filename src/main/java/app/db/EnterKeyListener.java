/*
 * Handles the Enter key in a presented dialog by clicking its OK button, but only if OK is enabled
 * and present. Before clicking, it commits text typed into an editable combo box. In a table that
 * is editing a cell, it only stops the edit, so a second Enter confirms.
 */
package app.db;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

class EnterKeyListener extends KeyAdapter {
	final DialogPresenter base;

	EnterKeyListener(DialogPresenter aBase) {
		base = aBase;
	}

	@Override
	public void keyPressed(KeyEvent aEvent) {
		if (KeyStroke.getKeyStrokeForEvent(aEvent).equals(DialogKeyStrokes.ENTER)) {
			if (base.dialog.isOkEnabled()) {
				AbstractButton defButton = base.dialog.getOkButton();
				if (defButton != null) {
					commitComboEdit(aEvent.getComponent());
					boolean execute = true;
					Object source = aEvent.getSource();
					if (source instanceof JTable) {
						JTable table = (JTable) source;
						if (table.isEditing()) {
							execute = false;
							table.getCellEditor().stopCellEditing();
						}
					}
					if (execute) {
						// doClick(0) fires the button without holding its pressed look.
						defButton.doClick(0);
					}
				}
			}
		}
	}

	private void commitComboEdit(Component aComponent) {
		// Pushes the text typed into an editable combo box into the combo before the default button fires
		if (aComponent instanceof JTextField) {
			Container parent = aComponent.getParent();
			if (parent instanceof JComboBox) {
				JComboBox box = (JComboBox) parent;
				box.actionPerformed(null);
				box.contentsChanged(null);
			}
		}
	}

}
