/*
 * Relays named-swatch events to ColorTabs: a preview fires a color-selected event and a selection
 * fires a reset event.
 */
package app.colorchooser;

import java.awt.Color;

class ColorTabsListener implements NamedColorListener {

    final ColorTabs owner;

    ColorTabsListener(ColorTabs c) {
        owner = c;
    }

    public void colorPreviewed(Color c) {
        owner.fireColorSelected(c);
    }

    public void colorSelected(Color c) {
        owner.fireColorReset(c);
    }

}
