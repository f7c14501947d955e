package p.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TypeAheadTree extends ActionTree {
	private static boolean modernJvm = System.getProperty("java.vm.version").compareTo("1.4") >= 0;

	JTextField searchField;
	private Overlay overlay;
	private JLayeredPane layeredPane;
	/** Attached as a key listener to the search field itself */
	private SearchFieldKeyListener fieldKeyListener;
	/** Attached to the document itself */
	private SearchDocumentListener docListener;
	/** Attached to the search field itself */
	private SearchFocusListener focusListener;
	/** Attached to the search field itself */
	private SearchActionListener actionListener;
	/** Attached to the tree to start a search on typed characters */
	private KeyListener rootKeyListener;

	public TypeAheadTree(TreeModel treeModel) {
		super(treeModel);
		init();
	}

	/**
	 * Same as the constructor TypeAheadTree(treeModel) except that this allows
	 * you to use your own JLayeredPane.
	 * 
	 * @see #TypeAheadTree(TreeModel)
	 */
	public TypeAheadTree(TreeModel treeModel, JLayeredPane lp) {
		super(treeModel);
		this.layeredPane = lp;
		init();
	}

	/**
	 * Ensure that we have a container with which to hold the search box. If
	 * unable to determine the layered pane, and one wasn't previously provided,
	 * returns false.
	 */
	private boolean ensureOverlay() {
		boolean bFound;
		// With no pane given, the root pane's layered pane is taken on first use and then kept.
		if (layeredPane == null) {
			JRootPane rootPane = this.getRootPane();
			
			if (rootPane != null) {
				layeredPane = rootPane.getLayeredPane();
			}
			else {
				// When the tree is not in a root pane yet, it stops listening for type-ahead keys.
				removeKeyListener(rootKeyListener);
			}
			rootKeyListener = null;
		}
		bFound = false;
		if (layeredPane != null) {
			Component[] comp;
			int nCount;
			// An Overlay already in the drag layer is reused, so trees in the same window share
			// one.
			comp = layeredPane.getComponentsInLayer(JLayeredPane.DRAG_LAYER.intValue());
			nCount = 0;
			if (comp != null) {
				for (nCount = 0; nCount < comp.length; nCount++) {
					if (comp[nCount] instanceof Overlay) {
						overlay = (Overlay) comp[nCount];
						bFound = true;
						break;
					}
				}
			}
			if (!bFound) {
				overlay = new Overlay();
				// The drag layer keeps the search field above the normal content.
				layeredPane.add(overlay, JLayeredPane.DRAG_LAYER);
			}
			return true;
		}
		return false;
	}

	private void createListeners() {
		fieldKeyListener = new SearchFieldKeyListener(this);
		docListener = new SearchDocumentListener(this);
		actionListener = new SearchActionListener(this);
		focusListener = new SearchFocusListener(this);
	}

	private void init() {
		createListeners();
		rootKeyListener = new TypeAheadRootKeyListener(this);
		addKeyListener(rootKeyListener);
	}

	void handleTypedKey(KeyEvent event) {
		char vk = event.getKeyChar();
		// Alt and Control block only letters and digits. The listed punctuation opens the search
		// even with a modifier held.
		if (((!event.isAltDown() && !event.isControlDown()) && Character.isLetterOrDigit(vk)) || vk == '_'
		  		|| vk == '-' || vk == '(' || vk == ')'
				|| vk == '|' || vk == '[' || vk == ']'
				|| vk == '{' || vk == '}'
				|| vk == ';' || vk == ':'
				|| vk == '\'' || vk == '"'
				|| vk == '/' || vk == '\\' || vk == '.'
				|| vk == '?' || vk == '<' || vk == '>' || vk == ','
				|| vk == '~'
				|| vk == '`'
				|| vk == '!'
				|| vk == '@'
				|| vk == '#'
				|| vk == '$'
				|| vk == '%'
				|| vk == '^'
				|| vk == '&'
				|| vk == '*'
				|| vk == '+'
				|| vk == '=') {
			// Each trigger key builds a new field and registers the listeners on it again.
			if (ensureOverlay()) {
				// Create the search field inside the overlay
				createSearchField();
				layeredPane.getComponentsInLayer(JLayeredPane.DRAG_LAYER.intValue());
				// Listeners must be in place before setText, so that the first character sizes the
				// field (height at least 20) and runs the search.
				registerListeners();
				// Seed the search text with the typed character
				searchField.setText(String.valueOf(vk));
				// Position just above the visible area, inset from its left edge
				Rectangle rectVisible = this.getVisibleRect();
				// The field's bottom edge sits on the top of the visible area. For example, with y
				// = 100 and a height of 20, the field is at y = 80 in tree coordinates.
				Point ptLocation = new Point(rectVisible.x + 8, rectVisible.y - searchField.getHeight());
				searchField.setVisible(true);
				searchField.requestFocus();
				// Position the cursor at the end of the text
				SwingUtilities.invokeLater(new SelectEndTask(this));
				// Convert the point from tree coordinates to the overlay's parent
				Point ptScreen = SwingUtilities.convertPoint(this, ptLocation, overlay.getParent());
				overlay.setLocation(ptScreen);
				// The overlay is 8 px narrower than the tree, matching the 8 px left inset.
				overlay.setSize(new Dimension(this.getWidth() - 8, searchField.getHeight()));
				searchField.setLocation(0, 0);
			}
		}
	}

	private void registerListeners() {
		searchField.addFocusListener(focusListener);
		// handle arrow keys and escape
		searchField.addKeyListener(fieldKeyListener);
		searchField.getDocument().addDocumentListener(docListener);
		// handle enter
		searchField.addActionListener(actionListener);
	}

	private void createSearchField() {
		searchField = new JTextField();
		Border border = (Border) UIManager.get("ToolTip.border");
		searchField.setBorder(border);
		Color color = (Color) UIManager.get("ToolTip.foreground");
		searchField.setForeground(color);
		color = (Color) UIManager.get("ToolTip.background");
		searchField.setBackground(color);
		overlay.add(searchField);
	}

	/**
	 * Each time the search string changes, we resize the search box so that the
	 * full entry is always visible.
	 */
	final void updateSearchFieldSize() {
		// Resize the search field to fit the size of the text
		int nMinSize;
		// Width is 10 plus the text width, at least 30 and at most the overlay width minus 8. For
		// example, text 50 px wide gives 60, and text 12 px wide gives 22, raised to 30.
		nMinSize = 10;
		// Width of text.
		nMinSize += SwingUtilities.computeStringWidth(searchField.getFontMetrics(searchField.getFont()), searchField.getText());
		if (nMinSize < 30) {
			// Absolute minimum size
			nMinSize = 30;
		}
		searchField.setSize(Math.min(nMinSize, overlay.getWidth() - 8), Math.max(20, searchField.getPreferredSize().height));
	}

	final boolean search(boolean bNoStart) {
		int rowCount = getRowCount();
		int startRow = getSelectionModel().getMinSelectionRow();
		// No selection gives -1, and the scan then starts at row 0. The start row is included, so
		// a selected row that still matches stays selected.
		if (startRow >= 0) {
			// Search forward from start position, then wrap around
			for (int row = startRow; row < rowCount; row++) {
				if (matchRow(row, bNoStart)) {
					return true;
				}
			}
			for (int row = 0; row < startRow; row++) {
				if (matchRow(row, bNoStart)) {
					return true;
				}
			}
		}
		else {
			for (int row = 0; row < rowCount; row++) {
				if (matchRow(row, bNoStart)) {
					return true;
				}
			}
		}
		return false;
	}

	void handleNavigation(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_UP) {
			selectPrevious();
		}
		else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
			selectNext();
		}
		else if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			hideSearch();
			// Escape gives focus back to the tree; plain focus loss does not.
			requestFocus();
		}
	}

	public void selectPrevious() {
		TreePath tpFore = getSelectionPath();
		if (tpFore != null) {
			int nRow = getRowForPath(tpFore);
			// There is no wrap-around: Up on row 0 does nothing, and the scan stops at the first
			// row.
			if (nRow > 0) {
				for (int nFore = nRow - 1; nFore >= 0; nFore--) {
					if (matchRow(nFore, false)) {
						break;
					}
				}
			}
		}
	}

	public void selectNext() {
		TreePath tpFore = getSelectionPath();
		if (tpFore != null) {
			int nRow = getRowForPath(tpFore);
			// There is no wrap-around: Down on the last row does nothing.
			if (nRow < this.getRowCount() - 1) {
				for (int nFore = nRow + 1; nFore < getRowCount(); nFore++) {
					if (matchRow(nFore, false)) {
						break;
					}
				}
			}
		}
	}

	/**
	 * When bNoStart is false, both sides are lowercased (case-insensitive prefix); when true, the
	 * comparison is exact. On a match the row is selected and scrolled to, so callers stop at the
	 * first hit.
	 */
	private boolean matchRow(int nFore, boolean bNoStart) {
		String sText = searchField.getText();
		if (!bNoStart) {
			sText = sText.toLowerCase();
		}
		TreePath tp = getPathForRow(nFore);
		if (tp != null) {
			Object[] path = tp.getPath();
			// get last node
			Object oNode = path[path.length - 1];
			if (oNode instanceof Labeled) {
				String sValue = ((Labeled) oNode).getLabel();
				if (sValue != null) {
					if (!bNoStart) {
						sValue = sValue.toLowerCase();
					}
					// Empty search text is a prefix of every label, so the first Labeled row
					// matches.
					if (sValue.startsWith(sText)) {
						setSelectionPath(tp);
						scrollPathToVisible(tp);
						return true;
					}
				}
			}
		}
		return false;
	}

	final void commitSearch() {
		hideSearch();
		requestFocus();
	}

	private void hideSearch() {
		searchField.setVisible(false);
		overlay.remove(searchField);
		Container container = overlay.getParent();
		if (container != null) {
			// The overlay leaves the layered pane, so the next ensureOverlay finds none and adds a
			// new one.
			container.remove(overlay);
			container.repaint();
		}
	}

	final void onFocusLost() {
		hideSearch();
	}


}
