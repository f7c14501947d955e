/*
 * Implements a Swing file chooser panel that is shown inside a StandardDialog, with an optional
 * favorites tree beside the file list. The constructor builds one of two layouts (GridBag for Mac
 * style, BorderLayout otherwise) and wires buttons, combos and views to small helper listeners
 * that each receive this instance. Current directory, selection and filters are held here, and
 * changes to them are announced as property change events that the registered listeners observe;
 * setCurrentDirectory normalizes its argument first, and selecting a file moves the chooser to
 * that file's folder. A show method applies labels and mnemonics, shows the dialog and returns
 * returnValue, which approveSelection sets to approve after validating the selection and
 * cancelSelection sets to cancel; both store the split position and favorites. The static default
 * model, filter factory, divider position and recent-file list are shared by all instances.
 */
package app.favorites;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ComponentAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

import sun.awt.shell.ShellFolder;

import app.db.BaseDialog;
import app.db.StandardDialog;
import app.i18n.LanguageManager;
import app.jvm.IconLoader;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.swing.Dialogs;
import p.ui.ComponentWidthSynchronizer;
import p.ui.FileDescriptions;

/**
 * Acts as the content panel of a StandardDialog rather than as a window of its own; the outcome of
 * a show call is the returnValue field, which stays at 1 (cancel) unless an approval reaches
 * finishSelection.
 */
public class FileChooser extends BaseDialog {

	/**
	 * 文件系统视图
	 */
	private FileSystemView fileSystemView;
	// 默认模式设置
	private static FavoritesSettings defaultModel = null;

	// 默认选项设置
	private static FileFilterFactory defaultOptions = null;

	/**
	 * Reads the static defaults as they are at construction time, so later calls to
	 * setDefaultModel or setDefaultOptions don't affect choosers already built; a null default
	 * model means no favorites tree and no split pane.
	 */
	public FileChooser() {
		this(defaultModel, defaultOptions);
	}

	/**
	 * 构造方法
	 * 
	 * @param model 收藏夹设置
	 * @param options 选项设置
	 */
	public FileChooser(FavoritesSettings model, FileFilterFactory options) {

		// State is set before the layout is built, since the builders hand this instance to helper
		// objects. The initial values map to the constants below: selection mode 0 is FILES_ONLY,
		// dialog type 2 is CUSTOM_DIALOG and return value 1 is CANCEL_OPTION.
		fileSystemView = FileSystemView.getFileSystemView();
		backHistory = new ArrayList();
		forwardHistory = new ArrayList();
		fileSelectionMode = 0;
		fileFilter = null;
		// The 3 is only an initial capacity; the vector grows as filters are added.
		choosableFilters = new Vector(3);
		dialogType = 2;
		returnValue = 1;
		labelsDisplayable = true;
		// Used by approveSelection to drop entries it refuses from a multiple selection before
		// that selection is returned.
		fileAcceptor = new FileListFilter(this);

		// init UI 创建UI
		if (FileDescriptions.isMacStyle()) {
			buildGridLayout(model, options);
		} else {
			buildLayout(model, options);
		}
		// 焦点顺序组件
		if (treePane != null) {
			// Keyboard focus order; the favorites table is included only when a tree was built,
			// which happens only when a model was supplied.
			focusComponents = new Component[] { fileNameField, fileTypeCombo,
					approveButton, cancelButton, fileDetailsView, toolBar,
					treePane.getTable(), fileView };
		} else {
			focusComponents = new Component[] { fileNameField, fileTypeCombo,
					approveButton, cancelButton, fileDetailsView, toolBar,
					fileView };
		}

		// Created after the layout so it exists before setTracking at the end of the constructor
		// registers it; setShowHiddenFiles also dereferences it.
		acceptAllFilter = new AcceptAllFilter(this);
		// listen property change event
		installPropertyListener();

		// Preferred size is measured once the whole component tree exists. The dialog is never
		// smaller than 563 x 418; e.g. a preferred 500 x 400 gives 563 x 420, because 20 is added
		// to the height before the comparison.
		Dimension size = getPreferredSize();
		setDialogSize(Math.max(563, size.width),
				Math.max(418, size.height + 20));
		// Registers the accept-all filter and, through addChoosableFileFilter, makes it the
		// current filter, so a fresh chooser starts with no restriction.
		setTracking(true);

	}

	/**
	 * Affects only choosers built afterwards with the no-argument constructor.
	 */
	public static void setDefaultModel(FavoritesSettings model) {
		FileChooser.defaultModel = model;
	}

	public static FavoritesSettings getDefaultModel() {
		return defaultModel;
	}

	public static FileFilterFactory getDefaultOptions() {
		return defaultOptions;
	}

	public static void setDefaultOptions(FileFilterFactory provider) {
		FileChooser.defaultOptions = provider;
	}

	private void installFocusPolicy(Container parent) {
		parent.setFocusTraversalPolicy(new ComponentFocusTraversalPolicy(this));
	}

	private void installPropertyListener() {
		addPropertyChangeListener(new PropertyListener(this));
	}

	/**
	 * Stored in fileSelectionMode. isFileSelectionEnabled and isDirectorySelectionEnabled are
	 * derived from these values, and listFiles applies its extra DirectoriesOnlyFilter only for
	 * DIRECTORIES_ONLY.
	 */
	public static final int FILES_ONLY = 0, DIRECTORIES_ONLY = 1,
			FILES_AND_DIRECTORIES = 2;

	/**
	 * showOpenDialog and showSaveDialog set dialogType before showing. approveSelection requires
	 * files to exist for OPEN_DIALOG, and for SAVE_DIALOG it checks the parent folder and may ask
	 * before overwriting.
	 */
	public static final int OPEN_DIALOG = 0, SAVE_DIALOG = 1, CUSTOM_DIALOG = 2;

	/**
	 * returnValue is reset to CANCEL_OPTION before the dialog shows and becomes APPROVE_OPTION
	 * only in finishSelection.
	 */
	public static final int APPROVE_OPTION = 0, CANCEL_OPTION = 1,
			ERROR_OPTION = -1;

	/**
	 * These are the names passed to firePropertyChange, but several call sites and listener
	 * registrations use the literal strings instead, so renaming a constant means changing those
	 * literals as well.
	 */
	public static final String DIRECTORY_CHANGED_PROPERTY = "directoryChanged",
			SELECTED_FILE_CHANGED_PROPERTY = "SelectedFileChangedProperty",
			SELECTED_FILES_CHANGED_PROPERTY = "SelectedFilesChangedProperty",
			CHOOSABLE_FILTER_CHANGED_PROPERTY = "ChoosableFileFilterChangedProperty",
			FILE_FILTER_CHANGED_PROPERTY = "fileFilterChanged",
			MULTI_SELECTION_ENABLED_CHANGED_PROPERTY = "MultiSelectionEnabledChangedProperty";

	private int fileSelectionMode;

	private boolean multiSelectionEnabled;

	/**
	 * Current filter; while it is null, listFiles and updateApproveState apply no filter check.
	 */
	private FileFilter fileFilter;
	/**
	 * Choosable filters in insertion order; each filter appears at most once because
	 * addChoosableFileFilter checks contains first.
	 */
	private Vector choosableFilters;
	private AcceptAllFilter acceptAllFilter;

	/**
	 * When true, the accept-all filter is one of the choosable filters.
	 */
	private boolean tracking;

	private JComponent accessory;

	private int dialogType;

	private int returnValue;

	/**
	 * Decided in createTopPanel; when false, getLocalizedString skips UIManager and uses the
	 * translated English default.
	 */
	private boolean labelsDisplayable;

	private java.io.FileFilter fileAcceptor;
	/**
	 * Created lazily by setFileNamePattern and kept afterwards so its hidden-files setting can
	 * follow setShowHiddenFiles.
	 */
	private RegexFileFilter regexFilter;
	/**
	 * Cleared at the end of every directory change that reaches the end of setCurrentDirectory;
	 * while it is set, approveSelection keeps the existing selection instead of clearing it.
	 */
	private boolean directoryChanging;

	/**
	 * Package-private fields are reachable by the helper listeners and views of this package,
	 * which receive this instance in their constructors.
	 */
	JButton approveButton;
	private JButton cancelButton;
	private JLabel lookInLabel;
	ActionProvider fileView;
	FileDetailsView fileDetailsView;
	private JLabel fileNameLabel;
	private JLabel fileTypesLabel;
	FileNameComboBox fileNameField;
	private JComboBox fileTypeCombo;
	private JButton viewMenuButton;
	private ExtraButtons extraButtons;
	JToolBar toolBar;
	private JPanel lookInPanel;
	private JPanel extraButtonsPanel;
	/**
	 * Null when no FavoritesSettings was given; each use in this class checks for null first.
	 */
	FavoritesPanel treePane;
	private JPanel bottomPanel;
	private JComponent bottomComponent;
	/**
	 * Null unless a favorites tree was built; only then is there a divider position to store.
	 */
	private JSplitPane splitPane;
	private JPanel accessoryPanel;
	private boolean overwriteConfirmation;
	Component focusComponents[];
	/**
	 * Assigned only by setCurrentDirectory, which fires directoryChanged; it stays null until the
	 * first change, and showDialog fills it with the default directory if it is still null.
	 */
	File currentDirectory;
	private File selectedFile;
	private File selectedFiles[];
	JButton backButton;
	JButton forwardButton;
	JButton upButton;
	/**
	 * Back and forward stacks with the newest entry at the end; navigateBack and navigateForward
	 * move the current directory between them.
	 */
	List forwardHistory;
	List backHistory;
	/**
	 * True only during the setCurrentDirectory call made by navigateBack or navigateForward, so
	 * code handling the directoryChanged event fired inside that call can tell a history move from
	 * an ordinary one.
	 */
	boolean navigatingHistory;
	private boolean showHiddenFiles = true;
	/**
	 * Attached to the dialog by showDialog, and only when a file is preselected.
	 */
	ComponentAdapter resizeListener;
	/**
	 * Static, so the divider position stored when one chooser closes is restored by the next
	 * chooser built; -1 means nothing has been stored yet.
	 */
	private static int dividerLocation = -1;

