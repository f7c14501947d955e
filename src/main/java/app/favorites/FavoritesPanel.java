package app.favorites;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import app.i18n.LanguageManager;
import app.jvm.IconLoader;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.swing.Dialogs;
import sun.awt.shell.ShellFolder;

/**
 * <p>Title: Favorites Panel</p>
 * <p>Description: To allow the user to quickly navigate to
 * a commonly used directory.</p>
 */

public class FavoritesPanel extends JPanel {

  /**
   * Every listener and action in this package reads these package-private fields directly.
   */
  final FileNavigator navigator;
  JTable table;
  FavoritesTableModel tableModel;
  private javax.swing.JScrollPane scrollPane;

  DropHighlighter dropHighlighter;

  File currentFile = null;

  private FavoritesSettings favoritesSettings;

  private FileFilterFactory fileFactory;
  /**
   * Add Folder button. It is disabled if the folders in question are already in the list.
   */
  private JButton addButton;
  /**
   * Removal button
   */
  JButton removeButton;

  private boolean canAddFiles = false;
  private JButton upButton;
  private JButton downButton;

  /**
   * While false, selection changes update the buttons but do not move the navigator. selectFile
   * uses this for programmatic selection.
   */
  boolean silentSelection = true; // should the table fire selection?

  /**
   * Creates a new Favorites panel.
   *
   * @param   navigator   the navigator to notify of selection changes
   * @param   settings    the settings for loading/saving of favorites
   * @param   fileFactory the source of the project folder
   */
  public FavoritesPanel(FileNavigator navigator, FavoritesSettings settings, FileFilterFactory fileFactory) {
    this.navigator = navigator;
    this.favoritesSettings = settings;
    this.fileFactory = fileFactory;
    // The layout must be built first, because addListeners needs table and scrollPane to exist.
    buildLayout();
    addListeners();
  }

  /**
   * Add listeners to the table
   */
  private void addListeners() {
    table.getSelectionModel().addListSelectionListener(new FavoriteSelectionListener(this));

    table.addMouseListener(new FavoriteMouseListener(this));

    // for drop between rows on the table
    new DropTarget(table, DnDConstants.ACTION_LINK, new PanelDropListener(this));

    // for drop on viewport area
    new DropTarget(scrollPane, DnDConstants.ACTION_LINK, new ViewportDropListener(this));

    // allow dragging rows from the table
    FavoritesDragHandler dragHandler = new FavoritesDragHandler();
    DragSource dragSource = new DragSource();
    dragSource.createDefaultDragGestureRecognizer(table, DnDConstants.ACTION_LINK, dragHandler);
    dragSource.addDragSourceListener(dragHandler);
  }

  /** Returns true if the file list to be added includes at least one directory.
   */
  private boolean containsDirectory(String fileList) {
    boolean hasDir = false;
    StringTokenizer stringTokenizer = new StringTokenizer(fileList, "\n");
    while (stringTokenizer.hasMoreTokens()) {
      if (new File(stringTokenizer.nextToken()).isDirectory()) {
        hasDir = true;
        break;
      }
    }
    return hasDir;
  }

