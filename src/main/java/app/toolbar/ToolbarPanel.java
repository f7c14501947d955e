/*
 * Hosts named toolbar panels in a left-aligned flow and keeps which ones are shown, and whether
 * they are locked, in a ToolbarSettings object. During construction a subclass's createItems fills
 * itemsByName through registerItem. Then the panels named in the settings' visible list are added,
 * or all of them through resetToDefaults when that list is null. A right-click context menu lists
 * every item as a check box, plus lock and reset entries whose listeners call back into this
 * panel. updateSize recomputes the preferred height whenever children or the panel itself change.
 */
package app.toolbar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import app.i18n.LanguageManager;
import app.jvm.Logger;
import p.listscroll.PopupMenu;

/**
 * ToolbarPanel implements the popup menu and reordering logic for toolbars.
 */
public abstract class ToolbarPanel extends JPanel{	
	protected ToolbarSettings settings;
	/**
	 * Taken from the registry once, when the panel is created; setButtonFactory replaces it for
	 * this panel only.
	 */
	private ButtonFactory buttonFactory = ButtonFactoryRegistry.getInstance().getFactory();
	private ActionListener lockListener = new LockActionListener(this);
	private ActionListener resetListener = new ResetActionListener(this);
	private ActionListener itemListener = new ToolbarItemListener(this);
	protected MouseListener popupListener = new PopupMouseListener(this);
	
	/**
	 * Easy look-up by name
	 */
	protected Hashtable itemsByName;
	
	public ToolbarPanel(ToolbarSettings settings) {
		this(settings, null);
	}
	
	/**
	 * Order matters here. Settings must be set before setLocked. initialize runs the subclass's
	 * createItems while this constructor is still running, before the subclass's own field
	 * initializers, so createItems cannot rely on those fields.
	 */
	public ToolbarPanel(ToolbarSettings settings, ButtonFactory buttonFactory) {
		this.settings = settings;
		// A null factory keeps the registry default.
		setButtonFactory(buttonFactory);
		setLocked(this.settings.isLocked());
		setBorder(null);
		setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		addMouseListener(popupListener);
		this.initialize();
		// Registered after initialize, so the initial adds do not each trigger updateSize.
		addContainerListener(new ToolbarContainerListener(this));
		addComponentListener(new ToolbarComponentListener(this));
	}
	
	public void setPreferenceKey(String key) {
		settings.setPreferenceKey(key);
	}
	
	public void setPreferenceValue(String value) {
		settings.setPreferenceValue(value);
	}

   /** 
    *  Clears the visible toolbar names and adds all toolbars back.
    */ 
	public void resetToDefaults() {
		// Empties the visible list first, so each name is re-added exactly once, in getItemNames
		// order.
		String[] visibleItemNames = settings.getVisibleNames();
		if(visibleItemNames != null) {
			for(String itemName : visibleItemNames) {
				settings.removeVisibleName(itemName);
			}
		}

		String[] itemNames = getItemNames();
		for(String itemName : itemNames) {
			ReorderablePanel toolbar = (ReorderablePanel)this.itemsByName.get(itemName);
			// Adding a panel that is already in this container moves it to the end, so the result
			// shows every item in getItemNames order. A name with no registered panel makes add
			// fail on null.
			this.add(toolbar);
			settings.addVisibleName(itemName);
		}
	}

	/**
	 * Convenience method for updating toolbar item passed as parameter
	 */
	public void updateItem(ToolbarItem item) {
		// A null item or null name is skipped, which also keeps Hashtable.get away from a null key
		// it would reject.
		if(item != null) {
			String name = item.getName();
			if(name != null) {
				ReorderablePanel toolbar = (ReorderablePanel)this.itemsByName.get(name);
				if(toolbar != null) {
					toolbar.setItem(item);
				} else {
					Logger.logError("No toolbar found for: " + name);
				}
			}
		}
	}

	public boolean isLocked() {
		return settings.isLocked();
	}

	public void setLocked(boolean locked) {
		// Stored in the settings, then repainted so the new state is drawn.
		settings.setLocked(locked);
		repaint();
	}

	/**
	 * Sets the button creator strategy; null is ignored.
	 * @see ButtonFactory
	 */
	public final void setButtonFactory(ButtonFactory factory) {
	    if(factory != null) {
	    	this.buttonFactory = factory;
	    }
    }
	
	public JButton createButton() {
		return this.buttonFactory.createButton();
	}
	
	public JButton createButtonForAction(Action action) {
		return this.buttonFactory.createButtonForAction(action);
	}
	
	public JButton createButtonForIcon(Icon img) {
		return this.buttonFactory.createButtonForIcon(img);
	}

	public JButton createButtonNamed(String name) {
		return this.buttonFactory.createButtonNamed(name);
	}
	
	public JButton createButtonWithIcon(String imgPath, Icon icon) {
		return this.buttonFactory.createButtonWithIcon(imgPath, icon);
	}

	public JToggleButton createToggleButton() {
		return this.buttonFactory.createToggleButton();
	}
	
	public JToggleButton createToggleButtonForAction(Action action) {
		return this.buttonFactory.createToggleButtonForAction(action);
	}
	
