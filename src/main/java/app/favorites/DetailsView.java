/*
 * Holds the current folder's files in the array files and shows them in two components: a JList
 * over listModel and a JTable over tableModel. The table uses the list's selection model, so one
 * selection holds in both views. component is the one currently shown, and setViewType swaps it
 * into the scroll pane. Selection indices index into files, so showFiles replaces the array and
 * both models together. refresh lists and sorts the folder, then restores the selection by File
 * equality.
 */
package app.favorites;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The file view of the FileChooser: the files of the current folder as a list
 * (view type 0) or as a details table (view type 1), which share one selection.
 */
class DetailsView extends FileViewPanel implements ListSelectionListener {
	JList fileList;
	JTable table;
	JComponent component;
	private DefaultListModel listModel;
	private FileTableModel tableModel;
	private JScrollPane scrollPane;
	private File[] files;

	DetailsView(FileChooser chooser, ActionProvider controller) {
		super(chooser, controller);
	}

	protected void setView(RenameField view) {
		files = new File[0];
		listModel = new DefaultListModel();
		fileList = new JList(listModel);
		// With vertical wrap and a visible row count of -1, cells fill columns top to bottom. They
		// wrap into new columns as the viewport height allows.
		fileList.setLayoutOrientation(JList.VERTICAL_WRAP);
		fileList.setVisibleRowCount(-1);
		FileCellRenderer renderer = new FileCellRenderer();
		fileList.setCellRenderer(renderer);
		tableModel = new FileTableModel(this);
		table = new JTable(tableModel);
		// Sharing the list's selection model keeps the list and the table on the same selected
		// rows.
		table.setSelectionModel(fileList.getSelectionModel());
		table.setShowGrid(false);
		table.setFillsViewportHeight(true);
		for (int i = 0; i < tableModel.getColumnCount(); i++)
			table.getColumnModel().getColumn(i).setCellRenderer(renderer);
		table.getColumnModel().getColumn(0).setPreferredWidth(200);
		fileList.getSelectionModel().addListSelectionListener(this);
		scrollPane = new JScrollPane(fileList);
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
		component = fileList;
	}

	/** Both the list and the table get the mouse, key and focus handlers. */
	@Override
	protected void addListeners() {
		// The inherited method installs its handlers on component, so it runs once for the table
		// and once for the list. It leaves component set to the list.
		component = table;
		super.addListeners();
		component = fileList;
		super.addListeners();
	}

	@Override
	protected void installMouseHandlers() {
		component = table;
		super.installMouseHandlers();
		component = fileList;
		super.installMouseHandlers();
	}

	void setViewType(int type) {
		cancelEdit();
		// Type 1 shows the table; any other value shows the list.
		component = type == 1 ? table : fileList;
		scrollPane.setViewportView(component);
		component.requestFocusInWindow();
	}

	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events are skipped. setSelectedFiles wraps its changes in an adjusting
		// block, so listeners get one event at the end.
		if (!e.getValueIsAdjusting())
			onSelectionChanged(e);
	}

	protected void showFiles(File[] newFiles) {
		// A null listing is shown as an empty folder.
		files = newFiles == null ? new File[0] : newFiles;
		listModel.clear();
		for (int i = 0; i < files.length; i++)
			listModel.addElement(new FileListItem(files[i], chooser.getFileSystemView().getSystemDisplayName(files[i])));
		tableModel.setFiles(files);
		tableModel.fireTableDataChanged();
	}

	/** Lists the current folder again (folders first, by name), keeping the selection. */
	public void refresh() {
		File[] selected = getSelectedFiles();
		File dir = chooser.getCurrentDirectory();
		File[] list = dir == null ? null : chooser.listFiles(dir);
		if (list == null)
			list = new File[0];
		// Sorts on the key !isDirectory, where false comes before true, so folders come first.
		// Names are then compared ignoring case. For example, folder src, folder Docs and file
		// a.txt give Docs, src, a.txt.
		Arrays.sort(list, Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName, String.CASE_INSENSITIVE_ORDER));
		setFiles(list);
		// The earlier selection is matched by File equality against the new list. Files that are
		// gone are dropped.
		setSelectedFiles(selected);
	}

	void ensureFileIsVisible(File file) {
		// A linear search by equals; a file not in the folder is ignored.
		int index = Arrays.asList(files).indexOf(file);
		if (index >= 0)
			component.scrollRectToVisible(getCellBounds(index));
	}

	protected void toggleIndex(int index) {
		if (fileList.isSelectedIndex(index))
			fileList.removeSelectionInterval(index, index);
		else
			fileList.addSelectionInterval(index, index);
	}

	protected int getSelectedIndex() {
		return fileList.getSelectedIndex();
	}

	protected int[] getSelectedIndices() {
		return fileList.getSelectedIndices();
	}

	protected int indexAt(int x, int y) {
		if (component == table)
			return table.rowAtPoint(new Point(x, y));
		int index = fileList.locationToIndex(new Point(x, y));
		// locationToIndex returns the nearest cell even for a point in empty space. The bounds
		// check turns such a point into -1.
		return index >= 0 && fileList.getCellBounds(index, index).contains(x, y) ? index : -1;
	}

	protected void clearSelection() {
		fileList.clearSelection();
	}

	protected JComponent getComponent() {
		return component;
	}

	public void selectFile(File file) {
		setSelectedFiles(file == null ? null : new File[] { file });
	}

	public void setSelectedFiles(File[] selected) {
		ListSelectionModel selection = fileList.getSelectionModel();
		selection.setValueIsAdjusting(true);
		selection.clearSelection();
		for (int i = 0; selected != null && i < selected.length; i++) {
			// Each selected file is looked up by equals; files not listed are skipped.
			int index = Arrays.asList(files).indexOf(selected[i]);
			if (index >= 0)
				selection.addSelectionInterval(index, index);
		}
		selection.setValueIsAdjusting(false);
		// After the selection changes, the view scrolls to the first selected row.
		if (selection.getMinSelectionIndex() >= 0)
			component.scrollRectToVisible(getCellBounds(selection.getMinSelectionIndex()));
	}

	public File getSelectedFile() {
		int index = getSelectedIndex();
		// Returns null when nothing is selected, or when the index falls outside files.
		return index >= 0 && index < files.length ? files[index] : null;
	}

	public File[] getSelectedFiles() {
		int[] indices = getSelectedIndices();
		// An empty selection gives null, not an empty array, and callers test for null.
		if (indices.length == 0)
			return null;
		File[] selected = new File[indices.length];
		for (int i = 0; i < indices.length; i++)
			selected[i] = files[indices[i]];
		return selected;
	}

	public void setMultiSelect(boolean multiSel) {
		fileList.setSelectionMode(multiSel ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
	}

	protected int getFallbackIndex() {
		return getSelectedIndex();
	}

	protected void setFileAt(int index, File f) {
		((FileListItem) listModel.get(index)).update(f, chooser.getFileSystemView().getSystemDisplayName(f));
	}

	protected Rectangle getCellBounds(int index) {
		// In the table, the bounds are those of the row's first-column cell.
		return component == table ? table.getCellRect(index, 0, true) : fileList.getCellBounds(index, index);
	}
}
