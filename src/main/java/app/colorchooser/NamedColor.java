/*
 * Pairs a display name, used as a translation key by the list renderer, with a color handled by
 * the ColorBase superclass.
 */
package app.colorchooser;

import java.awt.Color;

/**
 * Named color.
 */

public class NamedColor extends ColorBase {
    private String name;

    public NamedColor() {
    }

    public NamedColor(String name, Color color) {
        setName(name);
        setColor(color);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
