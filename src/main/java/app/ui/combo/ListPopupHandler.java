package app.ui.combo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JList;

/**
 * Keeps the popup list of a ListPopupComboBox in step with the combo box:
 * the item under the mouse is highlighted, a click selects it and closes the popup.
 */
class ListPopupHandler implements PropertyChangeListener, ItemListener, MouseListener, MouseMotionListener {
	final ListPopupComboBox comboBox;
	final ListComboPopup popup;

	ListPopupHandler(ListPopupComboBox comboBox, ListComboPopup popup) {
		this.comboBox = comboBox;
		this.popup = popup;
	}

	private JList list() {
		return (JList) comboBox.getPopupContent();
	}

	/** Selects the highlighted item and closes the popup. */
	void performPrimaryAction() {
		int index = list().getSelectedIndex();
		if (index >= 0) comboBox.setSelectedIndex(index);
		popup.hide();
	}

	/** Closes the popup without changing the selection. */
	void performSecondaryAction() {
		popup.hide();
	}

	public void propertyChange(PropertyChangeEvent e) {
		if ("model".equals(e.getPropertyName())) list().setModel(comboBox.getModel());
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) list().setSelectedIndex(comboBox.getSelectedIndex());
	}

	public void mouseReleased(MouseEvent e) {
		mouseMoved(e);
		performPrimaryAction();
	}

	public void mouseMoved(MouseEvent e) {
		int index = list().locationToIndex(e.getPoint());
		if (index >= 0) list().setSelectedIndex(index);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}
}