	/**
	 * Shared by all choosers and built with 10; approveSelection records approved files here, and
	 * getRecentFiles and setRecentFiles expose it.
	 */
	private static RecentFiles recentFiles = new RecentFiles(10);

	/**
	 * 构建对话框的布局
	 * 
	 * @param model
	 * @param options
	 */
	private void buildLayout(FavoritesSettings model, FileFilterFactory options) {
		// The top panel is created first because createTopPanel decides labelsDisplayable, which
		// the getLocalizedString calls in createFileNamePanel depend on.
		Component top = createTopPanel();
		JPanel main = new JPanel();
		main.setLayout(new BorderLayout());
		if (model != null) {
			splitPane = new JSplitPane();
			splitPane.setContinuousLayout(true);
			splitPane.setLeftComponent(createFileTree(model, options));
			splitPane.setRightComponent(createFileViewPanel());
			splitPane.setBorder(null);
			// Reuses the position stored by an earlier chooser; at -1 the split pane keeps its own
			// default.
			if (dividerLocation != -1)
				splitPane.setDividerLocation(dividerLocation);
			main.add(splitPane, "Center");
		} else {
			main.add(createFileViewPanel(), "Center");
		}
		// On Windows the name and type rows sit inside the file view panel, under the list only;
		// elsewhere they span the full width below the split pane, tree included.
		if (!SystemExec.isWindows())
			main.add(createFileNamePanel(), "South");
		setLayout(new BorderLayout());
		add(top, "North");
		add(main, "Center");
		add(createBottomPanel(), "South");
	}

	private Component createFileTree(FavoritesSettings model,
			FileFilterFactory options) {
		FavoritesHandler handler = new FavoritesHandler(this);
		treePane = new FavoritesPanel(handler, model, options);
		return treePane;
	}

	private Component createFileViewPanel() {
		JPanel f = new JPanel();
		f.setLayout(new BorderLayout());
		// The five pixels on the left separate the list from the tree or from the window edge.
		f.setBorder(new EmptyBorder(0, 5, 0, 0));
		fileView = new ActionProvider(this);// 创建表格
		f.add(fileView, "Center");
		if (SystemExec.isWindows())
			f.add(createFileNamePanel(), "South");
		// The east side panel is the container that setAccessory fills.
		f.add(createSidePanel(), "East");
		return f;
	}

	/**
	 * 创建侧边栏
	 * 
	 * @return 面板
	 */
	private Component createSidePanel() {
		accessoryPanel = new JPanel(new BorderLayout());
		return accessoryPanel;
	}

