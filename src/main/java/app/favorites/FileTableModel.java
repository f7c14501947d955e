/*
 * Table model for a four-column details view backed by a File array, where getValueAt returns the
 * row's File for every column. Editing column 0 renames the file on disk, then updates both the
 * array slot and the item at the same row of the owner's file list, so table rows and list rows
 * must share indexes.
 */
package app.favorites;

import java.io.File;
import java.util.Locale;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

@SuppressWarnings("rawtypes")
class FileTableModel extends DefaultTableModel {

	/**
	 * English defaults, replaced in loadColumnNames by the chooser's localized strings when a
	 * lookup returns one.
	 */
	private String[] columnNames = new String[] {
			"Name", "Size", "Type", "Date Modified"
		};
	private Class[] columnClasses = new Class[] {
			String.class,
			Long.class, String.class, Long.class
		};

	private File[] f;
	private boolean editable;

	public FileTableModel(DetailsView owner) {
		this(owner, null);
		// Starts read-only; setEditable must be called before column 0 accepts edits.
		editable = false;
		loadColumnNames();
	}
	
	private void loadColumnNames() {
		Locale l = owner.getLocale();
		String name = owner.chooser.getLocalizedString("FileChooser.fileNameHeaderText", l, columnNames[0]);
		String size = owner.chooser.getLocalizedString("FileChooser.fileSizeHeaderText", l, columnNames[1]);
		String type = owner.chooser.getLocalizedString("FileChooser.fileTypeHeaderText", l, columnNames[2]);
		String date = owner.chooser.getLocalizedString("FileChooser.fileDateHeaderText", l, columnNames[3]);
		if(name != null)
			columnNames[0] = name;
		if(size != null)
			columnNames[1] = size;
		if(type != null)
			columnNames[2] = type;
		if(date != null)
			columnNames[3] = date;
	}

	public FileTableModel(DetailsView owner, File files[]) {
		this.owner = owner;
		f = files;
	}

	public int getRowCount() {
		if(f != null)
			return f.length; 
		else
			return 0;
	}

	public int getColumnCount() { 
		return 4; 
	}

	public String getColumnName(int column) { 
		return columnNames[column]; 
	}

	public Class getColumnClass(int column) {
		return columnClasses[column];
	}
	
	public boolean isCellEditable(int row, int column) {
		return editable && column == 0;
	}

	public Object getValueAt(int row, int column) {
		// Rows past the end of the array, or any row when there is no array, yield null.
		if(f != null && f.length > row) 
			return f[row];
		else 
			return null;
	}
	
	@Override
	public void setValueAt(Object aValue, int row, int column) {
	    // Only String values in column 0 rename; an unchanged name does nothing, and a failed
	    // rename shows an error with the old display name and leaves the array as it was.
	    if(0 == column && aValue instanceof String) {
	    	File file = f[row];
	    	String newName = (String)aValue;
	    	if(file.getName().equals(newName)) return;
	    	File renamedFile = FileChooserUtils.renameFile(file, newName);
	    	if(renamedFile == null) {
	    		String fileName = owner.chooser.getFileSystemView().getSystemDisplayName(file);
	    		MessageUtils.showError(SwingUtilities.getRoot(owner.component), fileName);
	    		return;
	    	}
	    	else
	    		f[row] = renamedFile;
	    	FileListItem item = (FileListItem)owner.fileList.getModel().getElementAt(row);
	    	item.update(renamedFile, owner.chooser.getFileSystemView().getSystemDisplayName(renamedFile));
	    }
	}
	
	public File[] getFiles() {
		return f;
	}
	
	public void setFiles(File[] files)  {
		f = files;
	}
	
	public boolean isEditable() {
		return editable;
	}
	
	public void setEditable(boolean b) {
		editable = b;
	}
	
	final DetailsView owner;
}
