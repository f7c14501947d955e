/*
 * Shows NamedColors.colors in a scrolling single-selection list drawn by ColorCellRenderer2 and
 * reports choices to NamedColorListeners. Any selection change, from the mouse, keyboard or
 * setColor, reaches NamedColorSelectionListener and becomes colorPreviewed; a left double-click,
 * or with select-on-release a single click or button release, becomes colorSelected. In
 * select-on-release mode moving the mouse also selects the row under it, so the list behaves like
 * a menu.
 */
package app.colorchooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class NamedColorPanel extends JPanel {
    JList list;
    private boolean selectOnRelease;
    /**
     * Read by NamedColorSelectionListener: while true, selection events that are still adjusting
     * are not previewed.
     */
    boolean adjusting;

    public NamedColorPanel() {
        initLayout();
    }

    public void setSelectOnRelease(boolean selectOnRelease) {
        this.selectOnRelease = selectOnRelease;
    }

    public void setSwatchEnabled(boolean enabled) {
        // the named colours hold no transparent swatch to show or hide
    }

    public boolean isSelectOnRelease() {
        return selectOnRelease;
    }

    private void initLayout() {
        setLayout(new BorderLayout());
        Component list = createList();
        add("Center", list);
    }

    public void setColor(Color color) {
        selectColor(color);
    }

    /**
     * Finds the built-in named color equal to the given one, selects it, scrolls to it and takes
     * focus; the selection change also triggers a preview event. Null or a color with no named
     * entry returns false and leaves the selection as it was.
     */
    protected boolean selectColor(Color color) {
        boolean selected = false;

        NamedColor namedColor = NamedColors.findByColor(color);
        if (namedColor != null){
            list.setSelectedValue(namedColor, true);
            list.requestFocus();
            selected = true;
        }

        return selected;
    }

    public JList getList() {
        return list;
    }

    private Component createList() {
        list = new JList(NamedColors.colors);
        list.addMouseListener(new NamedColorMouseListener(this));
        list.addMouseMotionListener(new NamedColorMotionListener(this));
        list.addListSelectionListener(new NamedColorSelectionListener(this));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new ColorCellRenderer2());
        return new JScrollPane(list);
    }

    /**
     * In select-on-release mode the row chosen by hovering or dragging is committed when the left
     * button is released.
     */
    void onRelease(MouseEvent ev) {
        // Release after drag to notify selection
        if (SwingUtilities.isLeftMouseButton(ev)) {
            if (isSelectOnRelease()) {
                Object value = list.getSelectedValue();
                if (value != null){
                    NamedColor namedColor = (NamedColor)value;
                    notifySelected(namedColor.getColor());
                }
            }
        }
    }

    /**
     * With select-on-release on, a single left click reaches listeners twice, once from onRelease
     * and once here.
     */
    void onClick(MouseEvent ev) {
        // Double-click, or any click when selecting on release, notifies selection
        if (SwingUtilities.isLeftMouseButton(ev) && (ev.getClickCount() > 1 || isSelectOnRelease())) {
            Object value = list.getSelectedValue();
            if (value != null){
                NamedColor namedColor = (NamedColor)value;
                notifySelected(namedColor.getColor());
            }
        }
    }

    void onMove(MouseEvent ev) {
        // Select on hover
        if (isSelectOnRelease()) {
            Point point = ev.getPoint();
            // locationToIndex returns the nearest row, so a point below the last row selects the
            // last row.
            int index = list.locationToIndex(point);
            list.setSelectedIndex(index);
        }
    }

    /*
     * Event listeners
     */

    private Vector listeners = new Vector();

    public void addListener(NamedColorListener listener) {
        if (listener != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public void removeListener(NamedColorListener listener) {
        listeners.remove(listener);
    }

    /**
     * Copies the listeners into an array before calling them, as notifySelected does, so
     * registration changes during a callback do not affect this round.
     */
    void notifyPreviewed(Color color) {
        int count = listeners.size();
        if (count > 0){
            NamedColorListener[] array = new NamedColorListener[count];
            listeners.toArray(array);
            for (int i = 0; i < count; i++) {
                NamedColorListener listener = array[i];
                listener.colorPreviewed(color);
            }
        }
    }

    private void notifySelected(Color color) {
        int count = listeners.size();
        if (count > 0){
            NamedColorListener[] array = new NamedColorListener[count];
            listeners.toArray(array);
            for (int i = 0; i < count; i++) {
                NamedColorListener listener = array[i];
                listener.colorSelected(color);
            }
        }
    }

    public boolean isAdjusting() {
        return adjusting;
    }

    public void setAdjusting(boolean adjusting) {
        this.adjusting = adjusting;
    }

}
