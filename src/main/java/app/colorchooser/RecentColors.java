/*
 * Single shared store of 16 recent-color slots, most recent first, created on first use by
 * getInstance.
 */
package app.colorchooser;

import java.awt.Color;
import java.util.ArrayList;

public class RecentColors implements ColorSource{
    private static RecentColors instance;
    
    private RecentColors() {
    }

    public static RecentColors getInstance(){
        if (instance == null){
            instance = new RecentColors();
        }
        return instance;
    }

    /**
     * Returned directly by getColors and rewritten in place by addColor, so callers holding it see
     * later changes.
     */
    private Color[] colors = new Color[16];
    
    public Color[] getColors() {
        return colors;
    }

    /**
     * Puts the new color first, skips an equal earlier entry and copies the rest after it until 16
     * are taken, so the oldest drops off; e.g. adding B to [A, B, C, ...] gives [B, A, C, ...].
     */
    public void addColor(Color color) {
        int length = colors.length;
        ArrayList list = new ArrayList(length);
        list.add(0, color);
        for (int i = 0; list.size() < length && i < length; i++){
            Color c = colors[i];
            if (!java.util.Objects.equals(color, c)){
                list.add(c);
            }
        }
        list.toArray(colors);
    }

}
