/*
 * A table cell editor panel that shows a Color value as a swatch, a text label and a "..." button.
 * getTableCellEditorComponent or configureForColor loads the color and refreshes the label. A
 * double click on the swatch or label, or the button, calls showChooser, which opens either a
 * modal dialog or a popup holding ColorTabs clamped to the screen that shows the editor. Choices
 * come back through onColorSelected or onColorChanged, which store the color, fire editingStopped
 * to the registered CellEditorListeners, notify the optional ColorListener2 and add the color to
 * the ColorSource. allowNull decides whether null is kept and shown as unspecified or replaced by
 * white.
 */
package app.colorchooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

import app.i18n.LanguageManager;
import app.swing.Dialogs;

	/**
	* An editor that pops up a panel containing color palettes for editing
	* colors associated with table cells
	*/

	public class ColorCellEditor extends JPanel implements TableCellEditor, ColorListener {

		/**
		 * Static, so it is translated once when the class initializes; a later language change
		 * does not alter it.
		 */
		private static final String UNSPECIFIED_TEXT = LanguageManager.getInstance().translate("<Unspecified>");

		private JLabel swatchLabel;
		private JLabel textLabel;
		private JButton browseButton;

		/**
		* An integer specifying a popup edit mode
		*/

		static public final int MODE_POPUP = 0;

		/**
		* An integer specifying a dialog edit mode
		*/

		static public final int MODE_DIALOG = 2;

		/**
		 * showChooser uses the dialog only for MODE_DIALOG; any other value, including MODE_POPUP,
		 * takes the popup branch.
		 */
		private int mode = MODE_POPUP;

	
		/**
		 * Read by PopupVisibilityListener: when true, hiding the popup ends editing through
		 * stopCellEditing.
		 */
		boolean stopOnPopupHide = true;

        /**
         * Optional; when null, only the CellEditorListeners learn of a new color.
         */
        private ColorListener2 colorListener = null;
    	/**
    	 * When false, a null table value is replaced by white, and paintSwatch paints and stores
    	 * white for a null color.
    	 */
    	private boolean allowNull;

		/**
		 * Takes effect only when allowNull is true and a color is set; then the popup gets an item
		 * that clears the color.
		 */
		private boolean showClearItem = true;

        /**
         * @param colorListener listener notified when a color is chosen
         */
        public void setColorListener(ColorListener2 colorListener) {
            this.colorListener = colorListener;
        }

		/**
		* Creates a new ColorCellEditor
		*/

		public ColorCellEditor() {
			// Uses the shared RecentColors instance as the ColorSource that receives chosen
			// colors.
			this(RecentColors.getInstance());
		}

		/**
		* Creates a new ColorCellEditor with a specified property select
		* mode (i.e. whether pops up over the cell or brings up a modal
		* dialog.
		* @param mode an integer specifying the editing mode
		*/

		public ColorCellEditor(ColorSource model, int mode) {
			this.model = model;
			this.mode = mode;
			// Field initializers such as mouseListener and color have already run at this point,
			// so buildLayout can attach the listener to the swatch and label.
			buildLayout();			
		}

		/**
		* Creates a new ColorCellEditor with the default property select
		* edit mode (i.e. a popup over the cell).
		*/

		public ColorCellEditor(ColorSource model) {
			this(model, MODE_POPUP);
		}

		/**
		* Returns the tool tip text to use for the cell which this editor
		* is editing.  This override deals with the fact that we may not
		* be editing any cell currently.
		* @param e MouseEvent related to the mouse move
		*/

		public String getToolTipText(MouseEvent e) {

			StringBuffer buf;

			String ttText = null;
			// Works from a local copy of the field. A named color gives its translated name plus
			// its RGB, e.g. "N (10, 20, 30)". Any other color gives the bare "10, 20, 30". Null
			// gives the unspecified text with allowNull, otherwise null, which means no tooltip.
			Color color = this.color;

			if (color != null) {
				buf = new StringBuffer();
				NamedColor namedColor = NamedColors.findByColor(color);
				if (namedColor != null) {
					buf.append(LanguageManager.getInstance().translate(namedColor.getName()));
					buf.append(" (");
					Color c = namedColor.getColor();
					buf.append(c.getRed());
					buf.append(", ");
					buf.append(c.getGreen());
					buf.append(", ");
					buf.append(c.getBlue());
					buf.append(")");
					ttText = buf.toString();
				} else {
					buf.append(color.getRed());
					buf.append(", ");
					buf.append(color.getGreen());
					buf.append(", ");
					buf.append(color.getBlue());
					ttText = buf.toString();
				}
			} else if (allowNull) {
				ttText = UNSPECIFIED_TEXT;
			}


			return ttText;

		}

		/**
		* Listener responsible for detecting mouse double-clicks on the editor
		* label and popping up the color editor.
		*/

		private MouseListener mouseListener = new DoubleClickOpener(this);


		private Component createTextLabel() {
			// The text is filled later by updateLabel; the label is opaque so the selection
			// background set on it is painted.
			textLabel = new JLabel((String)null, SwingConstants.LEFT);
			textLabel.setOpaque(true);
			textLabel.setBorder(BorderFactory.createEmptyBorder(0,4,0,0));
			// The same DoubleClickOpener is also on the swatch, so a double click on either one
			// opens the chooser.
			textLabel.addMouseListener(mouseListener);
			return textLabel;
		}

		private Component createBrowseButton() {
			browseButton = new JButton("...");
			browseButton.setPreferredSize(new Dimension(20,20));
			browseButton.addActionListener(new BrowseButtonListener(this));
			return browseButton;
		}

		/**
		 * Opens the chooser for the current color. In dialog mode a non-null result is sent to
		 * colorListener and then stored. In popup mode each call builds a new menu and ColorTabs
		 * and positions them.
		 */
		final void showChooser() {

			Point pt;
			int x,y,width,height;

			if (mode == MODE_DIALOG) {
				Component window = SwingUtilities.getRoot(this);
				Color newColor = Dialogs.showColorChooser(window, "Select Color",
					color);

				if (newColor != null) {
                    if (colorListener != null) 
                        colorListener.colorChanged(newColor);
					color = newColor;
				}
				// Runs whether or not a color was chosen, so a cancelled dialog still ends editing
				// with the unchanged color.
				stopCellEditing();

			} else {
				
				// Built anew on every call, so colorPanel always refers to the latest popup's
				// tabs.
				popupMenu = new JPopupMenu();
				popupMenu.addPopupMenuListener(new PopupVisibilityListener(this));

				colorPanel = new ColorTabs(model, color);

				colorPanel.setSwatchEnabled(allowTransparency);
				// Registers this editor as the ColorListener of the tabs, so a choice made there
				// reaches its onColor methods.
				colorPanel.addColorListener(this);

				JMenuItem clearMenuItem = null;
				// The clear item requires all three: nulls allowed, a non-null current color, and
				// showClearItem.
				if (allowNull && (color != null) && showClearItem) {
					clearMenuItem = new JMenuItem(UNSPECIFIED_TEXT, new ClearIcon(this)); 
					clearMenuItem.addActionListener(new ClearColorListener(this));	
				}
				if (clearMenuItem != null) {
					popupMenu.add(clearMenuItem);
					popupMenu.add(colorPanel);
				
					// The menu is sized to hold both: the width is the larger of the two, the
					// height is their sum. For example, a 200x150 panel and a 120x20 item give
					// 200x170.
					Dimension d = colorPanel.getPreferredSize();
					Dimension cd = clearMenuItem.getPreferredSize(); 
					d.width = Math.max(d.width, cd.width);
					d.height += cd.height;
					popupMenu.setPreferredSize(d);
				} else {
					popupMenu.add(colorPanel);
					popupMenu.setPreferredSize(colorPanel.getPreferredSize());
				} 
				// The default place aligns the popup's right edge with the editor's right edge,
				// just below the editor: x = editor width − popup width (negative when the popup
				// is wider), y = editor height.
				width = (int)popupMenu.getPreferredSize().width;
				height = (int)popupMenu.getPreferredSize().height;
				x = getWidth() - width;
				y = getHeight();

				// The editor's centre, in screen coordinates, picks the screen; the first device
				// whose bounds contain it wins.
				pt = new Point(getWidth() / 2, getHeight() / 2);
				SwingUtilities.convertPointToScreen(pt, this);
				Rectangle sb = null;

				// Keep the popup inside the bounds of the screen that shows the editor
				GraphicsDevice gsDevices[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
				if (gsDevices != null) {
					for (int i = 0; i< gsDevices.length; i++) {
						GraphicsConfiguration gc = gsDevices[i].getDefaultConfiguration();
						if (gc != null) {
							Rectangle gcBounds = gc.getBounds();
							if ((gcBounds != null) && gcBounds.contains(pt)) {
								sb = gcBounds;
								break;
							}
						}
					}
					// If no screen contains the centre, the popup is shown at the default place
					// without clamping.
					if (sb != null) {
						Point p = new Point(x, y);
						SwingUtilities.convertPointToScreen(p, this);

						// First pulls back any overflow past the right or bottom edge. For
						// example, a popup ending at screen x 1950 on a screen ending at 1920
						// moves 30 left.
						if (p.getX() + width > sb.getMaxX()) {
							x -= (p.getX() + width - sb.getMaxX());
						}
						if (p.getY() + height > sb.getMaxY()) {
							y -= (p.getY() + height - sb.getMaxY());
						}
					
						// Recomputed after the first shift, then pushed right or down if it now
						// starts before the left or top edge. A popup larger than the screen
						// therefore ends up aligned to the screen's top-left.
						p = new Point(x, y);				
						SwingUtilities.convertPointToScreen(p, this);
						if (p.getX() < sb.getX()) {
							x += (sb.getX() - p.getX());
						}
						if (p.getY() < sb.getY()) {
							y += (sb.getY() - p.getY());
						}
					}
				}
				popupMenu.show(this, x, y);
				// Stays true until onColorSelected or onColorChanged resets it; while it is true,
				// cancelCellEditing does nothing.
				popupShown = true;
			}

		}

		private JPopupMenu popupMenu;
		private ColorTabs colorPanel;
		/**
		 * Starts as white; replaced on each load from the table, by configureForColor and by
		 * chooser results.
		 */
		private Color color = NamedColors.white.getColor();
		private boolean popupShown = false;

		/**
		 * Raw Vector of CellEditorListeners; addCellEditorListener keeps out null and duplicates.
		 */
		private Vector listeners = new Vector();
		/**
		 * A single ChangeEvent with this editor as its source is reused for every notification.
		 */
		private ChangeEvent changeEvent = new ChangeEvent(this);


		private void buildLayout() {
			// A non-null tooltip, even an empty one, registers the panel with Swing's
			// ToolTipManager, so getToolTipText(MouseEvent) is consulted.
			setToolTipText("");
			setLayout(new BorderLayout());
			// add(String, Component) passes the name as the BorderLayout constraint: swatch West,
			// text Center, button East.
			add("West", createSwatch());
			add("Center", createTextLabel());
			add("East", createBrowseButton());
		}

		private Component createSwatch() {
			swatchLabel = new EditorSwatchLabel(this);
			swatchLabel.addMouseListener(mouseListener);
			swatchLabel.setPreferredSize(new Dimension(20,20));
			swatchLabel.setOpaque(true);
			return swatchLabel;
		}

		/**
		 * Called by EditorSwatchLabel after its normal painting. The rectangle is inset by 2
		 * pixels, so a 20x20 label gets a 16x16 rectangle at 2,2. With allowNull, a null color
		 * gets only the black outline.
		 */
		void paintSwatch(Graphics g) {

			double w = swatchLabel.getWidth();
			double h = swatchLabel.getHeight();
			Rectangle2D.Double r = new Rectangle2D.Double(2,2,w-4,h-4);

			Graphics2D g2 = (Graphics2D)g;
			if (!allowNull || (color != null)) {
				if (color == null) {
					color = Color.white;
				}
				g2.setColor(color);
				g2.fill(r);
			}
			g2.setColor(Color.black);
			g2.draw(r);
		}

		/**
		 * Loads a color without a table; unlike getTableCellEditorComponent, it stores null as
		 * given even when allowNull is false.
		 */
		public Component configureForColor(Color color) {
			Color selectBack, selectFore;

			this.color = color;

			selectBack = UIManager.getColor("Table.selectionBackground");
			selectFore = UIManager.getColor("Table.selectionForeground");

			// Always uses the selection colors, whatever the table's selection state.
			setBorder(UIManager.getBorder("List.focusCellHighlightBorder"));
			textLabel.setBackground(selectBack);
			textLabel.setForeground(selectFore);

			swatchLabel.setBackground(selectBack);
			updateLabel(this.color);
			return this;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, 
				boolean isSelected, int row, int column) {

			Color selectBack, selectFore;

			// With allowNull a null value is kept, otherwise it becomes white; a value that is not
			// a Color fails the cast.
			if (allowNull) {
				color = (Color)value;
			} else {
				color = (value == null) ? NamedColors.white.getColor() : (Color)value;
			}
			selectBack = UIManager.getColor("Table.selectionBackground");
			selectFore = UIManager.getColor("Table.selectionForeground");

			setBorder(UIManager.getBorder("List.focusCellHighlightBorder"));
			textLabel.setBackground(selectBack);
			textLabel.setForeground(selectFore);

			swatchLabel.setBackground(selectBack);			
			updateLabel(color);
			return this;
		}


		/**
		 * Returns the field as the last load or chooser callback left it; JTable normally reads
		 * this after editingStopped.
		 */
		public Object getCellEditorValue() {
			return color;
		}

		public boolean isCellEditable(EventObject e) {
			return true;
		}


		public boolean shouldSelectCell(EventObject e) {
			return true;
		}

		
		/**
		 * Always reports success; it only notifies the listeners.
		 */
		public boolean stopCellEditing() {
			fireEditingStopped();
			return true;
		}


		/**
		 * Ignored while popupShown is true, so a cancelled popup sends no editingCanceled.
		 */
		public void cancelCellEditing() {
			if (!popupShown) {
				fireEditingCanceled();
			}
		}

		public void addCellEditorListener(CellEditorListener l) {
			if (l != null && !listeners.contains(l)) {
				listeners.add(l);
			}
		}

		public void removeCellEditorListener(CellEditorListener l) {
			listeners.remove(l);
		}

		private void fireEditingCanceled() {
			int numListeners = listeners.size();
			if (numListeners > 0) {
				// Listeners are copied to an array first, so a listener that removes itself during
				// notification does not disturb the loop.
				CellEditorListener[] clisteners = new CellEditorListener[numListeners];
				listeners.toArray(clisteners);
				for (int i=0; i<numListeners; i++) {
					clisteners[i].editingCanceled(changeEvent);
				}
			}
		}

		private void fireEditingStopped() {
			int numListeners = listeners.size();
			if (numListeners > 0) {
				CellEditorListener[] clisteners = new CellEditorListener[numListeners];
				listeners.toArray(clisteners);
				for (int i=0; i<numListeners; i++) {
					clisteners[i].editingStopped(changeEvent);
				}
			}

		}

		/**
		 * A named color shows its translated name and any other color shows "(r, g, b)", e.g.
		 * "(10, 20, 30)". Null shows the unspecified text with allowNull; without it, the previous
		 * text stays.
		 */
		public void updateLabel(Color color) {
			if (color != null) {
			
				NamedColor namedColor = NamedColors.findByColor(color);

				if (namedColor != null) {
					textLabel.setText(LanguageManager.getInstance().translate(namedColor.getName()));
				} else {

					StringBuffer buf = new StringBuffer();		
					buf.append("(");
					buf.append(color.getRed());
					buf.append(", ");
					buf.append(color.getGreen());
					buf.append(", ");
					buf.append(color.getBlue());
					buf.append(")");

					textLabel.setText(buf.toString());
				}
			} else if (allowNull) {
				textLabel.setText(UNSPECIFIED_TEXT);
			}

		}

		/**
		 * The color is stored before stopCellEditing, so listeners reading getCellEditorValue see
		 * the new value. Expects colorPanel to have been built by showChooser, since resetCustom
		 * is called on it.
		 */
		public void onColorSelected(Color newColor) {
			color = newColor;
			MenuSelectionManager.defaultManager().clearSelectedPath();
			stopCellEditing();
			colorPanel.resetCustom();
			popupShown = false;
            if (colorListener != null) 
                colorListener.colorChanged(newColor);
	        // Records the choice in the ColorSource, e.g. the shared RecentColors when the
	        // no-argument constructor was used.
	        model.addColor(newColor);

		}

		/**
		 * Performs the same steps, in the same order, as onColorSelected.
		 */
		public void onColorChanged(Color newColor) {
			color = newColor;
			MenuSelectionManager.defaultManager().clearSelectedPath();
			stopCellEditing();
			colorPanel.resetCustom();
			popupShown = false;
            if (colorListener != null) 
                colorListener.colorChanged(newColor);
            model.addColor(newColor);
			
		}
		
		public Color getColor() {
			return color;
		}

		/**
		 * Does nothing: a reset in the tabs leaves the edited color and the editing state
		 * unchanged.
		 */
		public void onColorReset(Color color) {
			
		}

		/**
		 * Read when showChooser builds a popup, so a change applies from the next popup on.
		 */
		private boolean allowTransparency;

		public void setAllowTransparency(boolean b) {
			allowTransparency = b;
		}
		
		public void setStopOnPopupHide(boolean b) {
			stopOnPopupHide = b;
		}

		public boolean getAllowNull() {
			return allowNull;
		}

		/**
		 * Affects later loads, painting, tooltips and the clear item; the current color is not
		 * converted.
		 */
		public void setAllowNull(boolean b) {
			allowNull = b;
		}

		public boolean getShowClearItem() {
			return showClearItem;
		}

		public void setShowClearItem(boolean b) {
			showClearItem = b;
		}

        /**
         * Handed to each ColorTabs and given every color chosen through the popup callbacks.
         */
        private ColorSource model;


	}
