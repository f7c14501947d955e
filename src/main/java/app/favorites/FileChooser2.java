/*
 * Directory-selection dialog panel made of a FileTree of folders, an optional favorites side panel
 * in a split pane, and a location area with the folder name, a read-only path and the buttons.
 * Tree selection changes reach updateState through listeners, which refreshes the name fields,
 * enables buttons from collectSelectedFiles and pushes the selection to the side panel.
 * showCustomDialog places the panel in a StandardDialog and returns the APPROVE_OPTION or
 * CANCEL_OPTION left by approveSelection or cancelSelection. Dialog size and divider position are
 * static, so later instances reopen with the last values.
 */
package app.favorites;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileSystemView;

import app.db.BaseDialog;
import app.db.StandardDialog;
import app.i18n.LanguageManager;
import app.jvm.Logger;
import app.jvm.SystemExec;
import p.ui.ComponentWidthSynchronizer;
import sun.awt.shell.ShellFolder;

public class FileChooser2 extends BaseDialog {

	/**
	 * Defaults used by the constructors without factory arguments; a null view factory means no
	 * split pane and no side panel are built.
	 */
	private static FavoritesSettings defaultFileViewFactory;
	private static FileFilterFactory defaultFileFilterFactory;
	public static final int APPROVE_OPTION = 0;
	public static final int CANCEL_OPTION = 1;
	public static final int ERROR_OPTION = -1;
	
	public FileChooser2() {
		this(null, defaultFileViewFactory, defaultFileFilterFactory);
	}
	public FileChooser2(File currentDir) {
		this(currentDir, defaultFileViewFactory, defaultFileFilterFactory);
	}
	public FileChooser2(FavoritesSettings fileViewFactory, FileFilterFactory fileFilterFactory) {
		this(null, fileViewFactory, fileFilterFactory);
	}
	
	public FileChooser2(File currDir, FavoritesSettings fileViewFactory, FileFilterFactory fileFilterFactory) {
		currentDirectory = currDir;
		selectedFile = null;
		selectedFiles = null;
		// buildLayout must run first because it creates fileList, the text fields and the buttons
		// that updateNewFolderButton and addListeners touch.
		buildLayout(fileViewFactory, fileFilterFactory);
		updateNewFolderButton();
		addListeners();
		// preferredSize starts at 500 by 400 and is overwritten with the dialog size each time a
		// dialog closes, so new choosers open at the last size.
		setDialogSize(preferredSize);
	}

	public static void setDefaultFileViewFactory(FavoritesSettings fileViewFactory) {
		defaultFileViewFactory = fileViewFactory;
	}

	public static void setDefaultFileFilterFactory(FileFilterFactory fileFilterFactory) {
		defaultFileFilterFactory = fileFilterFactory;
	}

	private void installFocusPolicy(Container content) {
		content.setFocusTraversalPolicy(new FocusOrderPolicy(this));
	}
	
	private void addListeners() {
		fileList.addTreeSelectionListener(new FolderTreeSelectionListener(this));
		fileList.getModel().addTreeModelListener(new FolderTreeModelListener(this));
		pathField.addFocusListener(new FileNameFocusListener(this));
		fileNameField.getDocument().addDocumentListener(new FileNameDocumentListener(this));
	}

	final void updateState() {
		updateNewFolderButton();
		updateNameFields();
		// While the tree is still loading, propagation is handed to SwingUtilities.invokeLater
		// with an InvokeLaterTask instead of running now.
		if(fileList.isLoaded())
			propagateSelection();
		else
			SwingUtilities.invokeLater(new InvokeLaterTask(this));
	}

	final void propagateSelection() {
		// In single selection the side panel selects the same file and receives it as a
		// one-element array, or null when nothing is selected; in multi selection it selects
		// nothing and receives the whole selected array.
		if(sidePanel != null)
			if(!fileList.isMultiSelection()) {
				File f = fileList.getSelectedFile();
				sidePanel.selectFile(f);
				if(f == null)
					sidePanel.updateAddButton((File[])null, true);
				else
					sidePanel.updateAddButton(new File[] { f }, true);
			}
			else {
				sidePanel.selectFile(null);
				sidePanel.updateAddButton(fileList.getSelectedFiles(), true);
			}
	}

