/*
 * A ColorBase with an extra enabled flag; the no-argument constructor leaves the flag false and
 * the color null.
 */
package app.colorchooser;

import java.awt.Color;

public class ColorSetting extends ColorBase {

    private boolean enabled;

    public ColorSetting() {
    }

    public ColorSetting(boolean enabled, Color color) {
        setEnabled(enabled);
        setColor(color);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