	public JToggleButton createToggleButtonForIcon(Icon img) {
		return this.buttonFactory.createToggleButtonForIcon(img);
	}

	public JToggleButton createToggleButtonForIconState(Icon img, boolean selected) {
		return this.buttonFactory.createToggleButtonForIconState(img, selected);
	}

	public JToggleButton createToggleButtonNamed(String name) {
		return this.buttonFactory.createToggleButtonNamed(name);
	}
	
	public JToggleButton createToggleButtonNamedState(String name, boolean selected) {
		return this.buttonFactory.createToggleButtonNamedState(name, selected);
	}

	public JToggleButton createToggleButtonNamedWithIcon(String imgPath, Icon icon) {
		return this.buttonFactory.createToggleButtonNamedWithIcon(imgPath, icon);
	}
	
	/**
	 * Recomputes the preferred height from the children and lays out the parent again.
	 */
	public void updateSize() {
		// Lays out first so child positions are current, then uses the lowest child bottom edge as
		// the preferred height, with a fixed width of 100. Example: rows at y 0 and 24, each 24
		// high, give 48; no children give 0.
		doLayout();
		Component[] components = this.getComponents();
		int heightMax = 0;
		for(int i=components.length-1; i>= 0; i--) {
			heightMax = Math.max(heightMax, components[i].getY() + components[i].getHeight());
		}
		setPreferredSize(new Dimension(100, heightMax));
		// The parent is laid out and validated so it picks up the new height; a panel without a
		// parent skips this.
		if(getParent() != null) {
			getParent().doLayout();
			getParent().validate();
		}
	}
	
	/**
	 * Get the list of items
	 */
	protected abstract String[] getItemNames();

	/**
	 * Displays a list of named toolbars and their subitems (if any).
	 * Checked items are currently visible.
	 */
	void showContextMenu(MouseEvent e) {
		PopupMenu menu = new PopupMenu();
		
		// When the settings report at most one toolbar, the check box of every shown item is
		// disabled and gets no listener, so it cannot be unchecked.
		boolean allowedToDeleteMore = settings.getToolbarCount() > 1;
			
		String[] itemNames = this.getItemNames();
		int size = itemNames.length;
		ReorderablePanel[] toolbars = new ReorderablePanel[size];
		LanguageManager lang = LanguageManager.getInstance();
		for(int i = 0; i < size; i++) {
			String itemName = itemNames[i];
			ReorderablePanel toolbar = (ReorderablePanel)itemsByName.get(itemName);
			toolbars[i] = toolbar;
			JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(lang.translate(toolbar.getLabel()));
            // Shown means the panel has any parent, not necessarily this one.
            boolean visible = toolbar.getParent() != null;
            menuItem.setSelected(visible);
            if(!allowedToDeleteMore && visible) {
                menuItem.setEnabled(false);
            } else {
                menuItem.addActionListener(itemListener);
                menuItem.setActionCommand(itemName);
            }
			menu.add(menuItem);
		}
		menu.addSeparator();
		// The toolbar under the click may add its own entries; if it returns true, a second
		// separator follows them.
		ReorderablePanel toolbar = findToolbar(e);
		if(toolbar != null) {
			if(toolbar.isPopupAllowed(menu)) {
				menu.addSeparator();
			}
		}
		JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem("Lock Toolbars");
		menuItem.setSelected(this.isLocked());
		menuItem.addActionListener(lockListener);
		menu.add(menuItem);
		JMenuItem menuItem2 = new JMenuItem("Reset Toolbars to Default");
		menuItem2.addActionListener(resetListener);
		menu.add(menuItem2);
		menu.show(e.getComponent(), e.getX(), e.getY());
	}
	
   /**
    * Finds Toolbar in mouse event
    */
   private ReorderablePanel findToolbar(MouseEvent e) {
	   // Climbs parent links from the event source to the first ReorderablePanel, and returns null
	   // when no ancestor is one.
	   ReorderablePanel toolbar = null;
	   Component component = (Component)e.getComponent();
	   while(toolbar == null && component != null) {
		   if(component instanceof ReorderablePanel) {
			   toolbar = (ReorderablePanel)component;
		   } else {
			   component = component.getParent();
		   }
	   }
	   return toolbar;
   }
	
    /**
     * Initialize the toolbars
     */
	protected abstract void createItems();

	/**
	 * Initializes toolbar.
	 */
	private void initialize() {
		// Created before createItems so that registerItem has a map to fill.
		this.itemsByName = new Hashtable();
		this.createItems();
		String[] visibleItems = settings.getVisibleNames();
		if(visibleItems != null) {
			Object object;
			ReorderablePanel toolbar;
			// The visible names set the display order; names without a registered panel are
			// skipped.
			for(String name : visibleItems) {
				object = itemsByName.get(name);
				if(object != null) {
					toolbar = (ReorderablePanel)object;
					this.add(toolbar);
				}
			}
		} else {
			// With no visible list, every item is shown and its name recorded as visible.
			this.resetToDefaults();
		}
	}

	protected void registerItem(Object key, ReorderablePanel panel) {
		// Hashtable rejects a null key or panel with a NullPointerException.
		this.itemsByName.put(key, panel);
	}
}