	protected void updateNameFields() {
    	// Example with multi selection of folders A and B: fileName becomes "A", "B" (each quoted,
    	// comma-joined) and path stays empty, because paths are only filled for a single
    	// selection.
    	String fileName = "";
    	String path = "";
        FileSystemView fsv = FileSystemView.getFileSystemView();
		if(isMultiSelectionEnabled() && fileList.isMultiSelection()) {
			File[] files = fileList.getSelectedFiles();
			if(files != null && files.length > 0) {
				for(int i = 0, a = files.length; i < a; i++) {
					File file = files[i];
					if(i == 0) 
						fileName = "\"" + fsv.getSystemDisplayName(file) + "\"";
					else 
						fileName += ", \"" + fsv.getSystemDisplayName(file) + "\"";
				}
			}
		}
		else {
			File selected = fileList.getSelectedFile();
			if(selected != null) {
				fileName = fsv.getSystemDisplayName(selected);
				// A file-system folder shows its absolute path; other items show the target of
				// their shell link when one resolves, otherwise the path stays empty.
				if(fsv.isFileSystem(selected))
					path = selected.getAbsolutePath();
				else if(System.getProperties().getProperty("java.runtime.version").compareTo("1.6") >= 0) {
					// resolve the real location behind a shell folder link
					try {
						File link = ShellFolder.getShellFolder(selected).getLinkLocation();
						if(link != null)
							path = link.getAbsoluteFile().getAbsolutePath();
					} catch (FileNotFoundException e) {
						// A missing link target is logged as a warning and leaves the path empty.
						Logger.logWarningException(e);
					}
				}
			}
		}
        fileNameField.setText(fileName);
        pathField.setText(path);
        pathField.setToolTipText(path);
	}
	
	protected void updateNewFolderButton() {
		// The new-folder button needs a selected tree node to create in; the approve button is
		// refreshed here as well.
		boolean isSelected = fileList.getSelectionPath() != null;
		newFolderButton.setEnabled(isSelected);
		updateApproveButton();
	}
	
	final void updateApproveButton() {
		File[] fa = collectSelectedFiles();
		// OK is enabled only when collectSelectedFiles yields at least one file.
		approveButton.setEnabled(fa != null && fa.length > 0);
	}
	