  /**
   * Handle a drop event
   *
   * @param dtde the DropTargetDropEvent instance
   */
  protected void handleDrop(DropTargetDropEvent dtde) {
    Transferable transferable = dtde.getTransferable();

    try {

      if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {

        Object obj = transferable.getTransferData(DataFlavor.stringFlavor);
        // A string drop is accepted only if at least one listed path is a directory. Plain files
        // in the same drop are then added through their parent folder.
        if (obj != null && containsDirectory(obj.toString())) {

          java.util.ArrayList validFolders = new java.util.ArrayList();

          StringTokenizer sTokenizer = new StringTokenizer(obj.toString(), "\n");
          while (sTokenizer.hasMoreTokens()) {
            File folder = new File(sTokenizer.nextToken());
            // Every path is inserted at the row under the drop point. -1, below the rows, appends
            // after the user folders.
            if (addFolderAt(folder, table.rowAtPoint(dtde.getLocation()))) {
              validFolders.add(folder);
            }
          }
          dtde.dropComplete(true);

          if (!validFolders.isEmpty()) {
            File[] files = new File[validFolders.size()];
            validFolders.toArray(files);
            updateAddButton(files, false /*forDirectory*/);
          }

        } else {
          // drop not accepted!
          dtde.rejectDrop();
        }

      } else if (transferable.isDataFlavorSupported(FavoriteFlavors.FAVORITE_FLAVOR)) {

        // a favorite row dragged within the table
        Object fileName = transferable.getTransferData(FavoriteFlavors.FAVORITE_FLAVOR);
        Object selectedObject = tableModel.getValueAt(table.getSelectedRow(), 0);
        if (fileName != null && selectedObject instanceof FavoriteItem) {
          FavoriteItem favItem = (FavoriteItem) selectedObject;
          // A row drag is accepted only when the dragged path is the selected user-defined item.
          // Other rows cannot be moved.
          if (!favItem.isUserDefined() || !favItem.getFile().getAbsolutePath().equals(fileName)) {
            dtde.rejectDrop();
          } else {
            // reposition to the new location
            int row = table.rowAtPoint(dtde.getLocation());
            // A drop below the last row moves the item to the end of the user folders.
            if (row < 0) {
              // drop after the last row in the table
              row = tableModel.getUserFoldersEnd();
            }

            int newPosition = tableModel.moveItem(favItem, row);
            dtde.dropComplete(true);

            if (newPosition != -1) {
              table.setRowSelectionInterval(newPosition, newPosition);
            }
          }
        } else {
          dtde.rejectDrop();
        }
      }

      // This runs after both accepted and rejected drops, so no highlight is left behind.
      dropHighlighter.clearHighlight();
      table.repaint();
    } catch (Exception e) {
      Logger.logDebugException(e);
    }
  }

  /**
   * Add the directory to the favorites list, at the given row, and if it is non-existent.
   * For a plain file its parent folder is added.
   *
   * @param file       the folder to add
   * @param row        the row at which to add, should be within folders row range
   * @return  <code>true</code> if added
   */
  protected boolean addFolderAt(File file, int row) {

    if (file != null && file.isDirectory()) {

      // The add and move buttons are refreshed only when the model accepts the insert.
      boolean success = tableModel.insertItem(new FavoriteItem(file, null), row >= 0 ? row : tableModel.getUserFoldersEnd());

      if (success) {
        updateAddButton(new File[]{file}, false /*is directory check*/);
        updateButtons();
      }
      return success;
    } else if (file != null) {

      File parent = file.getParentFile();
      boolean success = tableModel.insertItem(new FavoriteItem(parent, null), row >= 0 ? row : tableModel.getUserFoldersEnd());

      if (success) {
        updateAddButton(new File[]{parent}, false /*is directory check*/);
        updateButtons();
      }
      return success;
    }

    return false;
  }

  /**
   * Add the directory to the favorites list, and if it is non-existent.
   *
   * @param file       the folder to add
   * @return  <code>true</code> if added
   */
  protected boolean addFolder(File file) {

    return addFolderAt(file, tableModel.getUserFoldersEnd());

  }

  /**
   * Adds the navigator's current folder to the favorites list.
   */
  protected void addCurrentFolder() {

    addFolder(navigator.getCurrentDirectory());
  }

  /**
   * Removes the currently selected folder from the list
   */
  protected void removeSelected() {
    int row = table.getSelectedRow();

    // After a removal the add button is re-evaluated against the navigator's folder, which may now
    // be absent from the list.
    if (row >= 0 && tableModel.removeItem(row)) {
      table.clearSelection();
      updateAddButton(new File[]{navigator.getCurrentDirectory()}, false /*is directory check*/);
    }
  }

  /**
   * Move the currently selected folder up in the list
   */
  protected void moveUp() {
    int row = table.getSelectedRow();

    // The selection follows the moved item one row up. It is untouched when the model refuses the
    // move.
    if (tableModel.moveUp(row)) {
      table.updateUI();
      table.setRowSelectionInterval(row - 1, row - 1);
    }
  }

