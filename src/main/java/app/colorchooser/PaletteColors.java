package app.colorchooser;

import java.awt.Color;

/**
 * The 48 palette colours of the "Custom" tab: six rows of grey, red, orange,
 * yellow, green, cyan, blue and magenta, from light to dark.
 */
public class PaletteColors {
    private static final int[] RGB = {
        0xffffff, 0xffcccc, 0xffe5cc, 0xffffcc, 0xccffcc, 0xccffff, 0xccccff, 0xffccff,
        0xe0e0e0, 0xff9999, 0xffcc99, 0xffff99, 0x99ff99, 0x99ffff, 0x9999ff, 0xff99ff,
        0xc0c0c0, 0xff6666, 0xffb266, 0xffff66, 0x66ff66, 0x66ffff, 0x6666ff, 0xff66ff,
        0x808080, 0xff0000, 0xff8000, 0xffff00, 0x00ff00, 0x00ffff, 0x0000ff, 0xff00ff,
        0x404040, 0xcc0000, 0xcc6600, 0xcccc00, 0x00cc00, 0x00cccc, 0x0000cc, 0xcc00cc,
        0x000000, 0x800000, 0x804000, 0x808000, 0x008000, 0x008080, 0x000080, 0x800080
    };

    public static final Color[] colors = new Color[RGB.length];

    static {
        for (int i = 0; i < RGB.length; i++) {
            colors[i] = new Color(RGB[i]);
        }
    }
}
