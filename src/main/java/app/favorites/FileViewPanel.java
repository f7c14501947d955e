/*
 * Abstract base for file views in the chooser; subclasses supply hit testing, selection, cell
 * bounds and row updates. It keeps the shown File array, forwards selection to the chooser and
 * runs in-place rename: a slow second click on a selected user folder starts a 500 ms timer, whose
 * firing shows a RenameField over the cell, and commitEdit renames on disk. The package's listener
 * classes share the ignoreNextClick, pendingIndex and editFile fields with it.
 */
package app.favorites;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.filechooser.FileSystemView;

import app.jvm.SystemExec;

abstract class FileViewPanel extends JPanel {
	
	public FileViewPanel(FileChooser chooser, ActionProvider controller) {
		this.chooser = chooser;
		this.controller = controller;
		// createView and setMultiSelect are abstract-backed calls made from the constructor, so
		// subclass field initializers have not run yet when setView and setMultiSelect execute.
		createView();
		setMultiSelect(this.chooser.isMultiSelectionEnabled());
		installMouseHandlers();
		addListeners();
	}
	
	//--------------------------------------------------------------------------
	// Click
	
	protected void startTimer() {
		if(clickTimer == null) {
			// Created lazily and non-repeating, so each start yields at most one firing 500 ms
			// later.
			clickTimer = new Timer(500, timerListener);
			clickTimer.setRepeats(false);
		}
		clickTimer.start();
	}
	
	protected void stopTimer() {
		if(clickTimer != null)
			clickTimer.stop();
	}
	
	protected void onSelectionChanged(ListSelectionEvent e) {
		// Ignored while the panel is not on screen; setting ignoreNextClick keeps the click behind
		// this change from arming a rename.
		if(!isShowing()) return;
		updateChooserSelection();
		ignoreNextClick = true;
	}
	
	private void updateChooserSelection() {
		File selectedFile = getSelectedFile();
		// Choosing a directory flags the chooser as changing directory before it receives the
		// selected files.
		if(selectedFile != null && selectedFile.isDirectory())
			chooser.setDirectoryChanging(true);
		chooser.setSelectedFiles(getSelectedFiles());
	}
	
	protected void addListeners() {
		getComponent().addKeyListener(new FileViewKeyListener(this));
		getComponent().addMouseListener(new FileViewMouseListener(this));
		timerListener = new FileViewTimerListener(this);
		getComponent().addFocusListener(new FileViewFocusListener(this));
	}
	
	protected void createView() {
		view = new RenameField(this);
		setView(view);
	}
	
	protected abstract void setView(RenameField view);
	
	protected void installMouseHandlers() {
		delegate = new DefaultFileViewDelegate(this);
		JComponent l = getComponent();
		l.addMouseListener(new PopupMouseListener(this, l));
	}
	
	/**
	 * Runs before a popup is shown: a press outside the rows clears the selection, a press on an
	 * already selected row leaves a multi selection intact, and any other row is passed to
	 * toggleIndex.
	 */
	protected void handleMousePress(int x, int y) {
		int pos = indexAt(x, y);
		if(pos < 0 || pos >= fileList.length) {
			clearSelection();
			return;
		}
		int[] sel = getSelectedIndices();
		boolean found = false;
		if(sel != null) {
			for(int i : sel) {
				if(i == pos) {
					found = true;
					break;
				}
			}
		}
		if(found)
			return;
		toggleIndex(pos);
	}
	
	public void setFiles(File[] files) {
		this.fileList = files;
		// Stops any pending rename because the stored index may not match the new files.
		stopTimer();
		showFiles(files);
	}
	
	protected abstract void toggleIndex(int index);
	
	protected abstract int getSelectedIndex();
	protected abstract int[] getSelectedIndices();

	//--------------------------------------------------------------------------
	// Rename handling
	
	protected boolean isValidNameChar(char ch) {
		// characters that are not allowed in file names on this platform
		if(invalidChars == null)
			if(SystemExec.isWindows())
				invalidChars = new char[] { '\\', '/', ':', '*', '?', '<', '>', '|' };
			else
				invalidChars = new char[] { '/' };
		for(int i = 0, a = invalidChars.length; i < a; i++)
			if(invalidChars[i] == ch)
				return false;
		return true;
	}

	protected abstract int indexAt(int x, int y);
	protected abstract void clearSelection();

	protected abstract JComponent getComponent();
	
	protected abstract void showFiles(File files[]);

	public abstract void selectFile(File currFile);
	
	public abstract void setSelectedFiles(File files[]);

	public abstract File getSelectedFile();
	
	public abstract File[] getSelectedFiles();
	
	public abstract void setMultiSelect(boolean multiSel);

	public abstract void refresh();

	//--------------------------------------------------------------------------
	// Rename
	
	private void startEditing(int index) {
		// Only in-range user folders are editable; editFile and editIndex record what commitEdit
		// will rename.
		if(index < 0 || index >= fileList.length)
			return;
		FileSystemView fsv = chooser.getFileSystemView();
        File file = fileList[index];
        if(!FileChooserUtils.isUserFolder(file, fsv))
			return;
        String fileName = fsv.getSystemDisplayName(file);
        Rectangle r = getCellBounds(index);
        editFile = file;
        editIndex = index;
        view.showAt(r, fileName);
	}
	
	public void reselect() {
		selectIndex(getSelectedIndex());
	}

	protected abstract int getFallbackIndex();
	
	public void selectIndex(int index) {
		int newIndex = index;
		// An out-of-range index, such as -1 when nothing is selected, is replaced by the
		// subclass's fallback index.
		if(newIndex < 0 || newIndex >= fileList.length)
			newIndex = getFallbackIndex();
		startEditing(newIndex);
	}
	
	public void cancelEdit() {
        view.hideEditor();
        editFile = null;
        editIndex = -1;
	}
	
	protected void commitEdit() {
        view.hideEditor();
        File file = editFile;
        int index = editIndex;
        // Edit state is cleared before renaming, so a second commit finds no file and returns.
        editFile = null;
        editIndex = -1;
        
        if(file == null || !file.exists())
        	return;
		String newName = view.getText();
		if(newName.equals(file.getName()))
			return;
		
		File renamedFile = FileChooserUtils.renameFile(file, newName);
    	// A failed rename shows an error with the old display name and leaves the array untouched.
    	if(renamedFile == null) {
    		String fileName = chooser.getFileSystemView().getSystemDisplayName(file);
    		MessageUtils.showError(SwingUtilities.getRoot(this), fileName);
    		return;
    	}
    	// On success the array, the subclass row and the chooser's selection are all updated, then
    	// updateUI repaints.
    	fileList[index] = renamedFile;
    	setFileAt(index, renamedFile);
    	updateChooserSelection();
    	getComponent().updateUI();
	}

	protected abstract void setFileAt(int index, File f);
	
	protected abstract Rectangle getCellBounds(int index);
	
	public boolean isViewComponent(Component c) {
		return view == c;
	}

	protected final FileChooser chooser;
	protected final ActionProvider controller;
	protected FileViewDelegate delegate;
	/**
	 * Parallel to the subclass rows, so row indexes index it directly.
	 */
	private File[] fileList;
	private Timer clickTimer;
	private ActionListener timerListener;
	protected RenameField view;
	File editFile;
	private int editIndex;
	private char[] invalidChars;

	boolean ignoreNextClick;
	int pendingIndex;
}
