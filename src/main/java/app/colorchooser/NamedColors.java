/*
 * Fixed list of 13 built-in colors whose names serve as translation keys, with a lookup that finds
 * the entry for a given color.
 */
package app.colorchooser;

import java.awt.Color;

public class NamedColors {
    public static final NamedColor[] colors = {
            new NamedColor("Black", Color.black),
            new NamedColor("Blue", Color.blue),
            new NamedColor("Cyan", Color.cyan),
            new NamedColor("Dark gray", Color.darkGray),
            new NamedColor("Gray", Color.gray),
            new NamedColor("Green", Color.green),
            new NamedColor("Light gray", Color.lightGray),
            new NamedColor("Magenta", Color.magenta),
            new NamedColor("Orange", Color.orange),
            new NamedColor("Pink", Color.pink),
            new NamedColor("Red", Color.red),
            white = new NamedColor("White", Color.white),
            new NamedColor("Yellow", Color.yellow)
    };
    
    /**
     * Assigned inside the array initializer above, so it is the same instance as the White entry
     * in colors.
     */
    public static final NamedColor white;

    /**
     * Returns the first entry whose color equals col, or null for null or a color not in the list.
     */
    public static NamedColor findByColor(Color col){
        NamedColor nc = null;
        if (col != null){
            int length = colors.length;
            for (int i = 0; nc == null && i < length; i++){
                Color color = colors[i].getColor();
                if (col.equals(color)) nc = colors[i];
            }
        }
        return nc;
    }
}