  /**
   * Move the currently selected folder down in the list
   */
  protected void moveDown() {

    int row = table.getSelectedRow();

    // The selection follows the moved item one row down.
    if (tableModel.moveDown(row)) {
      table.updateUI();
      table.setRowSelectionInterval(row + 1, row + 1);
    }

  }

  /**
   * Updates the buttons' enabled status based on the row selection in the table
   */
  protected void updateButtons() {
    int row = table.getSelectedRow();

    if (row != -1) {
      if (upButton != null) {
        upButton.setEnabled(tableModel.canMoveUp(row));
      }
      if (downButton != null) {
        downButton.setEnabled(tableModel.canMoveDown(row));
      }
    } else {
      if (upButton != null) {
        upButton.setEnabled(false);
      }
      if (downButton != null) {
        downButton.setEnabled(false);
      }
    }
  }

  /**
   * Whether the selected row can be moved upwards in the table
   *
   * @return  <code>true</code> if so
   */
  protected boolean canMoveUp() {
    int row = table.getSelectedRow();
    return tableModel.canMoveUp(row);
  }

  /**
   * Whether the selected row can be moved downwards in the table
   *
   * @return  <code>true</code> if so
   */
  protected boolean canMoveDown() {
    int row = table.getSelectedRow();
    return tableModel.canMoveDown(row);
  }

  /** Determines if the popup menu can be shown for the currently selected row
   */
  protected boolean canShowContextMenu() {
    int row = table.getSelectedRow();
    return tableModel.hasContextMenu(row);
  }

  /**
   * Update the drag feedback. This will highlight the current row when the drag is
   * over a table row. This highlight will always be in the users' folders section of the
   * table.
   *
   * @param dtde    the drop target drag event instance
   * @param enter   <code>true</code> if this is an enter event,
   *                <code>false</code> if otherwise
   */
  protected void updateDragOver(DropTargetDragEvent dtde, boolean enter) {

    // determine if we should do what we do based on the flavor of the drag data
    java.awt.Point pt = null;
    try {

      if (dtde.isDataFlavorSupported(DataFlavor.stringFlavor)) {

        // we are dragging from outside the table
        pt = dtde.getLocation();

      } else if (dtde.isDataFlavorSupported(FavoriteFlavors.FAVORITE_FLAVOR)) {

        pt = dtde.getLocation();
      }
    } catch (Exception e) {
      Logger.logDebugException(e);
    }

    if (pt != null) {
      if (enter) {
        // The drag is accepted once, on enter. Later drag-over events only move the highlight.
        dtde.acceptDrag(dtde.getDropAction());
      }
      int currentRow = table.rowAtPoint(pt);

      // rows past the end of the user folder list count as empty area
      if (currentRow > tableModel.getUserFoldersEnd()) {
        currentRow = -1;
      }

      // first row of the users' folders
      int lastTableRow = tableModel.getUserFoldersStart();

      // keep track of last row highlighted
      int lastRow = dropHighlighter.getHighlightedRow();
      boolean previousState = dropHighlighter.isHighlighted();
      boolean dirty = false;

      if (currentRow >= lastTableRow) { // drag over one of users' folders
        dropHighlighter.highlightRow(currentRow);
        if (lastRow != currentRow) {
          dirty = true;
        }
      } else if (currentRow == -1) { // drag over table empty area

        dropHighlighter.highlightEnd();
        if (lastRow != dropHighlighter.getHighlightedRow()) {
          dirty = true;
        }
      } else if (currentRow < lastTableRow) {

        // drag over non-users' folders area
        dropHighlighter.highlightRow(lastTableRow);
        if (lastRow != lastTableRow) {
          dirty = true;
        }

      } else {

        // clear the highlight
        dropHighlighter.clearHighlight();
        if (previousState) {
          dirty = true;
        }
      }
      if (dirty) {
        table.repaint();
      }
    } else {
      // ensure that we do nothing if rejected
      dtde.rejectDrag();
    }
  }

