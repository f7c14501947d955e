package app.colorchooser;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * Line settings edited by a StrokePanel: dash style (null for none), colour,
 * transparency in percent (0 = opaque) and line weight.
 */
public class StrokeSettings {
	private final BasicStroke stroke;
	private final Color color;
	private final int transparency;
	private final float weight;

	public StrokeSettings(BasicStroke stroke, Color color, int transparency, float weight) {
		this.stroke = stroke;
		this.color = color;
		this.transparency = transparency;
		this.weight = weight;
	}

	public BasicStroke getStroke() {
		return stroke;
	}

	public Color getColor() {
		return color;
	}

	public int getTransparency() {
		return transparency;
	}

	public float getWeight() {
		return weight;
	}
}
