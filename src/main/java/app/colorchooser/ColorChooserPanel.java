/*
 * Lets the user pick a color from a grid of swatches: the palette followed by 16 recent-color
 * slots filled from a ColorSource. Swatch listeners route presses, drags and, in live-update mode,
 * hovers to selectSwatch, which updates the selected field, the preview box and the selection
 * outline and sends colorChanged; other handlers send preview and activation events through the
 * package methods. The Custom button or a double-click on the preview opens a color dialog whose
 * result is pushed into the recent slots, added to the model, and announced as previewed and
 * selected. Listeners are held in a Vector and called in registration order.
 */
package app.colorchooser;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.i18n.LanguageManager;
import app.jvm.Logger;
import app.swing.Dialogs;
import p.ui.SwingUtils;

public class ColorChooserPanel extends JPanel {
    private ColorSwatch[] swatches;
    private JPanel swatchPanel;
    /**
     * Currently selected swatch, or null; package-visible because the swatch mouse listener reads
     * it directly.
     */
    ColorSwatch selected;
    private ColorSource model;
    private JLabel preview;
    /**
     * When true, hovering over a swatch selects it and releasing the mouse on a swatch also sends
     * an activation event.
     */
    private boolean liveUpdate;
    /**
     * Preferred owner for the custom color dialog; when null, the window root or a popup's invoker
     * is used instead.
     */
    private Component dialogParent;
    private JButton customButton;

    public ColorChooserPanel(ColorSource model) {
        this.model = model;
        // Swatches must exist before the layout is built, because createSwatchGrid adds every
        // element of the swatches array. The listener fields that createSwatches attaches are
        // already set, since field initializers run before the constructor body.
        createSwatches();
        initLayout();
    }
    
    public void setLiveUpdate(boolean liveUpdate){
        this.liveUpdate = liveUpdate;
    }
    
    public boolean isLiveUpdate(){
        return liveUpdate;
    }

    private void initLayout() {
        setLayout(new BorderLayout());
        add("North", createMainPanel());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    public void setColor(Color color) {
        selectColor(color);
    }

    /**
     * Selects the first swatch whose color equals the given one and returns true; for null or a
     * color not on any swatch it returns false and leaves the selection as it was.
     */
    protected boolean selectColor(Color color) {
        boolean selected = false;

        if (color != null) {
            ColorSwatch swatch = findSwatch(color);
            if (swatch != null) {
                selectSwatch(swatch);
                selected = true;
            }
        }

        return selected;
    }

    /**
     * Linear search in array order, so palette swatches are checked before the recent slots and a
     * color present in both resolves to the palette swatch.
     */
    private ColorSwatch findSwatch(Color color) {
        ColorSwatch result = null;

        if (color != null) {
            int length = swatches.length;
            for (int i = 0; result == null && i < length; i++) {
                ColorSwatch swatch = swatches[i];
                if (color.equals(swatch.getColor())) {
                    result = swatch;
                }
            }

        }

        return result;
    }

    private Component createMainPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add("North", createTopRow());
        panel.add("West", createSwatchGrid());
        return panel;
    }

