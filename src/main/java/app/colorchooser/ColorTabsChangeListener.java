/*
 * Relays ColorChooserPanel change events to ColorTabs under different names: a preview fires
 * selected, a selection fires changed, an activation fires reset, and plain changes are dropped.
 */
package app.colorchooser;

import java.awt.Color;

class ColorTabsChangeListener implements ColorChangeListener {

    final ColorTabs owner;

    ColorTabsChangeListener(ColorTabs c) {
        owner = c;
    }

    public void colorChanged(Color old, Color newColor) {
    }

    public void colorPreviewed(Color selectedColor) {
        owner.fireColorSelected(selectedColor);
    }

    public void colorSelected(Color selectedColor) {
        owner.fireColorChanged(selectedColor);
    }

    public void colorActivated(Color newColor) {
        owner.fireColorReset(newColor);
    }

}