  /**
   * Edits the selected value from the table, which is bound to the <code>F2</code>
   * key.
   */
  public void editSelected() {

    int row = table.getSelectedRow();

    if (row != -1) {
      // An EventObject is passed so that the cell editor treats this as a programmatic start.
      table.editCellAt(row, 0, new EventObject(table));
    }
  }

  /**
   * Asks the user for a nick name of the currently selected item.
   * The default value presented will be its current label, or its file name
   * if it has none.
   */
  private void renameSelected() {

    int selRow = table.getSelectedRow();
    if (selRow != -1) {
      Object selValue = tableModel.getValueAt(selRow, 0);
      if (selValue instanceof FavoriteItem) {
        FavoriteItem fav = (FavoriteItem) selValue;

        if (fav.isUserDefined()) {
          String label = fav.getLabel();
          if (label == null || label.length() == 0) {
            label = fav.getFile().getName();
          }

          LanguageManager bundle = LanguageManager.getInstance();
          String userTitle = Dialogs.showInput(
              javax.swing.SwingUtilities.getRoot(this),
              bundle.translate("Please specify a nick name."), label);

          if (userTitle != null) {

            fav.setLabel(userTitle);
            tableModel.itemChanged(fav);
          }
        }
      }
    }
  }

  /**
   * Build up the panel's layout
   */
  private void buildLayout() {

    setLayout(new BorderLayout());

    scrollPane = new JScrollPane(createTable());
    scrollPane.getViewport().setBackground(table.getBackground());
    add(scrollPane, BorderLayout.CENTER);

    // No tool bar is built on macOS. addButton, removeButton, upButton and downButton then stay
    // null.
    if (!SystemExec.isMacOsX()) {
      add(createToolBar(), BorderLayout.SOUTH);
    }

    setBorder(new EmptyBorder(0, 0, 0, 5));

    setPreferredSize(new Dimension(130, 100));
  }

  /**
   * Create the bottom tool bar instance
   *
   * @return the Toolbar that contains add folder, remove, move up and move down buttons
   */
  private Component createToolBar() {

    JToolBar toolBar = new JToolBar();

    toolBar.setFloatable(false);

    // use language specifics
    LanguageManager bundle = LanguageManager.getInstance();

    addButton = createToolButton(
        bundle.translate("Add Selected Folder"),
        IconLoader.getInstance().getIcon("uiwidgetIcons/Add.png"),
        new AddFolderAction(this));
    toolBar.add(addButton);

    removeButton = createToolButton(
        bundle.translate("Remove Selected Folder"),
        IconLoader.getInstance().getIcon("uiwidgetIcons/Delete.png"),
        new RemoveFolderAction(this));
    toolBar.add(removeButton);
    // Remove, up and down start disabled until a row is selected.
    removeButton.setEnabled(false);

    toolBar.addSeparator();

    upButton = createToolButton(
        bundle.translate("Move Up"),
        IconLoader.getInstance().getIcon("uiwidgetIcons/Up.png"),
        new MoveUpAction(this));
    toolBar.add(upButton);
    upButton.setEnabled(false);

    downButton = createToolButton(
        bundle.translate("Move Down"),
        IconLoader.getInstance().getIcon("uiwidgetIcons/Down.png"),
        new MoveDownAction(this));
    toolBar.add(downButton);
    downButton.setEnabled(false);

    return toolBar;
  }