	private void buildLayout(FavoritesSettings fileViewFactory, FileFilterFactory fileFilterFactory) {
		this.setLayout(new BorderLayout(10, 10));
		add(createTitleLabel(), BorderLayout.NORTH);
		if(fileViewFactory != null) {
			splitPane = new JSplitPane();
			splitPane.setBorder(null);
			splitPane.setContinuousLayout(true);
		}
		// On Windows the location panel sits under the file list inside the right half of the
		// split pane; elsewhere it spans the dialog's south edge below both the side panel and the
		// list.
		if(SystemExec.isWindows()) {
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout(0, 10));
			mainPanel.add(createFileListPanel(), BorderLayout.CENTER);
			mainPanel.add(createLocationPanel(), BorderLayout.SOUTH);
			if(splitPane != null) {
				// The 5-pixel left border only separates the list from the side panel, so it is
				// set only when a split pane exists.
				mainPanel.setBorder(new EmptyBorder(0, 5, 0, 0));
				splitPane.setLeftComponent(createSidePanel(fileViewFactory, fileFilterFactory));
				splitPane.setRightComponent(mainPanel);
				this.add(splitPane, BorderLayout.CENTER);
			}
			else
				this.add(mainPanel, BorderLayout.CENTER);
		} 
		else {
			JPanel lPanel = new JPanel();
			lPanel.setLayout(new BorderLayout(0, 10));
			lPanel.add(createFileListPanel(), BorderLayout.CENTER);
			if(splitPane != null) {
				lPanel.setBorder(new EmptyBorder(0, 5, 0, 0));
				splitPane.setLeftComponent(createSidePanel(fileViewFactory, fileFilterFactory));
				splitPane.setRightComponent(lPanel);
				this.add(splitPane, BorderLayout.CENTER);
			}
			else
				this.add(lPanel, BorderLayout.CENTER);
			this.add(createLocationPanel(), BorderLayout.SOUTH);
		}
		// A divider location of -1 means none has been saved yet, so the split pane keeps its own
		// default.
		if(splitPane != null && dividerLocation != -1)
			splitPane.setDividerLocation(dividerLocation);
		// focusOrder is read by the FocusOrderPolicy installed in showCustomDialog; the side
		// panel's table is only part of the cycle when a side panel exists.
		if(sidePanel != null)
			focusOrder = new Component[] {
				fileList, fileNameField,
				approveButton, cancelButton,
				sidePanel.getTable()
			};
		else
			focusOrder = new Component[] {
				fileList, fileNameField,
				approveButton, cancelButton
			};
	}
	
	private Component createSidePanel(FavoritesSettings fileViewFactory, FileFilterFactory fileFilterFactory) {
		SidePanelListener sidePanelListener = new SidePanelListener(this);
		sidePanel = new FavoritesPanel(sidePanelListener, fileViewFactory, fileFilterFactory);
		return sidePanel;
	}
	
	private Component createLocationPanel() {
		LanguageManager lang = LanguageManager.getInstance();
		String text = lang.translate("Folder:");
		FileNameField nameField = new FileNameField();
		JLabel nameLabel = new JLabel(text, JLabel.LEFT);
		// Both labels are forced to 60 pixels wide so the folder and path fields line up.
		nameLabel.setPreferredSize(new Dimension(60, nameLabel.getPreferredSize().height));
		JPanel namePanel = new JPanel();
		namePanel.setLayout(new BorderLayout());
		namePanel.add(nameLabel, BorderLayout.WEST);
		namePanel.add(nameField, BorderLayout.CENTER);
		// The field labeled "Folder:" is the fileNameField that collectSelectedFiles reads typed
		// absolute paths from.
		fileNameField = nameField;
		
		text = lang.translate("Path:");
		JLabel pathLabel = new JLabel(text);
		JTextField pathEdit = new JTextField();
		pathEdit.setEditable(false);
		pathLabel.setPreferredSize(new Dimension(60, pathLabel.getPreferredSize().height));
		JPanel pathPanel = new JPanel();
		pathPanel.setLayout(new BorderLayout());
		pathPanel.add(pathLabel, BorderLayout.WEST);
		pathPanel.add(pathEdit, BorderLayout.CENTER);
		pathField = pathEdit;
		
		JPanel locationPanel = new JPanel();
		locationPanel.setLayout(new BoxLayout(locationPanel, BoxLayout.Y_AXIS));
		locationPanel.add(namePanel);
		locationPanel.add(Box.createVerticalStrut(10));
		locationPanel.add(pathPanel);
		locationPanel.add(Box.createVerticalStrut(10));
		locationPanel.add(createButtonPanel());
		return locationPanel;
	}
	
	private Component createButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BorderLayout(0, 0));
		buttonPanel.add(createNewFolderPanel(), BorderLayout.WEST);
		buttonPanel.add(createApproveCancelPanel(), BorderLayout.EAST);
		return buttonPanel;
	}
	
	private Component createNewFolderPanel() {
		LanguageManager lang = LanguageManager.getInstance();
		String text = lang.translate("Make New Folder");
		JButton newFolderButton = new JButton(text);
		newFolderButton.addActionListener(new MakeFolderListener(this));
		newFolderButton.setMnemonic('M');
		this.newFolderButton = newFolderButton;

		JPanel panel = new JPanel();
		FlowLayout layoutManager = new FlowLayout(FlowLayout.LEFT);
		layoutManager.setHgap(0);    
		panel.setLayout(layoutManager);

		panel.add(newFolderButton);
		
		return panel;
	}

	private Component createApproveCancelPanel() {
		LanguageManager lang = LanguageManager.getInstance();
		String text = lang.translate("OK");
		JButton approveButton = new JButton(text);
		approveButton.setMnemonic('O');
		approveButton.addActionListener(new ApproveListener(this));
		setDefaultButton(approveButton);

		text = lang.translate("Cancel");
		JButton cancelButton = new JButton(text);
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener(new CancelListener(this));
		setCancelButton(cancelButton);
		ComponentWidthSynchronizer synch = new ComponentWidthSynchronizer();
		synch.addComponent(approveButton);
		synch.addComponent(cancelButton);
		// Both buttons get the same width of 75.
		synch.setWidth(75);

		JPanel panel = new JPanel();
		FlowLayout layoutManager = new FlowLayout(FlowLayout.RIGHT);
		layoutManager.setHgap(0);    // Don't add extra gap
		panel.setLayout(layoutManager);

		panel.add(approveButton);
		panel.add(Box.createHorizontalStrut(5));
		panel.add(cancelButton);
		
		this.cancelButton = cancelButton;
		this.approveButton = approveButton;
		return panel;
	}
	
	private Component createFileListPanel() {
		// multiSelection is read when the tree is built; later changes reach the tree through
		// setMultiSelectionEnabled.
		fileList = new FileTree(multiSelection, this);
		return new JScrollPane(fileList);
	}
	
	private Component createTitleLabel() {
		return titleLabel = new JLabel("", JLabel.LEFT);
	}
	
	public int showDialog(Component parent) {
		return showChooser(parent, true);
	}

	public int showChooser(Component parent, boolean modal) {
		LanguageManager lang = LanguageManager.getInstance();
		// This reads BaseDialog's title, not the overridden getDialogTitle that returns the label
		// text; when it is null a singular or plural translated title is chosen from the
		// multi-selection flag.
		String title = super.getDialogTitle();
	    if(title == null) {
	    	String key = isMultiSelectionEnabled() ? "Select Directories" : "Select Directory";
	        title = lang.translate(key);
	    }
		return showCustomDialog(parent, modal, 
			4, 
			title, 
			lang.translate("Select the directory to use.")
		);
	}
	
	public int showCustomDialog(Component parent, boolean modal, int dialogType, String title, String label) {
		fileList.showDirectory(currentDirectory);
    	StandardDialog dialog = StandardDialog.findDialog(parent, modal, dialogType);
    	dialog.setContentPanel(this);
    	this.installFocusPolicy(dialog);
        dialog.setTitle(title);
		setDialogTitle(label);
		// Reset before showing, so any way of closing other than approveSelection reports
		// CANCEL_OPTION.
		returnValue = CANCEL_OPTION;
		dialog.showDialog();
		// The size read after showDialog returns is kept in the static preferredSize for the next
		// chooser.
		preferredSize = dialog.getSize();
		return returnValue;
	}

	/**
	 * An absolute path typed into the name field wins as a single file. Otherwise multi selection
	 * keeps only non-null file-system entries, and single selection resolves a non-file-system
	 * item through its shell link. Returns null when nothing usable remains, for example a multi
	 * selection made only of virtual folders.
	 */
	private File[] collectSelectedFiles() {
		FileSystemView fsv = FileSystemView.getFileSystemView();
		String fileName = fileNameField.getText();
		if(fileName != null) {
			File selected = fsv.createFileObject(fileName);
			if(selected.isAbsolute())
				return new File[] { selected };
		}
		if(isMultiSelectionEnabled()) {
			File[] selectedFiles = fileList.getSelectedFiles();
			int len = selectedFiles == null ? 0 : selectedFiles.length;
			if(len > 0) {
				ArrayList<File> fileList = new ArrayList<File>(len);
				for(int i = 0; i < len; i++) {
					File selected = selectedFiles[i];
					if(selected != null && fsv.isFileSystem(selected))
						fileList.add(selected);
				}
				if(fileList.size() > 0)
					return fileList.toArray(new File[fileList.size()]);
			}
		}
		else {
			File selected = fileList.getSelectedFile();
			// The runtime version property is compared as a string against "1.5"; at or below it
			// only file-system items are accepted, above it shell link targets are tried too and
			// any exception while resolving drops the selection.
			if(System.getProperties().getProperty("java.runtime.version").compareTo("1.5") <= 0) {
				if(selected != null && fsv.isFileSystem(selected))
					return new File[] { selected };
			}
			else if(selected != null) {
				if(!fsv.isFileSystem(selected)) {
					try {
						selected = ShellFolder.getShellFolder(selected).getLinkLocation().getAbsoluteFile();
					}
					catch(Exception e) {
						selected = null;
					}
				}
				if(selected != null)
					return new File[] { selected };
			}
		}
		return null;
	}
	
	public File getSelectedFile() {
		return selectedFile;
	}
	
	public File[] getSelectedFiles() {
		return selectedFiles;
	}
	
	public String getDialogTitle() {
		return titleLabel.getText();
	}
	public void setDialogTitle(String title) {
		titleLabel.setText(title);
	}
	
	public File getCurrentDirectory() {
		return currentDirectory;
	}
	public void setCurrentDirectory(File currDir) {
		currentDirectory = currDir;
	}

	final void reloadFileList() {
		fileList.reload();
	}
	
	/**
	 * A running tree edit is stopped first so collectSelectedFiles sees the final name.
	 * selectedFile is the first collected file, and selectedFiles is kept only for multi
	 * selection. Divider position and favorites are saved before closing, exactly as in
	 * cancelSelection.
	 */
	final void approveSelection() {
		returnValue = APPROVE_OPTION;
    	if(fileList.isEditing())
    		fileList.stopEditing();

		File[] fa = collectSelectedFiles();
		selectedFile = fa[0]; 
		if(isMultiSelectionEnabled()) 
			selectedFiles = fa; 
		else 
			selectedFiles = null;
		
		if(splitPane != null) 
			dividerLocation = splitPane.getDividerLocation();
		if(sidePanel != null)
			sidePanel.saveFavorites();
		closeDialog();
	}
	
	final void cancelSelection() {
		returnValue = CANCEL_OPTION;
        // Both results are cleared so callers see null after a cancel.
        selectedFile = null;
        selectedFiles = null;
		if(splitPane != null) 
			dividerLocation = splitPane.getDividerLocation();
		if(sidePanel != null)
			sidePanel.saveFavorites();
		closeDialog();
	}
	
	public boolean isMultiSelectionEnabled() {
		return multiSelection;
	}
	
	public void setMultiSelectionEnabled(boolean multiSelectionEnabled) {
		multiSelection = multiSelectionEnabled;
		fileList.setMultiSelect(multiSelection);
	}
	
	protected void setSideSelection(File file) {
		if(sidePanel != null)
			sidePanel.addFolder(file);
	}
	
	public boolean hasSidePanel() {
		return sidePanel != null;
	}

	public boolean isSideSelectionValid() {
		// Without a side panel this is always false; otherwise it mirrors the side panel's
		// add-button state.
		if(sidePanel != null)
			return sidePanel.isAddEnabled();
		else
			return false;
	}

	/**
	 * Only approveSelection sets APPROVE_OPTION.
	 */
	private int returnValue = CANCEL_OPTION;
	/**
	 * The initializer runs before the constructor body, which then overwrites it with the
	 * constructor argument, possibly null; showCustomDialog passes this value to
	 * fileList.showDirectory.
	 */
	private File currentDirectory = FileSystemView.getFileSystemView().getDefaultDirectory();
	private File selectedFile;
	private File[] selectedFiles;
	private boolean multiSelection;
	private JLabel titleLabel;
	/**
	 * Package-visible so the listener classes in this package can reach the tree.
	 */
	FileTree fileList;
	private JTextField fileNameField;
	JTextField pathField;

	private JButton newFolderButton;
	private JButton approveButton;

	/**
	 * Static, so all choosers share one size and one divider position.
	 */
	private static Dimension preferredSize = new Dimension(500, 400);
	private static int dividerLocation = -1;
	FavoritesPanel sidePanel;
	private JSplitPane splitPane;
	private JButton cancelButton;
	
	Component[] focusOrder;
}
