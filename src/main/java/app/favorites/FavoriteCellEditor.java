package app.favorites;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits the nick name of a user favorite in place (F2); it starts with the current name.
 */
class FavoriteCellEditor extends DefaultCellEditor {
	FavoriteCellEditor() {
		super(new JTextField());
		getComponent().setName("FavoriteFolderEditor");
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		JTextField field = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
		field.setText(value == null ? "" : value.toString());
		field.selectAll();
		return field;
	}
}