  /**
   * Create the favorites table.
   *
   * @return the table
   */
  private Component createTable() {

    FavoriteItem[] systemFavorites = createSystemFavorites();

    // initialize model
    tableModel = new FavoritesTableModel(systemFavorites, loadFavorites(), loadSavedFavorites());
    table = new FavoritesTable(this, tableModel);
    table.setToolTipText("Favorite Folder List");

    table.setShowGrid(false);
    table.setShowHorizontalLines(false);
    table.setShowVerticalLines(false);

    // graphic cell
    table.getColumnModel().getColumn(0).setCellRenderer(dropHighlighter = new DropHighlighter());
    table.getColumnModel().getColumn(0).setCellEditor(new FavoriteCellEditor());
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    table.setRowHeight(24);
    int rowCount = tableModel.getRowCount();
    for (int i = 0; i < rowCount; i++) {
      // Separator rows are drawn 3 pixels high, against 24 for normal rows.
      if (tableModel.getValueAt(i, 0) instanceof SeparatorRow) {
        table.setRowHeight(i, 3);
      }

    }

    table.getTableHeader().setReorderingAllowed(false);
    table.addKeyListener(new FavoriteKeyListener(this));

    // <Tab> and <Shift+Tab> move the focus out of the table
    InputMap im = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    KeyStroke tabKey = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0/*key modifier*/);
    KeyStroke shiftTabKey = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK);
    // Tab is bound to the action name "none", and that name is mapped to FocusNextAction. Tab then
    // leaves the table instead of moving between cells.
    im.put(tabKey, "none");
    table.getActionMap().put(im.get(tabKey), new FocusNextAction(this));
    table.getActionMap().put(im.get(shiftTabKey), new FocusPreviousAction(this));

    return table;
  }

  /**
   * Creates a tool bar button with the given input
   *
   * @param toolTip the tool tip for the button
   * @param icon    the button icon
   * @param act     the action's <code>ActionListener</code>
   * @return the button instance
   */
  private JButton createToolButton(String toolTip, ImageIcon icon, ActionListener act) {

    JButton button = FileChooser.createButton();

    button.setToolTipText(toolTip);
    button.setIcon(icon);
    button.addActionListener(act);

    return button;
  }

  /**
   * Get all user favorites.
   *
   * @return all user favorites
   */
  public FavoriteItem[] getUserFavorites() {

    ArrayList favList = new ArrayList();

    // get all entries from the table
    int numRows = tableModel.getRowCount();
    for (int i = 0; i < numRows; i++) {
      Object rowValue = tableModel.getValueAt(i, 0);

      // filter real entries
      if (rowValue instanceof FavoriteItem) {
        FavoriteItem fav = (FavoriteItem) rowValue;
        if (fav.isUserDefined()) {
          favList.add(fav);
        }
      }
    }

    if (!favList.isEmpty()) {
      FavoriteItem[] favorites = new FavoriteItem[favList.size()];
      favList.toArray(favorites);
      return favorites;
    }
    return null;
  }

  /**
   * Selects a file in the table identical to the input
   * file. If no folder in the table is related to the input folder, then
   * the selection is removed.
   * It will not notify the managed <code>FileNavigator</code> of table selection.
   *
   * @param file    the file to select in the table
   */
  protected void selectFile(File file) {

    // we do not want to fire an event to avoid the feedback from connected table
    boolean currentSilent = silentSelection;
    silentSelection = false;

    if (file != null) {
      boolean found = false;

      try {
        int curRow = table.getSelectedRow();

        if (curRow != -1) {

          Object selValue = tableModel.getValueAt(curRow, 0);
          if (selValue instanceof FavoriteItem) {
            File curFile = ((FavoriteItem) selValue).getFile();

            // make sure it is still claimed selected
            found = file.getAbsolutePath().equals(curFile.getAbsolutePath());
          }
        }
      } catch (Exception e) {
        Logger.logWarningException(e);
      }

      if (!found) {

        found = false;

        int rowCount = tableModel.getRowCount();
        for (int i = 0; i < rowCount; i++) {
          Object rowValue = tableModel.getValueAt(i, 0);

          // filter real entries
          if (rowValue instanceof FavoriteItem) {
            File curFile = ((FavoriteItem) rowValue).getFile();
            if (file.getAbsolutePath().equals(curFile.getAbsolutePath())) {

              // select only one
              table.addRowSelectionInterval(i, i);
              found = true;
              break;
            }
          }
        }
        if (!found) {
          // A file with no matching row leaves nothing selected.
          table.clearSelection();
        }
      }
    } else {
      table.clearSelection();
    }
    silentSelection = currentSilent;
  }

  /**
   * Update the enabled status of the addfolder button,
   * based on the input files. If all of them exist as favorites the
   * button is disabled, otherwise enabled.
   *
   * @param files      the files whose absence from the list we want to check
   * @param isPlainDir is the input file a plain directory?
   */
  protected void updateAddButton(File[] files, boolean isPlainDir) {

    if (files != null) {

      boolean updateCanAddInfo = false;

      for (int i = 0; i < files.length; i++) {

        // With isPlainDir true, every entry is checked as a folder without touching the file
        // system.
        if (isPlainDir || files[i].isDirectory()) {
          if (!tableModel.contains(files[i])) {
            updateCanAddInfo = true;
            break;
          }
        } else {

          // we handle files by adding the parent folder
          File parent = files[i].getParentFile();
          if (parent != null) {
            if (parent.isDirectory() && !tableModel.contains(parent)) {
              updateCanAddInfo = true;
              break;
            }
          }
        }
      }
      canAddFiles = updateCanAddInfo;

      if (addButton != null) {
        addButton.setEnabled(updateCanAddInfo);
      }
    } else {
      canAddFiles = false;
      if (addButton != null) {
        addButton.setEnabled(false);
      }
    }
  }

  /**
   * Load the favorites from the persistent store. The list will contain only
   * existent paths, thus requiring the use of the saveFavorites() method to save.
   *
   * @return the array of favorites
   */
  private FavoriteItem[] loadFavorites() {

    FavoriteItem[] favorites = null;

    FavoriteEntry[] prefsFavorites = favoritesSettings.getFavorites();
    if (prefsFavorites != null) {

      ArrayList entries = new ArrayList();

      for (int i = 0; i < prefsFavorites.length; i++) {
        File file = new File(prefsFavorites[i].getPath());
        if (file.exists()) {
          FavoriteItem item = new FavoriteItem(file, prefsFavorites[i].getLabel());
          entries.add(item);
        }
      }

      if (!entries.isEmpty()) {
        favorites = new FavoriteItem[entries.size()];
        entries.toArray(favorites);
      }
    }
    return favorites;
  }

  /**
   * Create a list of all system favorites.
   *
   * @return the array of system favorites
   */
  private FavoriteItem[] createSystemFavorites() {

    File[] systemFavorites = null;
    FavoriteItem systemItems[] = null;

    if (SystemExec.isWindows()) {

      // the Windows shortcut panel folders
      systemFavorites = (File[]) ShellFolder.get("fileChooserShortcutPanelFolders");
    } else if (SystemExec.isMacOsX()) {

      // On macOS the first entry returned by the volume listing is skipped. Only entries from
      // index 1 on are added.
      ArrayList entries = new ArrayList();
      entries.add(new File(File.separator));
      entries.add(new File(System.getProperty("user.home")));
      entries.add(new File(System.getProperty("user.home") + File.separator + "Desktop"));
      File[] volumes = new File(File.separator + "Volumes").listFiles();
      if (volumes != null && volumes.length > 1) {
        for (int i = 1; i < volumes.length; i++) {
          entries.add(volumes[i]);
        }
      }
      systemFavorites = new File[entries.size()];
      entries.toArray(systemFavorites);

    } else { // Unix and other platforms

      systemFavorites = new File[3];
      systemFavorites[0] = new File(File.separator);
      systemFavorites[1] = new File(System.getProperty("user.home"));
      systemFavorites[2] = new File(System.getProperty("user.home") + File.separator + "Desktop");
    }

    // project folder
    File userWorkSpace = null;

    // the project's "files" folder, if any
    File projectFilesFolder = null;

    // One slot is always reserved for the workspace. The project folder and its "files" folder add
    // one slot each. For example, on Unix this gives 3 + 1 + 1 + 1 = 6 items, with the extras at
    // indices 3, 4 and 5.
    int additFavorites = 1;

    if (fileFactory != null) {
      userWorkSpace = fileFactory.getProjectFolder();
    }

    // store it
    if (userWorkSpace != null) {

      // bump size
      additFavorites++;

      // is there a "files" folder?
      projectFilesFolder = new File(userWorkSpace, "files");
      // The "files" folder is listed only if it already exists on disk.
      if (!projectFilesFolder.exists()) {
        projectFilesFolder = null;
      }

      if (projectFilesFolder != null) {
        additFavorites++;
      }
    }

    // now add to list
    int systemFavoritesLen = systemFavorites == null ? 0 : systemFavorites.length;
    systemItems = new FavoriteItem[systemFavoritesLen + additFavorites];
    if (systemFavorites != null) {
      for (int i = 0; i < systemFavorites.length; i++) {
        systemItems[i] = new FavoriteItem(systemFavorites[i]);
      }
    }

    // add the workspace and project folders
    systemItems[systemFavoritesLen + 0] = new FavoriteItem(favoritesSettings.getWorkspaceFolder());
    // set label to Workspace
    systemItems[systemFavoritesLen + 0].setLabel(LanguageManager.getInstance().translate("Workspace"));
    if (userWorkSpace != null) {

      systemItems[systemFavoritesLen + 1] = new FavoriteItem(userWorkSpace);
      systemItems[systemFavoritesLen + 1].setLabel(LanguageManager.getInstance().translate("Project Folder"));

      if (projectFilesFolder != null) {
        systemItems[systemFavoritesLen + 2] = new FavoriteItem(projectFilesFolder);
        systemItems[systemFavoritesLen + 2].setLabel(LanguageManager.getInstance().translate("Project Files Folder"));
      }
    }

    // return array
    return systemItems;
  }

  /**
   * Loads the old (as <code>String</code>) serialized folder list.
   *
   * @return the reconstructed favorites, or <code>null</code> if none
   */
  private FavoriteItem[] loadSavedFavorites() {

    String[] lbls = null, locations = null;
    java.util.ArrayList list = null;

    if (favoritesSettings != null && favoritesSettings.hasLegacyFavorites()) {

      lbls = favoritesSettings.getLegacyLabels();
      locations = favoritesSettings.getLegacyLocations();
    }
    // Each legacy label is paired with the location at the same index, so locations must be at
    // least as long as labels.
    if (lbls != null) {
      list = new java.util.ArrayList();
      for (int i = 0, len = lbls.length; i < len; i++) {

        String tip = lbls[i], location = locations[i];
        if (location.indexOf('%') == 0 || location.indexOf("http://") == 0) {
          continue;
        }
        File f = new File(location);
        if (f.exists()) {
          FavoriteItem item = new FavoriteItem(f, tip);
          // Legacy entries are marked as not user-defined. They cannot be removed and are not
          // written back by saveFavorites.
          item.setUserDefined(false);
          list.add(item);
        }
      }
      if (!list.isEmpty()) {
        return (FavoriteItem[]) list.toArray(new FavoriteItem[list.size()]);
      }
    }

    return null;
  }

  /**
   * Save the favorites to the persistent store. The list will contain only
   * existent paths.
   */
  public void saveFavorites() {

    // Nothing is written unless the model reports a change.
    if (tableModel.isModified()) {

      FavoriteItem[] favorites = getUserFavorites();
      // With no user favorites an empty array is stored, which clears the saved list.
      int length = favorites == null ? 0 : favorites.length;

      FavoriteEntry[] entries = new FavoriteEntry[length];
      for (int i = 0; i < length; i++) {
        entries[i] = new FavoriteEntry(favorites[i].getFile().getAbsolutePath(), favorites[i].getLabel());
      }

      // use settings to save
      favoritesSettings.setFavorites(entries);
    }
  }

  /**
   * Get the used table instance
   *
   * @return the used table instance
   */
  protected JTable getTable() {

    return table;
  }

  /**
   * Truncates the input string in order to display nicer tool tips.
   *
   * @param label the text to truncate
   * @return the truncated string
   */
  private String truncateLabel(String label) {

    String amp = label;

    // restrict text size
    if (label.length() > 103) {
      amp = label.substring(0, 50) + "..." + label.substring(label.length() - 50);
    }

    return amp;
  }

  /**
   * Is the add button enabled, thus the current folder can be added to the favorites list?
   *
   * @return true if can be clicked
   */
  public boolean isAddEnabled() {
    return canAddFiles;
  }
}
