package app.colorchooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import app.i18n.LanguageManager;

/**
 * Two-tab picker: named swatches and a custom builder. DEFAULT_TAB and CUSTOM_TAB must match the
 * addTab order in createTabs.
 */
public class ColorTabs extends JPanel {

    private transient Color defaultColor;
    private ColorSource model;
    /**
     * Specifies whether or not swatches update live.
     */
    private boolean active;
    /**
     * Used to Put the color swatches in focus.
     */
    private Runnable focusTask = new TabFocusTask(this);
    /**
     * The actual tabbed pane which splits the picker.
     */
    private JTabbedPane tabs;
    /**
     * The custom tab which lets you build colors.
     */
    private ColorChooserPanel customPanel;
    /**
     * Constants used to specify tab index.
     */
    public static final int DEFAULT_TAB = 0,
                            CUSTOM_TAB = 1;

    /**
     * The default tab showing the named color swatches.
     */
    NamedColorPanel swatchPanel;
    private ColorBase colorBase;
    /**
     * Keeps track of the listeners
     */
    private Vector listeners = new Vector();

    /**
     * Constructs a ColorTabs using a ColorSource model and a default color.
     * 
     * @param model
     * @param defaultColor
     *            if null, the default named color is used.
     */
    public ColorTabs(ColorSource model, Color defaultColor) {
    	this.model = model;
    	this.defaultColor = (defaultColor != null) ? defaultColor : NamedColors.white.getColor();
    	buildLayout();
    }

    /**
     * Sets the component that dialogs opened from the custom tab are
     * parented to.
     * 
     * @param c
     *            the JComponent you want the color dialog to be parented to.
     */
    public void addCustomComponent(Component c) {
        customPanel.setDialogParent(c);
    }

    /**
     * Convenience constructor using the default named color.
     * 
     * @param model
     */
    public ColorTabs(ColorSource model) {
        this(model, null);
    }

    /**
     * Allows us to enable live updates of the color buttons.
     * 
     * @param active
     */
    public void setActive(boolean active) {
        // Both panels are updated directly. During construction they read isActive, which stays
        // false until this is called.
        this.active = active;
        if (swatchPanel != null) {
            swatchPanel.setSelectOnRelease(active);
        }
        if (customPanel != null) {
            customPanel.setLiveUpdate(active);
        }
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Constructs the prettied color chooser.
     */
    private void buildLayout() {
        setLayout(new BorderLayout());
        add(createTabs());
        // The initial colour is offered to the named swatches first. The custom tab is selected
        // only when the colour is not a named one and the custom panel accepts it.
        if (!this.swatchPanel.selectColor(defaultColor)) {
            if (customPanel.selectColor(defaultColor)) {
                tabs.setSelectedIndex(CUSTOM_TAB);
            }
        }
    }

    public ColorChooserPanel getCustomPanel() {
    	return customPanel;
    }
    
    /**
     * @return Component The custom color panel.
     */
    private Component createCustomTab() {
        customPanel = new ColorChooserPanel(model);
        customPanel.setLiveUpdate(isActive());
        customPanel.addListener(new ColorTabsChangeListener(this));
        return customPanel;
    }

    /**
     * Instantiates a JTabbedPane
     */
    protected JTabbedPane createTabbedPane() {
        // This is called from the constructor, so an override runs before its subclass's fields
        // are initialised.
        return new JTabbedPane();
    }

    /**
     * Creates 2 tabs. One tab displays the default colors and the other tab
     * allows you to build your own color.
     * 
     * @return Component The tabbed pane in its glory.
     */
    private Component createTabs() {
    	this.tabs = createTabbedPane();

    	LanguageManager lm = LanguageManager.getInstance();
    	tabs.addTab(lm.translate("Default"), createDefaultTab());
    	tabs.addTab(lm.translate("Custom"), createCustomTab());
    	tabs.setToolTipTextAt(DEFAULT_TAB,lm.translate("Default Colors"));
    	tabs.setToolTipTextAt(CUSTOM_TAB,lm.translate("Custom Colors"));

    	return tabs;
    }

    /**
     * Creates the NamedColorPanel with the default swatches and registers
     * for its color events.
     * 
     * @return Component A panel containing the default swatches.
     */
    private Component createDefaultTab() {
        swatchPanel = new NamedColorPanel();
        swatchPanel.setSelectOnRelease(this.isActive());
        swatchPanel.addListener(new ColorTabsListener(this));
        return swatchPanel;
    }

    /**
     * Clears the custom tab. ColorButton calls this after every pick.
     */
    public void resetCustom() {
        customPanel.reset();
    }

    public NamedColorPanel getSwatchPanel() {
        return this.swatchPanel;
    }

    public ColorBase getColorBase() {
        return this.colorBase;
    }

    public void addColorListener(ColorListener l) {
        // Null and duplicate listeners are ignored, so each listener is notified once.
        if ((l != null) && ! listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeColorListener(ColorListener l) {
        listeners.remove(l);
    }


    void fireColorSelected(Color color) {
        // The listeners are copied to an array first, so a listener can add or remove listeners
        // during dispatch without disturbing the loop.
        int nListeners = listeners.size();
        if (nListeners > 0) {
            ColorListener[] colorListeners = new ColorListener[nListeners];
            listeners.toArray(colorListeners);
            for (int i = 0; i < nListeners; i++) {
                ((ColorListener) colorListeners[i]).onColorSelected(color);
            }
        }

    }

    void fireColorChanged(Color color) {

        // An empty list gives an empty array, so no listener is called.
        ColorListener[] colorListeners = new ColorListener[listeners.size()];
        listeners.toArray(colorListeners);

        for (int i = 0; i < colorListeners.length; i++) {
            ((ColorListener) colorListeners[i]).onColorChanged(color);
        }

    }

    final void fireColorReset(Color color) {

        int nListeners = listeners.size();
        if (nListeners > 0) {
            ColorListener[] colorListeners = new ColorListener[nListeners];
            listeners.toArray(colorListeners);
            for (int i = 0; i < nListeners; i++) {
                ((ColorListener) colorListeners[i]).onColorReset(color);
            }
        }

    }

    public void setSwatchEnabled( boolean enabled ) {
        this.swatchPanel.setSwatchEnabled(enabled);
    }

}
