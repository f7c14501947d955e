/*
 * Snapshots the color, font and clip of a Graphics when constructed, plus its paint, stroke and
 * transform when it is a Graphics2D. restore() writes them back, so drawing code can change
 * settings freely and undo all of them in one call.
 */
package p.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * Saves the settings of a Graphics so that they can be put back after drawing.
 */
public class GraphicsState {
    private final Graphics g;
    private final Color color;
    private final Font font;
    private final Shape clip;
    /**
     * Not final because they are set only for a Graphics2D; on a plain Graphics they stay null and
     * restore() never uses them.
     */
    private Paint paint;
    private Stroke stroke;
    private AffineTransform transform;

    public GraphicsState(Graphics g) {
        this.g = g;
        color = g.getColor();
        font = g.getFont();
        clip = g.getClip();
        if (g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D) g;
            paint = g2.getPaint();
            stroke = g2.getStroke();
            transform = g2.getTransform();
        }
    }

    /** Puts the saved settings back on the Graphics. */
    public void restore() {
        // The transform has to be back in place before setClip runs, because setClip reads the
        // shape in the user space of the current transform, and getClip returned it in that same
        // space.
        if (g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setPaint(paint);
            g2.setStroke(stroke);
            g2.setTransform(transform);
        }
        g.setColor(color);
        g.setFont(font);
        g.setClip(clip);
    }
}