	/**
	 * 创建文件名和文件类型面板，采用GridBagLayout布局
	 * 
	 * @return 返回值 文件名面板
	 */
	private Component createFileNamePanel() {
		// Builds a three-column grid: labels in column 0 anchored west (17), the name and type
		// combos in column 1 taking all extra width (weightx 1, fill BOTH), and approve above
		// cancel in column 2.
		Locale l = getLocale();
		FileNameComboBox fileNameCombo = createFileNameField();
		fileNameField = fileNameCombo;
		JLabel fileNameLabel = new JLabel();
		fileNameLabel.setText(getLocalizedString(
				"FileChooser.fileNameLabelText", l, "File name:"));
		int mnemonic = UIManager.getInt("FileChooser.fileNameLabelMnemonic", l);
		// UIManager yields 0 when the look and feel defines no mnemonic, in which case 'N' is
		// used.
		if (mnemonic != 0) {
			fileNameLabel.setDisplayedMnemonic(mnemonic);
		} else
			fileNameLabel.setDisplayedMnemonic('N');
		fileNameLabel.setLabelFor(fileNameCombo);
		this.fileNameLabel = fileNameLabel;
		JButton approve = createApproveButton();
		JComboBox fileTypeCombo = createFileTypeCombo();
		this.fileTypeCombo = fileTypeCombo;

		String typeLabel = getLocalizedString(
				"FileChooser.filesOfTypeLabelText", l, "Files of type:");
		JLabel fileTypesLabel = new JLabel();
		fileTypesLabel.setText(typeLabel);
		int fileTypesLabelMnemonic = UIManager
				.getInt("FileChooser.filesOfTypeLabelMnemonic");
		if (fileTypesLabelMnemonic != 0) {
			fileTypesLabel.setDisplayedMnemonic(fileTypesLabelMnemonic);
		} else
			fileTypesLabel.setDisplayedMnemonic('T');
		fileTypesLabel.setLabelFor(fileTypeCombo);
		this.fileTypesLabel = fileTypesLabel;

		JButton cancel = createCancelButton();
		// Approve and cancel both get the wider of their two preferred widths; e.g. 60 and 75 give
		// both buttons 75, so the stacked buttons line up.
		int w1 = approve.getPreferredSize().width;
		int w2 = cancel.getPreferredSize().width;
		int w = Math.max(w1, w2);
		setComponentWidth(approve, w);
		setComponentWidth(cancel, w);
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.add(fileNameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, 17,
				0, new Insets(10, 4, 0, 15), 0, 0));
		panel.add(fileNameCombo, new GridBagConstraints(1, 0, 1, 1, 1, 0, 10, 1, new Insets(10,
						15, 0, 15), 0, 0));
		panel.add(approve, new GridBagConstraints(2, 0, 1, 1, 0, 0, 17, 0, new Insets(10, 15,
						0, 0), 0, 0));
		panel.add(fileTypesLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, 17,
				0, new Insets(5, 4, 0, 15), 0, 0));
		panel.add(fileTypeCombo, new GridBagConstraints(1, 1, 1, 1, 1, 0, 10, 1, new Insets(5,
						15, 0, 15), 0, 0));
		panel.add(cancel, new GridBagConstraints(2, 1, 1, 1, 0, 0, 17, 0, new Insets(5, 15, 0,
						0), 0, 0));
		// Runs after the labels have been added, because updateLabelWidths lays out their parent
		// panel.
		updateLabelWidths();
		return panel;
	}

	public boolean isLabelDisplayable() {
		return labelsDisplayable;
	}

	/**
	 * A UIManager value is used only when labels are displayable and the value is non-empty;
	 * otherwise the English default goes through LanguageManager. For example, a missing
	 * FileChooser.openButtonText yields the translation of "Open".
	 */
	protected String getLocalizedString(String key, Locale l, String defaultName) {
		String str = null;
		if (isLabelDisplayable()) {
			str = UIManager.getString(key, l);
			if (str != null && !str.equals("")) {
				return str;
			}
		}
		return LanguageManager.getInstance().translate(defaultName);
	}

	private void updateLabelWidths() {
		// Preferred sizes are reset to null first so that the natural width of the current text is
		// measured, not a width fixed by an earlier call. Both labels then take the larger width,
		// with a floor of 70; e.g. natural widths 55 and 82 give both 82, and 40 and 50 give both
		// 70.
		int minWidth = 70;
		fileNameLabel.setPreferredSize(null);
		fileTypesLabel.setPreferredSize(null);
		int labelWidth = Math.max(minWidth, fileNameLabel
				.getPreferredSize().width);
		labelWidth = Math.max(labelWidth, fileTypesLabel.getPreferredSize().width);
		setComponentWidth(fileNameLabel, labelWidth);
		setComponentWidth(fileTypesLabel, labelWidth);
		// Requires the labels to already sit in a panel; laying out that panel makes the new
		// widths take effect at once, which matters when showSaveDialog changes the label text.
		fileNameLabel.getParent().doLayout();
	}

	/**
	 * Only the width changes; the current preferred height is kept.
	 */
	private void setComponentWidth(JComponent component, int width) {
		component.setPreferredSize(new Dimension(width, component
				.getPreferredSize().height));
	}

	/**
	 * Registered as the cancel button of the dialog base. UIManager yields 0 when no mnemonic is
	 * defined, and showDialog then falls back to the first letter of the text.
	 */
	private JButton createCancelButton() {
		String str = getLocalizedString("FileChooser.cancelButtonText", getLocale(),
				"Cancel");
		int mne = UIManager.getInt("FileChooser.cancelButtonMnemonic");
		JButton btn = new JButton(str);
		btn.setToolTipText(str);
		btn.setMnemonic(mne);
		btn.addActionListener(new CancelButtonListener(this));
		setCancelButton(btn);
		cancelButton = btn;
		return btn;
	}

	/**
	 * Text, tip and mnemonic set here are replaced in showDialog through setApproveButtonText,
	 * setApproveButtonToolTipText and setApproveMnemonic; the button is registered as the default
	 * button of the dialog base.
	 */
	private JButton createApproveButton() {
		JButton btn = new JButton("Approve");
		btn.setToolTipText("Approve");
		btn.setMnemonic('A');
		btn.addActionListener(new ApproveButtonListener(this));
		setDefaultButton(btn);
		approveButton = btn;
		return btn;
	}

	private JComboBox createFileTypeCombo() {
		// The 10 x 10 preferred and minimum size lets the GridBag weight decide the width instead
		// of the combo's content; the Mac layout then overrides this with a fixed 218 in
		// createFileTypesPanel.
		FilterComboBox box;
		(box = new FilterComboBox(this)).setPreferredSize(new Dimension(10, 10));
		box.setMinimumSize(new Dimension(10, 10));
		return box;
	}

	private FileNameComboBox createFileNameField() {
		FileNameComboBox box;
		(box = new FileNameComboBox(this)).setPreferredSize(new Dimension(10, 10));
		box.setMinimumSize(new Dimension(10, 10));
		return box;
	}

	private Component createExtraButtonsPanel() {
		JPanel panel = new JPanel();
		// Right-aligned (FlowLayout alignment 2) with no gaps. The ExtraButtons bar and a 5-pixel
		// strut are added only when the registry returns a set whose button array is non-null;
		// otherwise the panel stays empty.
		panel.setLayout(new FlowLayout(2, 0, 0));
		ExtraButtonSet eb = ExtraButtonRegistry.getButtonSet();
		if (eb != null) {
			ExtraButton buts[] = eb.getButtons();
			if (buts != null) {
				extraButtons = new ExtraButtons(this, buts);
				panel.add(extraButtons);
				panel.add(Box.createHorizontalStrut(5));
			}
		}
		extraButtonsPanel = panel;
		return panel;
	}

	private Component createTopPanel() {
		// The look-in label doubles as the test of whether the look and feel's localized strings
		// can be shown: labelsDisplayable becomes false when the key is missing or the label font
		// can't render every character, since canDisplayUpTo returns -1 only when the whole string
		// is renderable.
		Locale l = getLocale();
		JComponent comp = createFileView();
		String str = UIManager.getString("FileChooser.lookInLabelText", l);
		// Alignment 4 is SwingConstants.RIGHT, so the text hugs the look-in view.
		JLabel jlabel = new JLabel(str, 4);

		if (str == null) {
			labelsDisplayable = false;
		} else {
			labelsDisplayable = -1 == jlabel.getFont().canDisplayUpTo(str);
		}
		if (!labelsDisplayable) {
			jlabel.setText(LanguageManager.getInstance().translate("Look in:"));
		}
		// A mnemonic of 0 means none is defined, and 'i' is used instead.
		int mne = UIManager.getInt("FileChooser.lookInLabelMnemonic", l);
		if (mne != 0) {
			jlabel.setDisplayedMnemonic(mne);
		} else {
			jlabel.setDisplayedMnemonic('i');
		}
		jlabel.setLabelFor(comp);
		lookInLabel = jlabel;
		JPanel panel = new JPanel(new FlowLayout(2));
		panel.add(jlabel);
		lookInPanel = panel;

		JPanel textButtonPanel = new JPanel(new FlowLayout(0, 0, 0));
		textButtonPanel.add(Box.createHorizontalStrut(15));
		// A failure while building the toolbar is logged and swallowed, so the dialog still opens,
		// only without the toolbar.
		try {
			textButtonPanel.add(createToolBar());
		} catch (Exception exception) {
			Logger.logWarning("Exception , not create Function Btns Panel ");
			Logger.logWarningException(exception);
		}
		// Fixed struts of 15 and 85 pixels pad the toolbar on its left and right.
		textButtonPanel.add(Box.createHorizontalStrut(85));
		JPanel p1 = new JPanel();
		p1.setLayout(new BorderLayout());
		p1.add(lookInPanel, "West");
		p1.add(comp, "Center");
		p1.add(textButtonPanel, "East");

		JPanel p2 = new JPanel();
		p2.setLayout(new BorderLayout());
		p2.add(p1, "Center");
		// The 10-pixel strut below separates the top row from the file list.
		p2.add(Box.createVerticalStrut(10), "South");
		return p2;
	}

	// 视图操作
	private JComponent createFileView() {
		FileDetailsView view;
		view = new FileDetailsView(this);
		fileDetailsView = view;
		return view;
	}

	/**
	 * 创建工具条
	 * 
	 * @return 工具条组件
	 */
	private Component createToolBar() {
		// The icon set depends on the look and feel, tested in this order: Aqua by class name,
		// then the Vista or Seven mode reported by FileChooserUtils, then the Windows look and
		// feel, then any other. Only the Aqua branch loads a forward icon.
		Locale l = getLocale();

		boolean aqua = UIManager.getLookAndFeel().getClass().getName()
				.equals("apple.laf.AquaLookAndFeel");
		boolean WINDOWS = (Object) UIManager.getLookAndFeel() instanceof WindowsLookAndFeel;
		boolean wfcMode = FileChooserUtils.isWindowsVistaOrSeven();

		Icon upFolderIcon = null;
		Icon backIcon = null;
		Icon forwardIcon = null;
		Icon newFolderIcon = null;
		Icon listIcon = null;
		Icon detailsIcon = null;

		// Icon lookup failures are logged and the buttons are still built, possibly with null
		// icons.
		try {
			if (aqua) {
				upFolderIcon = IconLoader.getInstance().getIcon("uiwidgetIcons/Mac_FileChooserUp.png");
				backIcon = IconLoader.getInstance().getIcon("uiwidgetIcons/Mac_FileChooserBack.png");
				forwardIcon = IconLoader.getInstance().getIcon("uiwidgetIcons/Mac_FileChooserForward.png");
				newFolderIcon = IconLoader.getInstance().getIcon("uiwidgetIcons/Mac_FileChooserNewFolder.png");
				listIcon = IconLoader.getInstance().getIcon("uiwidgetIcons/Mac_FileChooserList.png");
				detailsIcon = IconLoader.getInstance().getIcon("uiwidgetIcons/Mac_FileChooserDetails.png");
			} else if (wfcMode) {
				upFolderIcon = IconLoader.getInstance().getIcon("uiwidgetIcons/Win7UpFolderIcon.png");
				backIcon = IconLoader.getInstance().getIcon("uiwidgetIcons/Win7BackArrowIcon.png");
				forwardIcon = null;
				newFolderIcon = IconLoader.getInstance().getIcon("uiwidgetIcons/Win7NewFolderIcon.png");
				listIcon = IconLoader.getInstance().getIcon("uiwidgetIcons/Win7ListIcon.png");
				detailsIcon = IconLoader.getInstance().getIcon("uiwidgetIcons/Win7DetailsIcon.png");

			} else if (WINDOWS) {
				upFolderIcon = UIManager.getIcon("FileChooser.upFolderIcon");
				backIcon = IconLoader.getInstance().getIcon("uiwidgetIcons/icon_back_win.gif");
				forwardIcon = null;
				newFolderIcon = UIManager.getIcon("FileChooser.newFolderIcon");
				listIcon = UIManager.getIcon("FileChooser.listViewIcon");
				detailsIcon = UIManager.getIcon("FileChooser.detailsViewIcon");
			} else {// 其他外观
				upFolderIcon = UIManager.getIcon("FileChooser.upFolderIcon");
				backIcon = IconLoader.getInstance().getIcon("uiwidgetIcons/JavaMetalBack.png");
				forwardIcon = null;
				newFolderIcon = UIManager.getIcon("FileChooser.newFolderIcon");
				listIcon = UIManager.getIcon("FileChooser.listViewIcon");
				detailsIcon = UIManager.getIcon("FileChooser.detailsViewIcon");
			}
		} catch (Exception ex) {
			Logger.logWarningException(ex);
		}

		String moveUpTip = getLocalizedString(
				"FileChooser.upFolderToolTipText", l, "Up One Level");
		// The back and forward tips come straight from LanguageManager; no UIManager key is
		// consulted for them.
		String goBackTip = LanguageManager.getInstance().translate(
				"Go to Last Folder Visited");
		String goForwardTip = LanguageManager.getInstance().translate(
				"Go to Next Folder Visited");
		String newFolderTip = getLocalizedString(
				"FileChooser.newFolderToolTipText", l, "Create New Folder");
		String listViewButtonToolTipText = getLocalizedString(
				"FileChooser.listViewButtonToolTipText", l, "List");
		String detailsViewButtonToolTipText = getLocalizedString(
				"FileChooser.detailsViewButtonToolTipText", l, "Details");
		JButton moveUpButton = createButton();
		moveUpButton.setToolTipText(moveUpTip);
		moveUpButton.setIcon(upFolderIcon);
		moveUpButton.addActionListener(new ParentActionListener(this));
		JButton backButton = createButton();
		backButton.setToolTipText(goBackTip);
		backButton.setIcon(backIcon);
		backButton.addActionListener(new NewFolderActionListener(this));
		// Back starts disabled; the ButtonStateListener registered below receives this button and
		// is invoked on every directoryChanged event.
		backButton.setEnabled(false);

		// Only the Aqua look gets a forward button; elsewhere the field is set to null, and the
		// later uses of it in this method check for null.
		if (aqua) {
			JButton forwardButton = createButton();
			forwardButton.setToolTipText(goForwardTip);
			forwardButton.setIcon(forwardIcon);
			forwardButton.addActionListener(new DeleteActionListener(this));
			forwardButton.setEnabled(false);
			this.forwardButton = forwardButton;
		} else
			this.forwardButton = null;
		JButton newFolderButton = createButton();
		newFolderButton.setToolTipText(newFolderTip);
		newFolderButton.setIcon(newFolderIcon);
		newFolderButton.addActionListener(new RefreshActionListener(this));

		ButtonGroup viewButtonGroup = new ButtonGroup();
		String listViewButtonAccessibleName = UIManager.getString(
				"FileChooser.listViewButtonAccessibleName", l);
		JToggleButton listViewButton = createToggleButton();
		listViewButton.setToolTipText(listViewButtonToolTipText);
		listViewButton.getAccessibleContext().setAccessibleName(
				listViewButtonAccessibleName);
		listViewButton.setIcon(listIcon);
		listViewButton.addActionListener(new ViewTypeZeroListener(this));
		viewButtonGroup.add(listViewButton);
		// List view is selected at the start, and the ButtonGroup keeps the two view toggles
		// mutually exclusive from then on.
		listViewButton.setSelected(true);
		String detailsViewButtonAccessibleName = UIManager.getString(
				"FileChooser.detailsViewButtonAccessibleName", l);
		JToggleButton detailsViewButton = createToggleButton();
		detailsViewButton.setToolTipText(detailsViewButtonToolTipText);
		detailsViewButton.getAccessibleContext().setAccessibleName(
				detailsViewButtonAccessibleName);
		detailsViewButton.setIcon(detailsIcon);
		detailsViewButton.addActionListener(new ViewTypeOneListener(this));
		viewButtonGroup.add(detailsViewButton);

		// Registered only for directoryChanged, so it runs when setCurrentDirectory really changes
		// the folder, not on selection or filter changes.
		addPropertyChangeListener("directoryChanged", new ButtonStateListener(
				this, moveUpButton, backButton, newFolderButton));
		// Create the toolbar object
		JToolBar toolBar = new JToolBar();
		toolBar.setBorder(BorderFactory.createEmptyBorder());
		toolBar.setFloatable(false);
		// The rollover client property asks the look and feel to draw button borders only while
		// the mouse is over a button.
		toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		toolBar.add(backButton);
		if (forwardButton != null) {
			toolBar.add(forwardButton);
		}
		toolBar.add(moveUpButton);
		toolBar.add(newFolderButton);
		toolBar.add(listViewButton);
		toolBar.add(detailsViewButton);
		this.toolBar = toolBar;
		// One shared focus listener serves every button of the toolbar.
		ButtonFocusListener focusListener = new ButtonFocusListener();
		backButton.addFocusListener(focusListener);
		if (forwardButton != null) {
			forwardButton.addFocusListener(focusListener);
		}
		moveUpButton.addFocusListener(focusListener);
		newFolderButton.addFocusListener(focusListener);
		listViewButton.addFocusListener(focusListener);
		detailsViewButton.addFocusListener(focusListener);
		this.toolBar.addFocusListener(new FocusGainedButtonFocuser(this));
		return toolBar;
	}

	protected static JToggleButton createToggleButton() {
		JToggleButton tb = new JToggleButton();
		// Both factories go through configureButton so all toolbar buttons share alignment,
		// margins and focus painting.
		return (JToggleButton) configureButton(tb);
	}
	protected static JButton createButton() {
		JButton button = new JButton();
		return (JButton) configureButton(button);
	}
	/**
	 * Non-Mac styles get zero margins so the icon fills the button, while Mac style gets a fixed
	 * 24 x 24 preferred size instead; focus painting is off in both cases.
	 */
	protected static AbstractButton configureButton(AbstractButton button) {
		button.setAlignmentX(0.0F);
		button.setAlignmentY(0.5F);
		if (!FileDescriptions.isMacStyle()) {
			button.setMargin(new Insets(0, 0, 0, 0));
			button.setFocusPainted(false);
		} else {
			button.setPreferredSize(new Dimension(24, 24));
			button.setFocusPainted(false);
		}
		return button;
	}

	/**
	 * Lays out five full-width rows (gridwidth 0 is REMAINDER): the name row, the file area, the
	 * file type box, the bottom panel and the button row. Only the file area gets vertical weight
	 * and fills both ways; the other rows stretch horizontally only (fill 2).
	 */
	private void buildGridLayout(FavoritesSettings model, FileFilterFactory options) {
		// The look-in view is created first and pinned to 250 pixels wide; its original preferred
		// height is handed to createFileTypesPanel, which gives the type combo that height.
		JComponent jcomponent = createFileView();
		Dimension dimension = jcomponent.getPreferredSize();
		jcomponent.setPreferredSize(new Dimension(250, dimension.height));
		jcomponent.setMinimumSize(new Dimension(250, dimension.height));
		setBorder(new EmptyBorder(1, 0, 0, 0));
		setLayout(new GridBagLayout());
		Component nameRow = createFileNameRow();
		int gridY = 0;
		int gridX = 0;
		// The 22-pixel top inset separates the name row from the dialog edge.
		add(nameRow, new GridBagConstraints(gridX, gridY, 0, 1, 1, 0, 10, 2, new Insets(22, 0, 0, 0), 0, 0));
		gridY++;
		add(createFilePanel(jcomponent, model, options), new GridBagConstraints(gridX, gridY, 0, 1, 1, 1, 10, 1, new Insets(1, 10, 1, 10), 0, 0));
		gridY++;
		add(createFileTypesPanel(dimension), new GridBagConstraints(gridX, gridY, 0, 1, 1, 0, 10, 2, new Insets(1, 10, 1, 10), 0, 0));
		gridY++;
		add(createBottomPanel(), new GridBagConstraints(gridX, gridY, 0, 1, 1, 0, 10, 2, new Insets(1, 10, 10, 10), 0, 0));
		gridY++;
		add(createNewFolderPanel(), new GridBagConstraints(gridX, gridY, 0, 1, 1, 0, 10, 2, new Insets(1, 10, 10, 10), 0, 0));
	}

	/**
	 * Row 1 holds the navigation bar and row 2 the content. Inside the content grid the file list
	 * takes all extra space, while the side panel stretches only vertically (fill 3).
	 */
	private JPanel createFilePanel(JComponent fileScroller,
			FavoritesSettings model, FileFilterFactory options) {
		JPanel jPanelJPanel2 = new JPanel();
		jPanelJPanel2.setLayout(new GridBagLayout());
		Component nav = createNavigationPanel(fileScroller);
		jPanelJPanel2.add(nav, new GridBagConstraints(0, 1, 0, 1, 1, 0, 10, 2, new Insets(7, 0, 7, 0), 0, 0));
		JPanel vert = new JPanel();
		fileView = new ActionProvider(this);
		vert.setLayout(new GridBagLayout());
		vert.add(fileView, new GridBagConstraints(1, 2, 1, 1, 1, 1, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
		Component side = createSidePanel();
		vert.add(side, new GridBagConstraints(2, 2, 1, 1, 0, 1, 10, 3, new Insets(0, 0, 0, 0), 0, 0));
		// This path adds no separate file name panel; the row built by createFileNameRow holds the
		// only name field.
		if (model != null) {
			splitPane = new JSplitPane();
			splitPane.setLeftComponent(createFileTree(model, options));
			splitPane.setRightComponent(vert);
			splitPane.setContinuousLayout(true);
			splitPane.setBorder(null);
			if (dividerLocation != -1)
				splitPane.setDividerLocation(dividerLocation);
			jPanelJPanel2.add(splitPane, new GridBagConstraints(0, 2, 0, 1, 1, 1, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
		} else {
			jPanelJPanel2.add(vert, new GridBagConstraints(0, 2, 0, 1, 1, 1, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
		}
		return jPanelJPanel2;
	}

	/**
	 * The new folder button sits in column 0 with weightx 1 and a west anchor, taking the spare
	 * width so cancel and approve stay together at the right, in that order. Its
	 * ButtonEnableListener is registered for directoryChanged events.
	 */
	private JPanel createNewFolderPanel() {
		JPanel jpanel = new JPanel();
		jpanel.setLayout(new GridBagLayout());
		int x = 0;
		JButton createNewFolderButton = new JButton();
		createNewFolderButton.setText(LanguageManager.getInstance().translate("New Folder"));
		createNewFolderButton.setToolTipText(LanguageManager.getInstance().translate("New Folder"));
		createNewFolderButton.addActionListener(new RefreshActionListener2(this));
		addPropertyChangeListener("directoryChanged", new ButtonEnableListener(this, createNewFolderButton));
		JButton approve = createApproveButton();
		JButton cancel = createCancelButton();
		jpanel.add(createNewFolderButton, new GridBagConstraints(x, 0, 1, 1, 1, 0, 17, 0, new Insets(0, 15, 0, 0), 0, 0));
		x++;
		jpanel.add(cancel, new GridBagConstraints(x, 0, 1, 1, 0, 0, 10, 0, new Insets(0, 0, 0, 4), 0, 0));
		x++;
		jpanel.add(approve, new GridBagConstraints(x, 0, 1, 1, 0, 0, 10, 0, new Insets(0, 4, 0, 15), 0, 0));
		ComponentWidthSynchronizer wsync = new ComponentWidthSynchronizer();
		wsync.addComponent(createNewFolderButton);
		wsync.addComponent(approve);
		wsync.addComponent(cancel);
		return jpanel;
	}

	private JPanel createFileTypesPanel(Dimension dimension) {
		JPanel p = new JPanel();
		p.setLayout(new GridBagLayout());
		JComboBox box = createFileTypeCombo();
		fileTypeCombo = box;
		fileTypeCombo.setOpaque(false);
		// The combo gets a fixed 218-pixel width and the height of the look-in view as measured in
		// buildGridLayout.
		box.setPreferredSize(new Dimension(218, dimension.height));
		box.setMinimumSize(new Dimension(218, dimension.height));
		JLabel lab = new JLabel();
		fileTypesLabel = lab;
		// The label text and mnemonic are read from UIManager directly rather than through
		// getLocalizedString.
		fileTypesLabel.setText(UIManager.getString("FileChooser.filesOfTypeLabelText"));
		fileTypesLabel.setDisplayedMnemonic(UIManager.getInt("FileChooser.filesOfTypeLabelMnemonic"));
		fileTypesLabel.setLabelFor(box);
		Border border;
		// The Aqua group border is loaded by name through reflection, so the code needs no
		// compile-time link to the Mac look and feel; when the class is absent or can't be
		// created, an etched border is used.
		try {
			border = (Border) Class.forName("apple.laf.AquaGroupBorder").newInstance();
		} catch (Exception exception) {
			border = new EtchedBorder();
		}
		p.setBorder(new CompoundBorder(border, new EmptyBorder(8, 5, 8, 5)));
		p.add(lab, new GridBagConstraints(0, 0, 1, 1, 0, 0, 13, 0, new Insets(0, 0, 0, 6), 0, 0));
		p.add(box, new GridBagConstraints(1, 0, 1, 1, 0, 0, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
		return p;
	}

	private JPanel createNavigationPanel(JComponent fileScroller) {
		// Unlike createToolBar, this uses the Mac icon set whatever the look and feel, always
		// creates a forward button, and stores the up, back and forward buttons in the fields. A
		// null UIManager tooltip falls back to the untranslated English text.
		Locale l = getLocale();
		JPanel panel = new JPanel();
		String moveUpTip = UIManager.getString("FileChooser.upFolderToolTipText", l);
		if (moveUpTip == null)
			moveUpTip = "Up One Level";
		String goBackTip = LanguageManager.getInstance().translate("Go to Last Folder Visited");
		String goForwardTip = LanguageManager.getInstance().translate("Go to Next Folder Visited");
		String listViewButtonToolTipText = UIManager.getString("FileChooser.listViewButtonToolTipText", l);
		if (listViewButtonToolTipText == null)
			listViewButtonToolTipText = "List";
		String detailsViewButtonToolTipText = UIManager.getString("FileChooser.detailsViewButtonToolTipText", l);
		if (detailsViewButtonToolTipText == null)
			detailsViewButtonToolTipText = "Details";
		JButton moveUpButton = createButton();
		upButton = moveUpButton;
		moveUpButton.setToolTipText(moveUpTip);
		moveUpButton.setIcon(IconLoader.getInstance().getIcon("uiwidgetIcons/Mac_FileChooserUp.png"));
		moveUpButton.addActionListener(new ParentActionListener(this));
		JButton backButton = createButton();
		this.backButton = backButton;
		backButton.setToolTipText(goBackTip);
		backButton.setIcon(IconLoader.getInstance().getIcon("uiwidgetIcons/Mac_FileChooserBack.png"));
		backButton.addActionListener(new NewFolderActionListener(this));
		backButton.setEnabled(false);
		JButton forwardButton = createButton(); 
		forwardButton.setToolTipText(goForwardTip);
		forwardButton.setIcon(IconLoader.getInstance().getIcon("uiwidgetIcons/Mac_FileChooserForward.png"));
		forwardButton.addActionListener(new DeleteActionListener(this));
		forwardButton.setEnabled(false);
		this.forwardButton = forwardButton;
		ButtonGroup viewButtonGroup = new ButtonGroup();
		String listViewButtonAccessibleName = UIManager.getString("FileChooser.listViewButtonAccessibleName", l);
		JToggleButton listViewButton = createToggleButton();
		listViewButton.setToolTipText(listViewButtonToolTipText);
		listViewButton.getAccessibleContext().setAccessibleName(listViewButtonAccessibleName);
		listViewButton.setIcon(IconLoader.getInstance().getIcon("uiwidgetIcons/Mac_FileChooserList.png"));
		listViewButton.addActionListener(new ViewTypeZeroAction(this));
		viewButtonGroup.add(listViewButton);
		listViewButton.setSelected(true);
		String detailsViewButtonAccessibleName = UIManager.getString("FileChooser.detailsViewButtonAccessibleName", l);
		JToggleButton detailsViewButton = createToggleButton();
		detailsViewButton.setToolTipText(detailsViewButtonToolTipText);
		detailsViewButton.getAccessibleContext().setAccessibleName(detailsViewButtonAccessibleName);
		detailsViewButton.setIcon(IconLoader.getInstance().getIcon("uiwidgetIcons/Mac_FileChooserDetails.png"));
		detailsViewButton.addActionListener(new ViewTypeOneAction(this));
		viewButtonGroup.add(detailsViewButton);
		JToolBar toolBar1 = new JToolBar();
		toolBar = toolBar1;
		toolBar1.setFloatable(false);
		toolBar1.add(backButton);
		toolBar1.add(forwardButton);
		toolBar1.add(moveUpButton);
		toolBar1.add(Box.createHorizontalStrut(8));
		toolBar1.add(listViewButton);
		toolBar1.add(detailsViewButton);
		toolBar1.addFocusListener(new FocusGainedButtonFocuser(this));
		panel.setLayout(new GridBagLayout());
		panel.add(toolBar1, new GridBagConstraints(0, 0, 1, 1, 1, 0, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(fileScroller, new GridBagConstraints(1, 0, 1, 1, 1, 0, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
		// The trailing strut is as wide as the toolbar on the left, so the look-in view in column
		// 1 sits between two neighbours of equal width.
		panel.add(Box.createHorizontalStrut(toolBar1.getPreferredSize().width), new GridBagConstraints(2, 0, 1, 1, 1, 0, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
		return panel;
	}

	private JPanel createFileNameRow() {
		fileNameField = createFileNameField();
		fileNameField.setOpaque(false);
		// Preferred size is cleared before measuring so that the natural height is read; the width
		// is then fixed at 250 for both preferred and minimum size.
		fileNameField.setPreferredSize(null);
		Dimension nameSize = fileNameField.getPreferredSize();
		fileNameField.setPreferredSize(new Dimension(250, nameSize.height));
		fileNameField.setMinimumSize(new Dimension(250, nameSize.height));
		// The key listener goes on the editor component because that is where keystrokes typed
		// into the editable combo arrive.
		fileNameField.getEditor().getEditorComponent().addKeyListener(new FileNameKeyListener(this));
		fileNameLabel = new JLabel(UIManager.getString("FileChooser.fileNameLabelText"));
		fileNameLabel.setLabelFor(fileNameField);
		fileNameLabel.setDisplayedMnemonic('N');
		JPanel panel = new FileNamePanel(this);
		panel.setLayout(new GridBagLayout());
		// The label is anchored east (13) and the field west (17), so the two meet in the middle
		// of the row.
		panel.add(fileNameLabel, new GridBagConstraints(0, 0, 1, 1, 1, 0, 13, 0, new Insets(0, 0, 10, 3), 0, 4));
		panel.add(fileNameField, new GridBagConstraints(1, 0, 1, 1, 1, 0, 17, 3, new Insets(0, 3, 15, 0), 0, 0));
		return panel;
	}

	/**
	 * The button starts enabled and each rule below can disable it. Per file: FILES_ONLY with a
	 * filter rejects directories and anything the filter refuses; FILES_AND_DIRECTORIES accepts
	 * directories and checks only plain files against the filter; DIRECTORIES_ONLY accepts only
	 * directories.
	 */
	protected void updateApproveState() {
		boolean enabled = true;
		boolean multi = isMultiSelectionEnabled();
		int selectionMode = getFileSelectionMode();
		if (multi) {
			// For a multiple selection, a null array or any null element disables the button, an
			// empty array leaves it enabled, and the loop stops at the first rejected file. E.g.
			// FILES_ONLY with a filter for .txt and the selection {a.txt, docs/} stops at docs/
			// and disables the button.
			File selectedFiles[] = getSelectedFiles();
			if (selectedFiles != null) {
				for (int i = 0; i < selectedFiles.length; i++) {
					if (selectedFiles[i] == null) {
						enabled = false;
						break;
					}
					if (selectionMode == FILES_ONLY) {
						FileFilter filter = getFileFilter();
						if (filter != null) {
							enabled = selectedFiles[i].isDirectory() ? false : filter
									.accept(selectedFiles[i]);
						}
					} else if (selectionMode == FILES_AND_DIRECTORIES) {
						if (!selectedFiles[i].isDirectory()) {
							FileFilter filter = getFileFilter();
							if (filter != null)
								enabled = filter.accept(selectedFiles[i]);
						}
					} else if (selectionMode == DIRECTORIES_ONLY) {
						enabled = selectedFiles[i].isDirectory();
					}
					if (!enabled)
						break;
				}

			} else {
				enabled = false;
			}
		} else {
			File selectedFile = getSelectedFile();
			if (selectedFile != null) {
				if (selectionMode == FILES_ONLY) {
					FileFilter filter = getFileFilter();
					if (filter != null) {
						enabled = selectedFile.isDirectory() ? false : filter
								.accept(selectedFile);
					}
				} else if (selectionMode == FILES_AND_DIRECTORIES) {
					if (!selectedFile.isDirectory()) {
						FileFilter filter = getFileFilter();
						if (filter != null)
							enabled = filter.accept(selectedFile);
					}
				} else if (selectionMode == DIRECTORIES_ONLY) {
					enabled = selectedFile.isDirectory();
				}
			} else {
				// With nothing selected in single mode there is nothing to approve.
				enabled = false;
			}
		}
		approveButton.setEnabled(enabled);
	}


	/**
	 * Relabels the chooser for saving before showing it. In the non-Mac layout the type label
	 * becomes "Save as type:" with mnemonic 't', the label widths are recomputed because the new
	 * text may be wider, and the look-in label becomes "Save in:". The Mac layout has no look-in
	 * label, so it renames the name label "Save As:" instead.
	 */
	public int showSaveDialog(Component parent) {
		dialogType = SAVE_DIALOG;
		Locale l = getLocale();
		if (getDialogType() == SAVE_DIALOG) {
			if (!FileDescriptions.isMacStyle()) {
				fileTypesLabel.setText(LanguageManager.getInstance().translate("Save as type:"));
				fileTypesLabel.setDisplayedMnemonic('t');
				updateLabelWidths();
				String s2 = getLocalizedString(
						"FileChooser.saveInLabelText", l, "Save in:");
				lookInLabel.setText(s2);
			} else {
				fileNameLabel.setText(LanguageManager.getInstance().translate("Save As:"));
			}
		}
		// A title set explicitly wins; otherwise the look and feel's save title is used, and
		// UIManager returns null when the key is absent.
		String title = getDialogTitle() == null ? UIManager
				.getString("FileChooser.saveDialogTitleText", l)
				: getDialogTitle();
		String approveText = getLocalizedString(
				"FileChooser.saveButtonText", l, "Save");
		String approveTip = getLocalizedString(
				"FileChooser.saveButtonToolTipText", l, "Save");
		int approveMnemonic = UIManager
				.getInt("FileChooser.saveButtonMnemonic");
		// The dialog is modal and placement 4 is passed on to StandardDialog.findDialog unchanged;
		// the result is returnValue as left by approval or cancellation.
		return showDialog(parent, true, 4, title, approveText, approveTip,
				approveMnemonic);
	}

	public int showOpenDialog(Component parent) {
		dialogType = OPEN_DIALOG;
		Locale l = getLocale();
		// Same title rule as for saving, with the open title key.
		String title = getDialogTitle() == null ? UIManager
				.getString("FileChooser.openDialogTitleText", l)
				: getDialogTitle();
		String approveText = getLocalizedString(
				"FileChooser.openButtonText", l, "Open");
		String approveTip = getLocalizedString(
				"FileChooser.openButtonToolTipText", l, "Open");
		int approveMnemonic = UIManager
				.getInt("FileChooser.openButtonMnemonic");
		return showDialog(parent, true, 4, title, approveText, approveTip,
				approveMnemonic);
	}

	/**
	 * The given text serves as approve text and tip, and as the dialog title unless one was set.
	 * Its first character, passed through FileChooserUtils.toUpperAscii, becomes the mnemonic;
	 * e.g. "import" gives the mnemonic for 'I'. A null or blank text falls back to "Open".
	 */
	public int showOpenDialogTitled(Component parent, String dialogTitle) {
		if (dialogTitle == null || dialogTitle.trim().equals("")) {
			dialogTitle = "Open";
		}
		String title = getDialogTitle() == null ? dialogTitle : getDialogTitle();
		int approveMnemonic = FileChooserUtils
				.toUpperAscii(dialogTitle.charAt(0));
		return showDialog(parent, true, 4, title, dialogTitle, dialogTitle,
				approveMnemonic);
	}

	/**
	 * Places this panel into the dialog found for the parent, applies button text and title,
	 * defaults the directory if none was set, derives missing mnemonics, pushes the preselection
	 * into the view and only then shows the dialog.
	 */
	public int showDialog(Component parent, boolean modal, int placement,
			String title, String approveText, String approveTip,
			int approveMnemonic) {
		StandardDialog dialog = StandardDialog.findDialog(parent, modal, placement);
		dialog.setContentPanel(this);
		setApproveButtonText(approveText);
		setApproveButtonToolTipText(approveTip);
		setApproveMnemonic(approveMnemonic);
		setDialogTitle(title);
		setDialog(dialog);
		// setCurrentDirectory(null) resolves to the file system view's default directory.
		if (currentDirectory == null)
			setCurrentDirectory(null);
		// Runs after setApproveMnemonic, so a mnemonic taken from the text is used only when the
		// caller passed 0.
		setMnemonicFromText(approveButton);
		setMnemonicFromText(cancelButton);
		applySelection();
		adjustButtonSizes();
		// The resize listener is attached only when there is a preselected file.
		if (getSelectedFile() != null) {
			resizeListener = new ResizeListener(this, dialog);
			dialog.addComponentListener(resizeListener);
		}
		// Reset to CANCEL_OPTION just before showing, so closing without approval reports cancel;
		// finishSelection changes it to 0.
		returnValue = 1;
		dialog.showDialog();
		// Read after dialog.showDialog returns; it holds whatever approveSelection or
		// cancelSelection last stored.
		return returnValue;
	}

	/**
	 * In multi-selection mode with a non-empty selected array, the view selects all of those files
	 * and the selection is set again; in any other case the single selected file, which may be
	 * null, is selected in the view.
	 */
	private void applySelection() {
		if (isMultiSelectionEnabled()) {
			File files[] = getSelectedFiles();
			if (files != null && files.length > 0) {
				fileView.selectFiles(files);
				setSelectedFiles(files);
				return;
			}
		}
		fileView.selectFile(getSelectedFile());
	}

	/**
	 * Fills only a missing mnemonic (0), using the first character of a text at least two
	 * characters long; e.g. "Save" gives 'S', while a one-letter text leaves the mnemonic at 0.
	 */
	private void setMnemonicFromText(JButton btn) {
		if (btn != null && btn.getMnemonic() == 0) {
			String s = btn.getText();
			if (s != null && s.length() > 1)
				btn.setMnemonic(s.charAt(0));
		}
	}

	/**
	 * In the BorderLayout arrangement this shrinks the combos' minimum and preferred widths to 10
	 * so their GridBag weight decides the width, and pins each button's minimum size to its
	 * preferred size so the buttons aren't squeezed when the dialog narrows.
	 */
	private void adjustButtonSizes() {
		if (!FileDescriptions.isMacStyle()) {
			fileNameField.setMinimumSize(new Dimension(10,
					fileNameField.getMinimumSize().height));
			fileTypeCombo.setMinimumSize(new Dimension(10,
					fileTypeCombo.getMinimumSize().height));
			fileNameField.setPreferredSize(new Dimension(10,
					fileNameField.getPreferredSize().height));
			fileTypeCombo.setPreferredSize(new Dimension(10,
					fileTypeCombo.getPreferredSize().height));
			approveButton
					.setMinimumSize(approveButton.getPreferredSize());
			cancelButton.setMinimumSize(cancelButton.getPreferredSize());
		}
	}

	/**
	 * Confirmation entry point; approveNow false lets a selected directory be returned when
	 * directory selection is enabled.
	 */
	final void approveSelection() {
		approveSelection(false);
	}

	/**
	 * Stores APPROVE_OPTION before closing, so showDialog returns 0.
	 */
	private void finishSelection() {
		returnValue = 0;
		closeDialog();
	}

	/**
	 * The multi-selection path validates and returns files unless the selection is only
	 * directories and they are to be entered; the single path checks existence or the target
	 * folder and overwrite, depending on the dialog type. Every successful path records recent
	 * files, stores the divider and favorites, then calls finishSelection; every other path
	 * returns with the dialog still open.
	 */
	protected void approveSelection(boolean approveNow) {
		// The current selection is kept only while a directory change is in progress or the name
		// field was edited; otherwise both selections are cleared first.
		if (isDirectoryChanging() || fileNameField.isTextEdited()) {
		} else {
			setSelectedFiles(null);
			setSelectedFile(null);
		}
		if (isMultiSelectionEnabled()) {
			final File selectedFiles[] = getSelectedFiles();
			if (selectedFiles == null)
				return;
			int length = selectedFiles.length;
			if (length <= 0)
				return;
			if (isDirectorySelectionEnabled() && !approveNow
					|| !FileChooserUtils.allDirectories(selectedFiles)) {
				if (getDialogType() == OPEN_DIALOG) {
					for (int i = 0; i < length; i++) {
						File selectedFile = selectedFiles[i];
						// In an open dialog a single missing file aborts the whole approval after
						// a not-found message, and nothing is returned.
						if (!selectedFile.exists()) {
							MessageUtils.showFileNotFound(SwingUtilities
									.getRoot(this),
									selectedFile.getAbsolutePath());
							return;
						}
					}

				}
                int rawLength =
                selectedFiles.length;
                // Entries refused by fileAcceptor are dropped, and the selection is replaced only
                // when the count changed; e.g. 3 chosen with 1 refused leaves 2 and fires a
                // selection change.
                File selectedFilesToPass[] = FileChooserUtils.filterFiles(selectedFiles, fileAcceptor);
                if (rawLength != selectedFilesToPass.length)
                    setSelectedFiles(selectedFilesToPass);
				// When every entry was refused, the dialog stays open.
				if (selectedFilesToPass != null && selectedFilesToPass.length > 0) {
					recentFiles.addFiles(selectedFilesToPass);
					// Stored in the static field so the next chooser restores the same split.
					if (splitPane != null)
						dividerLocation = splitPane.getDividerLocation();
					if (treePane != null)
						treePane.saveFavorites();
					finishSelection();
					return;
				}
			} else {
				File lCurrentDirectory = null;
				if (length == 1)
					lCurrentDirectory = selectedFiles[0];
				else
					lCurrentDirectory = selectedFiles[length - 2];
				setCurrentDirectory(lCurrentDirectory);
			}
		} else {
			File selectedFile = getSelectedFile();
			if (selectedFile == null)
				return;
			// A directory is entered rather than returned when approveNow is set or when
			// directories can't be selected.
			if (selectedFile.isDirectory()
					&& (approveNow || !isDirectorySelectionEnabled())) {
				setCurrentDirectory(selectedFile);
				return;
			}
			if (getDialogType() == OPEN_DIALOG) {
				if (!selectedFile.exists()) {
					MessageUtils.showFileNotFound(SwingUtilities
							.getRoot(this), selectedFile
							.getAbsolutePath());
					return;
				}
			} else if (getDialogType() == SAVE_DIALOG) {
				// Resolving the canonical form of the parent shows that the target folder is
				// reachable. If that throws, including when the file has no parent, a warning is
				// logged and the approval stops.
				try {
					File parent = selectedFile.getParentFile();
					parent = parent.getCanonicalFile();
				} catch (Exception exception) {
					Logger.logWarning((new StringBuilder())
							.append("parent cannot get Canonical File , assume cannot save , lSelectedFile : ")
							.append(selectedFile).append(" , parent : ")
							.append(selectedFile.getParent()).toString());
					return;
				}
				try {
					// Only a response of 0 from the replace prompt continues; any other answer
					// leaves the dialog open. A failure while asking is logged and the save goes
					// ahead.
					if (isOverwriteConfirmation() && selectedFile.exists()) {
						String message = null;
						message = LanguageManager
								.getInstance()
								.translateWithArgs(
										"'{0}' already exists.\nDo you want to replace it?",
										new String[] { selectedFile
												.getAbsolutePath() });
						int response = Dialogs.showChoice(SwingUtilities
								.getRoot(this), message, getDialogTitle(),
								0);
						if (0 != response)
							return;
					}
				} catch (Exception exception) {
					Logger.logWarningException(exception);
				}
			}
			// In DIRECTORIES_ONLY mode a plain file is not returned, and the dialog stays open.
			if (!isFileSelectionEnabled() && selectedFile.isFile()) {
				return;
			} else {
				// The multiple-selection array is cleared so only the single file is reported.
				selectedFiles = null;
				recentFiles.addFile(selectedFile);
				if (splitPane != null)
					dividerLocation = splitPane.getDividerLocation();
				if (treePane != null)
					treePane.saveFavorites();
				finishSelection();
				return;
			}
		}
	}

	/**
	 * Stores the divider and favorites just as an approval does, so a cancelled chooser also keeps
	 * them, then clears both selections and stores CANCEL_OPTION.
	 */
	protected void cancelSelection() {
		if (splitPane != null)
			dividerLocation = splitPane.getDividerLocation();
		if (treePane != null)
			treePane.saveFavorites();
		setSelectedFile(null);
		setSelectedFiles(null);
		returnValue = 1;
		closeDialog();
	}

	/**
	 * 向上一级目录
	 */
	protected void navigateUp() {
		// At a root, where the file system view gives no parent, nothing happens.
		File currDir = getCurrentDirectory();
		File parent = getParentFolder(currDir);
		if (parent != null)
			setCurrentDirectory(parent);
	}

	/**
	 * 刷新当前目录
	 */
	protected void refreshFileView() {
		fileView.refresh();
	}

	/**
	 * 回到主目录
	 */
	protected void navigateHome() {
		setCurrentDirectory(getFileSystemView().getHomeDirectory());
	}

	/**
	 * 后退操作
	 */
	protected void navigateBack() {
		// Pops the newest back entry and pushes the current directory onto the forward stack
		// before moving; e.g. back [A, B] while at C gives back [A], forward [C] and current B.
		int len = backHistory.size();
		if (len <= 0)
			return;
		File file = (File) backHistory.get(len - 1);
		backHistory.remove(len - 1);
		forwardHistory.add(getCurrentDirectory());
		// The flag brackets the call so that directoryChanged handlers running inside it can see a
		// history move; it is reset right after.
		navigatingHistory = true;
		setCurrentDirectory(file);
		navigatingHistory = false;
	}

	/**
	 * 前进操作
	 */
	protected void navigateForward() {
		// Mirror of navigateBack; e.g. forward [C] while at B with back [A] gives back [A, B], an
		// empty forward stack and current C.
		int len = forwardHistory.size();
		if (len <= 0)
			return;
		File file = (File) forwardHistory.get(len - 1);
		forwardHistory.remove(len - 1);
		backHistory.add(getCurrentDirectory());
		navigatingHistory = true;
		setCurrentDirectory(file);
		navigatingHistory = false;
	}

	/**
	 * 显示视图菜单
	 */
	protected void showViewMenu() {
		new ViewTypePopupMenu(fileView).show(viewMenuButton, 0, viewMenuButton
				.getHeight());
	}

	/**
	 * 返回父级目录的文件
	 * 
	 * @return File
	 */
	protected File getParentFolder(File fileOrFolder) {

		// Null gives null; otherwise the file system view decides the parent.
		return fileOrFolder != null ? getFileSystemView()
				.getParentDirectory(fileOrFolder) : null;
	}

	/**
	 * 列出指定文件夹中的所有文件，过滤掉不能用的
	 * 
	 * @param fileOrFolder 文件或文件夹
	 * @return 文件列表
	 */
	protected File[] listFiles(File fileOrFolder) {
		// Filters in stages: visible entries from FileChooserUtils using its own hidden-files
		// setting, then VisibleFileFilter, then the current filter if there is one, then
		// DirectoriesOnlyFilter in DIRECTORIES_ONLY mode. A null folder gives null, not an empty
		// array.
		if (fileOrFolder == null)
			return null;

		File visibleFiles[] = FileChooserUtils.filterFiles(
				FileChooserUtils.getVisibleFiles(fileSystemView, fileOrFolder,
						FileChooserUtils.isShowHiddenFiles()),
				new VisibleFileFilter(this));
		FileFilter filter = getFileFilter();
		if (filter != null)
			visibleFiles = FileChooserUtils.filterFiles(visibleFiles, filter);
		if (getFileSelectionMode() == DIRECTORIES_ONLY)
			visibleFiles = FileChooserUtils.filterFiles(visibleFiles,
					new DirectoriesOnlyFilter(this));
		return visibleFiles;
	}

	/**
	 * 被调用用来设置当前目录 更新 currentDirectory 信息
	 * 
	 * @param dir目录
	 */
	public void setCurrentDirectory(File dir) {
		// A null or missing directory falls back to the file system view's default directory.
		if (dir == null || !dir.exists()) {
			dir = fileSystemView.getDefaultDirectory();
		}
		try {
			if (dir != null) {
				// A shell link is replaced by the absolute path of its target; any failure while
				// resolving it is logged and the unresolved directory is kept.
				ShellFolder sf = ShellFolder.getShellFolder(dir);
				if (sf.isLink()) {
					ShellFolder lLinkLocation = sf
							.getLinkLocation();
					if (lLinkLocation != null) {
						File file = lLinkLocation
								.getAbsoluteFile();
						if (file != null)
							dir = file;
					}
				}
			}
		} catch (Exception exception) {
			Logger.logWarningException(exception);
		}
		String dirAbsPath = dir.getAbsolutePath();
		// Collapses a trailing "..": e.g. "/home/u/docs/.." becomes new File("/home/u/docs/"),
		// whose parent is "/home/u". The loop repeats while the path still ends in "..", and stops
		// leaving dir as it was when no parent exists.
		while (dirAbsPath != null && dirAbsPath.endsWith("..")) {
			File dummyForm = new File(dirAbsPath.substring(0,
					dirAbsPath.length() - 2));
			File newDir = fileSystemView.getParentDirectory(dummyForm);
			if (newDir != null) {
				dirAbsPath = newDir.getAbsolutePath();
				dir = newDir;
			} else {
				dirAbsPath = null;
			}
		}

		// For the same directory nothing changes and no event fires, and directoryChanging is left
		// as it was.
		if (dir.equals(currentDirectory))
			return;
		File oldDirectory = currentDirectory;
		File prev = null;
		// Climbs to the nearest traversable ancestor, and stops early when the parent returned is
		// the very same object as the directory before it.
		for (; !fileSystemView.isTraversable(dir) && prev != dir; dir = fileSystemView
				.getParentDirectory(dir))
			prev = dir;
		currentDirectory = dir;
		// directoryChanging is cleared before the change is announced, so listeners see a settled
		// state.
		setDirectoryChanging(false);
		// The literal is the value of DIRECTORY_CHANGED_PROPERTY, which the toolbar and button
		// listeners are registered for.
		firePropertyChange("directoryChanged", oldDirectory, currentDirectory);
	}

	/**
	 * 获取当前目录
	 * 
	 * @return File
	 */
	public File getCurrentDirectory() {
		return currentDirectory;
	}

	/**
	 * 获取单选选中文件
	 * 
	 * @return File
	 */
	public File getSelectedFile() {
		return selectedFile;
	}

	/**
	 * 获取多选选中文件
	 * 
	 * @return File[]
	 */
	public File[] getSelectedFiles() {
		return selectedFiles;
	}

	/**
	 * 在多选文件时设置变更事件
	 * 
	 * @param fileList文件列表
	 */
	public void setSelectedFiles(File fileList[]) {
		// Passing true moves the current directory to the parent of the first file.
		updateSelectedFiles(fileList, true);
	}

	/**
	 * 在多选文件时更新旧的文件信息，设置新的文件信息到缓存
	 * 
	 * @param fileList文件列表
	 * @param flag
	 *            是否使用换目录标记
	 */
	protected void updateSelectedFiles(File fileList[], boolean flag) {
		// An array with the same elements is ignored and fires no event. Otherwise the first entry
		// becomes the single selection (null for a null or empty array) before the files event
		// fires, so listeners to that event can already read the new single file.
		if (FileChooserUtils.sameElements(selectedFiles, fileList))
			return;
		File oldFiles[] = selectedFiles;
		selectedFiles = fileList;
		if (selectedFiles != null && selectedFiles.length > 0) {
			updateSelectedFile(selectedFiles[0], flag);
		} else {
			updateSelectedFile(null, flag);
		}
		firePropertyChange(SELECTED_FILES_CHANGED_PROPERTY, oldFiles,
				selectedFiles);
	}

	/**
	 * 设置单选选中文件信息
	 * 
	 * @param file文件
	 */
	public void setSelectedFile(File file) {
		updateSelectedFile(file, true);
	}

	/**
	 * 单选的地方调用的更新文件信息
	 * 
	 * @param file文件
	 * @param flag
	 *            是否才操作换目录
	 */
	protected void updateSelectedFile(File file, boolean flag) {
		// Compares by identity, so an equal but distinct File object still counts as a change.
		if (selectedFile == file)
			return;
		File oldFile = selectedFile;
		if (file != null) {
			// With flag true the chooser moves to the file's parent folder first, which fires
			// directoryChanged before the selection event.
			if (flag)
				setCurrentDirectory(file.getParentFile());
			// The view scrolls to the file except in multi-selection mode with a selection of zero
			// or one entries.
			if (!isMultiSelectionEnabled() || selectedFiles == null
					|| selectedFiles.length > 1)
				fileView.ensureFileIsVisible(file);
		}
		selectedFile = file;
		firePropertyChange(SELECTED_FILE_CHANGED_PROPERTY, oldFile,
				selectedFile);
	}

	public void rescanCurrentDirectory() {
		fileView.rescan();
	}

	/**
	 * 是否正在切换目录
	 * 
	 * @return directoryChanging
	 */
	protected boolean isDirectoryChanging() {
		return directoryChanging;
	}

	/**
	 * 设置是否换目录
	 * 
	 * @param flag
	 */
	protected void setDirectoryChanging(boolean flag) {
		directoryChanging = flag;
	}

	/**
	 * 获取批准按钮的助记符
	 * 
	 * @return 助记符
	 */
	public int getApproveMnemonic() {
		return approveButton.getMnemonic();
	}

	/**
	 * 设置批准按钮的助记符
	 * 
	 * @param newMnemonic助记符
	 */
	public void setApproveMnemonic(int newMnemonic) {
		approveButton.setMnemonic(newMnemonic);
	}

	/**
	 * 获取批准按钮显示的文本
	 * 
	 * @return 批准按钮显示的文本
	 */
	public String getApproveButtonText() {
		return approveButton.getText();
	}

	/**
	 * 设置批准按钮的显示文本
	 * 
	 * @param newText显示文本
	 */
	public void setApproveButtonText(String newText) {
		approveButton.setText(newText);
	}

	/**
	 * 获取批准按钮的提示内容
	 * 
	 * @return 提示内容
	 */
	public String getApproveButtonToolTipText() {
		return approveButton.getToolTipText();
	}

	/**
	 * 设置批准按钮的提示内容
	 * 
	 * @param toolTipText
	 *            提示内容
	 */
	public void setApproveButtonToolTipText(String toolTipText) {
		approveButton.setToolTipText(toolTipText);
	}

	/**
	 * 返回文件系统的视图
	 * 
	 * @return
	 */
	public FileSystemView getFileSystemView() {
		return fileSystemView;
	}

	/**
	 * 获取文件选择模式
	 * 
	 * @return
	 */
	public int getFileSelectionMode() {
		return fileSelectionMode;
	}

	/**
	 * 设置文件选择模式
	 * 
	 * @param mode
	 *            模式
	 */
	public void setFileSelectionMode(int mode) {
		fileSelectionMode = mode;
	}

	/**
	 * 判断是否允许多选
	 * 
	 * @return true或false
	 */
	public boolean isMultiSelectionEnabled() {
		return multiSelectionEnabled;
	}

	/**
	 * 设置是否允许多选文件
	 * 
	 * @param b
	 *            true和false
	 */
	public void setMultiSelectionEnabled(boolean b) {
		// No event fires when the value doesn't change.
		if (multiSelectionEnabled == b)
			return;
		boolean oldValue = multiSelectionEnabled;
		multiSelectionEnabled = b;
		firePropertyChange("MultiSelectionEnabledChangedProperty", oldValue,
				multiSelectionEnabled);
	}

	/**
	 * 判断是否允许选择文件
	 * 
	 * @return true或false
	 */
	public boolean isFileSelectionEnabled() {
		// FILES_AND_DIRECTORIES makes both this and isDirectorySelectionEnabled true; a mode
		// outside 0 to 2 makes both false.
		return fileSelectionMode == FILES_ONLY
				|| fileSelectionMode == FILES_AND_DIRECTORIES;
	}

	/**
	 * 返回是否允许选择文件夹
	 * 
	 * @return true或false
	 */
	public boolean isDirectorySelectionEnabled() {
		return fileSelectionMode == DIRECTORIES_ONLY
				|| fileSelectionMode == FILES_AND_DIRECTORIES;
	}

	/**
	 * 获取跟踪变量
	 * 
	 * @return
	 */
	public boolean isTracking() {
		return tracking;
	}

	/**
	 * 设置跟踪变量，并添加“全部”类型文件过滤，供用户选择
	 * 
	 * @param b是否跟踪
	 */
	public void setTracking(boolean b) {
		// Removing and then re-adding also makes the accept-all filter current again. With false
		// it is only removed, and if it was current the current filter becomes null.
		tracking = b;
		removeChoosableFileFilter(acceptAllFilter);
		if (tracking)
			addChoosableFileFilter(acceptAllFilter);
	}

	/**
	 * 判断是否显示隐藏文件
	 * 
	 * @return
	 */
	public boolean isShowHiddenFiles() {
		return showHiddenFiles;
	}

	/**
	 * 设置显示或不显示隐藏文件
	 * 
	 * @param flag
	 */
	public void setShowHiddenFiles(boolean flag) {
		showHiddenFiles = flag;
		// Pushes the setting into both filters that keep their own copy, the regex one only if it
		// exists.
		acceptAllFilter.setShowHiddenFiles(showHiddenFiles);
		if (regexFilter != null)
			regexFilter.setShowHiddenFiles(showHiddenFiles);
	}

	/**
	 * 设置文件过滤器
	 * 
	 * @param filter
	 */
	public void setFileFilter(FileFilter filter) {
		updateFileFilter(filter, true);
	}

	/**
	 * 设置文件过滤器，判断旧的组件是否已包含新设置的过滤器，如果没有则加入
	 * 
	 * @param newValue新的文件过滤器
	 * @param b
	 */
	private void updateFileFilter(FileFilter newValue, boolean b) {
		// With b true a new filter is first made choosable, which calls back into setFileFilter;
		// that inner round finds the filter listed and stops. The inner event has the same old and
		// new value, which property change support doesn't deliver, so listeners see a single
		// change from the old filter to the new one.
		FileFilter oldValue = fileFilter;
		fileFilter = newValue;
		if (b && fileFilter != null && !choosableFilters.contains(fileFilter))
			addChoosableFileFilter(fileFilter);
		firePropertyChange("fileFilterChanged", oldValue, fileFilter);
	}

	/**
	 * 获取文件过滤器
	 * 
	 * @return
	 */
	public FileFilter getFileFilter() {
		return fileFilter;
	}

	/**
	 * 添加筛选文件
	 * 
	 * @param f要过滤的文件
	 */
	public void addChoosableFileFilter(FileFilter f) {
		// A new filter is appended with an event carrying before and after snapshots. Whether it
		// was new or already listed, f then becomes the current filter, and a null f clears the
		// current filter.
		Vector v = choosableFilters;
		if (f != null && !v.contains(f)) {
			FileFilter oldValue[] = getChoosableFileFilters();
			v.add(f);
			FileFilter newValue[] = getChoosableFileFilters();
			firePropertyChange("ChoosableFileFilterChangedProperty", oldValue,
					newValue);
		}
		setFileFilter(f);
	}

	/**
	 * 移除筛选文件
	 * 
	 * @param f要过滤的文件
	 * @return
	 */
	public boolean removeChoosableFileFilter(FileFilter f) {
		Vector v = choosableFilters;
		if (v.contains(f)) {
			// The current filter is cleared before removal so it never refers to a filter that is
			// no longer offered.
			if (getFileFilter() == f)
				setFileFilter(null);
			FileFilter oldValue[] = getChoosableFileFilters();
			v.removeElement(f);
			FileFilter newValue[] = getChoosableFileFilters();
			firePropertyChange("ChoosableFileFilterChangedProperty", oldValue,
					newValue);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取可选的文件过滤器
	 * 
	 * @return 文件过滤器列表
	 */
	public FileFilter[] getChoosableFileFilters() {
		Vector v = choosableFilters;
		// Builds a fresh array on every call, which is why two calls can serve as the before and
		// after values of an event.
		FileFilter ret[] = new FileFilter[v.size()];
		v.copyInto(ret);
		return ret;
	}

	public static Vector getRecentFiles() {
		return recentFiles.getFiles();
	}

	public static void setRecentFiles(Vector rf) {
		recentFiles.setFiles(rf);
	}

	java.io.FileFilter getFileAcceptor() {
		return fileAcceptor;
	}

	/**
	 * 设置正则表达式并生成正则文件过滤器
	 * 
	 * @param s
	 */
	public void setFileNamePattern(String s) {
		// The regex filter is built on first use. A valid pattern makes it the current filter and
		// the view reapplies filtering; fileFilter is assigned directly here, so no
		// fileFilterChanged event fires and the regex filter doesn't join the choosable list. An
		// invalid pattern leaves the current filter as it was.
		if (regexFilter == null) {
			regexFilter = new RegexFileFilter();
			regexFilter.setShowHiddenFiles(showHiddenFiles);
		}
		try {
			regexFilter.setPattern(s);
			fileFilter = regexFilter;
			fileView.applyFilter();
		} catch (PatternSyntaxException exception) {
			// 无效的正则表达式，保持原过滤器
		}
	}

	public RegexFileFilter getRegexFilter() {
		return regexFilter;
	}

	/**
	 * 全部文件类型
	 * 
	 * @return全部类型文件过滤
	 */
	public FileFilter getAcceptAllFileFilter() {
		return acceptAllFilter;
	}

	/**
	 * 获取对话框类型<br>
	 * OPEN_DIALOG,打开对话框<br>
	 * SAVE_DIALOG,保存对话框<br>
	 * CUSTOM_DIALOG,自定义对话框，默认
	 * 
	 * @return int
	 */
	public int getDialogType() {
		return dialogType;
	}

	/**
	 * 获取附件面板
	 * 
	 * @return
	 */
	public JComponent getAccessory() {
		return accessory;
	}

	/**
	 * 设置附件面板，加入Components
	 * 
	 * @param newAccessory
	 */
	public void setAccessory(JComponent newAccessory) {
		// Any earlier accessory is removed first, and null leaves the side panel empty; the panel
		// uses BorderLayout, so the accessory goes into its center.
		accessoryPanel.removeAll();
		accessory = newAccessory;
		if (accessory != null)
			accessoryPanel.add(accessory);
	}

	/**
	 * 创建底部面板
	 * 
	 * @return 面板组件
	 */
	private Component createBottomPanel() {
		bottomPanel = new JPanel(new BorderLayout());
		return bottomPanel;
	}

	/**
	 * 设置底部面板组件
	 * 
	 * @param newComponent
	 */
	public void setBottomComponent(JComponent newComponent) {
		// Same replacement rule as setAccessory, applied to the bottom panel.
		bottomPanel.removeAll();
		bottomComponent = newComponent;
		if (bottomComponent != null)
			bottomPanel.add(bottomComponent);
	}

	/**
	 * 选中某个树节点并定位到指定文件
	 * 
	 * @param file文件
	 */
	protected void selectInTree(File file) {
		if (treePane != null)
			treePane.selectFile(file);
	}

	/**
	 * 判断是否有收藏夹面板
	 * 
	 * @return
	 */
	public boolean isTreeShown() {
		return treePane != null;
	}

	/**
	 * 判断收藏夹树是否展开
	 * 
	 * @return 没有收藏夹面板时为false
	 */
	public boolean isTreeExpanded() {
		// True only when the tree exists and is currently showing on screen.
		if (treePane != null)
			return treePane.isShowing();
		else
			return false;
	}

	/**
	 * 设置保存时是否确认覆盖已有文件
	 * 
	 * @param oc
	 */
	public void setOverwriteConfirmation(boolean oc) {
		overwriteConfirmation = oc;
	}

	private boolean isOverwriteConfirmation() {
		return overwriteConfirmation;
	}

	/**
	 * 隐藏批准和取消
	 */
	public void hideApproveAndCancel() {
		hideComponent(approveButton);
		hideComponent(cancelButton);
	}

	/**
	 * 隐藏组件，在GridBag布局中用等高的支柱占位
	 * 
	 * @param component
	 */
	private void hideComponent(Component component) {
		// In a GridBag parent a vertical strut of the component's height is added with the
		// component's constraints, so the row keeps its height once the component is hidden; in
		// any other layout the component is simply hidden.
		Container par = component.getParent();
		if (par != null) {
			LayoutManager l = par.getLayout();
			Component strut;
			if (l instanceof GridBagLayout) {
				strut = Box.createVerticalStrut(component.getPreferredSize().height);
				GridBagLayout gbl = (GridBagLayout) l;
				par.add(strut, gbl.getConstraints(component));
			}
		}
		component.setVisible(false);
	}

	public void focusFileName() {
		// Focus goes to the combo's editor component so typing lands in the text field; the combo
		// itself gets focus only when no editor component is available.
		if (fileNameField != null) {
			boolean b = false;
			ComboBoxEditor ed = fileNameField.getEditor();
			if (ed != null) {
				Component edc = ed.getEditorComponent();
				if (edc != null) {
					edc.requestFocus();
					b = true;
				}
			}
			if (!b)
				fileNameField.requestFocus();
		}
	}

}