    private Component createTopRow() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add("West", createButtonRow());
        // Fixes the top row height at 30 pixels; the width is stretched by the enclosing
        // BorderLayout's North slot.
        panel.setPreferredSize(new Dimension(10, 30));
        return panel;
    }

    private Component createButtonRow() {
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.add(createCustomButton());
        panel.add(createPreview());
        return panel;
    }

    private Component createCustomButton() {
        customButton = new JButton(new StringBuffer(LanguageManager.getInstance().translate(
                "Custom")).append("...").toString());
        customButton.addActionListener(new CustomButtonListener(this));
        return customButton;
    }

    /**
     * Picks the dialog owner in order: the explicit dialog parent, then this panel's root, then
     * the invoker of the nearest enclosing JPopupMenu; if none is found the owner stays null.
     */
    final void showCustomDialog() {
        Color initial = selected != null ? selected.getColor() : Color.white;
        Component parent = dialogParent != null ? dialogParent : SwingUtilities.getRoot(this);
        if (parent == null){
            // Fall back to the invoker of an enclosing popup menu
            Component child = this.getParent();
            while (child != null){
                if (child instanceof JPopupMenu){
                    JPopupMenu menu = ((JPopupMenu)child);
                    child = menu.getInvoker();
                    // Stop at the first popup; its invoker becomes the owner unless it is null.
                    break;
                }
                child = child.getParent();
            }
            if (child != null){
                parent = child;
            }
        }
        // Select all text in spinners when they get focus
        new DialogFocusWatcher(this).start();
        
        // The focus watcher started just above finds this dialog by the title passed here, so the
        // two strings must stay equal. A null result means no choice, and nothing is changed or
        // announced.
        Color color = Dialogs.showColorChooser(parent, "Select Custom Color", initial);
        if (color != null) {
            // pushRecent selects the new slot, so selected now holds the chosen color and the
            // notifications below report it; white is only the fallback when nothing is selected.
            pushRecent(color);
            Color temp = selected == null ? null : selected.getColor();
            if (temp == null){
                NamedColor nc = NamedColors.white;
                notifyPreviewed(nc.getColor());
                notifySelected(nc.getColor());
            } else {
                notifyPreviewed(temp);
                notifySelected(temp);
            }
        }
    }

    /**
     * Shifts the recent slots from index 48 up by one, dropping the color in the last slot, then
     * writes the new color at 48, selects it with a forced change event and adds it to the model.
     * With 64 swatches, slot 62 moves to 63, and so on down to 48 moving to 49.
     */
    private void pushRecent(Color color) {
        for (int i = swatches.length - 2; i >= 48; i--) {
            Color from = swatches[i].getColor();
            swatches[i + 1].setColor(from);
        }
        swatches[48].setColor(color);
        // Forced, because the same slot may already be selected while its color has just been
        // replaced, and listeners still need colorChanged.
        updateSelection(swatches[48], true);
        model.addColor(color);
    }

    private Component createPreview() {
        preview = new ColorPreview(this);
        preview.setBackground(Color.white);
        // A left double-click on the preview box opens the custom color dialog.
        preview.addMouseListener(new SwatchDoubleClickListener(this));
        preview.setOpaque(true);
        preview.setBorder(BorderFactory.createLineBorder(Color.black));
        preview.setPreferredSize(new Dimension(40, 20));
        return SwingUtils.wrapWithPadding(preview, 0, 6, 0, 0);
    }

    private Component createSwatchGrid() {
        swatchPanel = new JPanel();
        // With a nonzero row count GridLayout derives the column count from the number of
        // swatches, so rows stay at 8 and columns follow the array length; 4-pixel gaps separate
        // the swatches.
        swatchPanel.setLayout(new GridLayout(8, 8, 4, 4));
        int length = swatches.length;
        for (int i = 0; i < length; i++) {
            Component swatch = swatches[i];
            swatchPanel.add(swatch);
        }
        return swatchPanel;
    }

    private MouseListener swatchMouseListener = new SwatchMouseListener2(this);
    private MouseMotionListener swatchMotionListener = new SwatchMotionListener(this);

    /**
     * Palette swatches fill the front of the array and 16 blank swatches follow; each blank slot
     * takes the model color at the same index when one exists. All swatches share one mouse
     * listener and one motion listener.
     */
    private void createSwatches() {
        // Palette swatches
        int length = PaletteColors.colors.length;
        swatches = new ColorSwatch[length + 16];
        for (int i = 0; i < length; i++) {
            ColorSwatch swatch = new ColorSwatch(PaletteColors.colors[i]);
            swatches[i] = swatch;
            swatch.addMouseListener(swatchMouseListener);
            swatch.addMouseMotionListener(swatchMotionListener);
        }

        // Model colors
        Color[] colors = model.getColors();
        int count = 16;
        for (int i = 0; i < count; i++) {
            ColorSwatch swatch = new ColorSwatch();
            swatches[length + i] = swatch;
            swatch.addMouseListener(swatchMouseListener);
            swatch.addMouseMotionListener(swatchMotionListener);
            // A failure while setting a model color is logged and that slot stays blank, and the
            // loop goes on with the next slot.
            try {
                if (colors != null && colors.length > i) {
                    swatch.setColor(colors[i]);
                }
            } catch (Throwable t) {
                Logger.logErrorException(t);
            }
        }
    }

    void selectSwatch(ColorSwatch swatch) {
        updateSelection(swatch, false);
    }

    /**
     * Does nothing when the swatch is already selected unless forced. Otherwise it updates
     * selected, repaints the outline, shows the color in the preview (white for none) and sends
     * colorChanged only if the color differs or the event is forced. Example: moving from one red
     * swatch to another red swatch changes selected and repaints but sends no event, since both
     * colors are equal.
     */
    private void updateSelection(ColorSwatch swatch, boolean forceEvent) {
        if (selected != swatch || forceEvent) {
            Color oldColor = selected == null ? null : selected.getColor();
            selected = swatch;
            repaint();

            Color color = selected == null ? Color.white : selected.getColor();
            preview.setBackground(color == null ? Color.white : color);

            Color selectedColor = selected == null ? null : selected.getColor();
            boolean selectionChanged;
            if (oldColor == null) {
                selectionChanged = selectedColor != null;
            } else {
                selectionChanged = !oldColor.equals(selectedColor);
            }
            if (selectionChanged || forceEvent) notifyChanged(oldColor, selectedColor);
        }
    }

    /**
     * Draws over the painted children around the selected swatch: a solid black rectangle one
     * pixel outside it and a dotted one three pixels outside. A 20x20 swatch at (10, 10) in panel
     * coordinates gives drawRect(9, 9, 22, 22) and a dotted 26x26 rectangle at (7, 7).
     */
    @Override
    public void paint(Graphics g) {
        super.paint(g);

        if (selected != null) {
            Point swatchPoint = selected.getLocation();
            // The swatch location is relative to the swatch panel, so it is converted into this
            // panel's coordinates before drawing.
            Point point = SwingUtilities.convertPoint(selected.getParent(), swatchPoint, this);
            int x = point.x - 3;
            int y = point.y - 3;
            int width = selected.getWidth() + 6;
            int height = selected.getHeight() + 6;
            g.setColor(Color.black);
            g.drawRect(x + 2, y + 2, width - 4, height - 4);

            Graphics2D g2d = (Graphics2D) g;
            float dash[] = { 1.0f, 1.0f };
            g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f,
                    dash, 2.f));
            g2d.draw(new Rectangle2D.Double(x, y, width, height));
        }
    }

    /**
     * The drag began on one swatch, so the event point is relative to it; converting into the
     * swatch panel and asking for the component there finds the swatch now under the pointer.
     * Points in the gaps return the panel itself, which is not a ColorSwatch and is ignored.
     */
    void onSwatchDrag(MouseEvent ev) {
        // Detect drag over color selection swatches
        if (SwingUtilities.isLeftMouseButton(ev)) {
            Component source = ev.getComponent();
            Point point = SwingUtilities.convertPoint(source, ev.getPoint(), swatchPanel);
            Component swatch = swatchPanel.getComponentAt(point);
            if (swatch != null && swatch instanceof ColorSwatch) {
                selectSwatch((ColorSwatch) swatch);
            }
        }
    }

    /**
     * Same lookup as onSwatchDrag, but for plain mouse movement and only in live-update mode.
     */
    void onSwatchHover(MouseEvent ev) {
        // Detect hover over color selection swatches
        if (isLiveUpdate()){
            Component source = ev.getComponent();
            Point point = SwingUtilities.convertPoint(source, ev.getPoint(), swatchPanel);
            Component swatch = swatchPanel.getComponentAt(point);
            if (swatch != null && swatch instanceof ColorSwatch) {
                selectSwatch((ColorSwatch) swatch);
            }
        }
    }

    public void reset() {
    }

    public Color getSelectedColor() {
        return selected == null ? null : selected.getColor();
    }
    
    /*
     * Event listeners
     */

    private Vector listeners = new Vector();

    /**
     * Null and an already registered listener are ignored, so each listener is called once per
     * event.
     */
    public void addListener(ColorChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ColorChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each notify method copies the listeners into an array first, so a listener that adds or
     * removes listeners during its callback does not change the current round.
     */
    final void notifyPreviewed(Color color) {
        int count = listeners.size();
        if (count > 0) {
            ColorChangeListener[] array = new ColorChangeListener[count];
            listeners.toArray(array);
            for (int i = 0; i < count; i++) {
                ColorChangeListener listener = array[i];
                listener.colorPreviewed(color);
            }
        }
    }

    private void notifySelected(Color color) {
        int count = listeners.size();
        if (count > 0) {
            ColorChangeListener[] array = new ColorChangeListener[count];
            listeners.toArray(array);
            for (int i = 0; i < count; i++) {
                ColorChangeListener listener = array[i];
                listener.colorSelected(color);
            }
        }
    }

    final void notifyActivated(Color color) {
        int count = listeners.size();
        if (count > 0) {
            ColorChangeListener[] array = new ColorChangeListener[count];
            listeners.toArray(array);
            for (int i = 0; i < count; i++) {
                ColorChangeListener listener = array[i];
                listener.colorActivated(color);
            }
        }
    }

    private int indexOf(ColorSwatch swatch) {
        int result = -1;
        int length = swatches.length;
        for (int i = 0; result == -1 && i < length; i++) {
            if (swatches[i] == swatch) result = i;
        }
        return result;
    }

    private void notifyChanged(Color oldValue, Color newValue) {
        int count = listeners.size();
        if (count > 0) {
            ColorChangeListener[] array = new ColorChangeListener[count];
            listeners.toArray(array);
            for (int i = 0; i < count; i++) {
                ColorChangeListener listener = array[i];
                listener.colorChanged(oldValue, newValue);
            }
        }
    }

    /**
     * Used by showCustomDialog in preference to this panel's root.
     */
    public void setDialogParent(Component parent) {
        dialogParent = parent;
    }
}
