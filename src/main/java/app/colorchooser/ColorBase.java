/*
 * Abstract holder for one Color, which stays null until setColor is called.
 */
package app.colorchooser;

import java.awt.Color;

public abstract class ColorBase {

    private Color color;

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

}
