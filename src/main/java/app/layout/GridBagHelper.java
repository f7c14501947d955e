/*
 * Wraps the creation of GridBagConstraints: each component goes to its grid cell, anchored west,
 * and stretches and takes extra space only in the directions asked for.
 */
package app.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Adds components to a GridBagLayout container at a grid cell,
 * with the insets set last by setInsets.
 */
public class GridBagHelper {
	/**
	 * Every later add call uses this until setInsets or resetInsets replaces it.
	 */
	private static Insets insets = new Insets(0, 0, 0, 0);

	public static void setInsets(int top, int left, int bottom, int right) {
		insets = new Insets(top, left, bottom, right);
	}

	public static void resetInsets() {
		setInsets(0, 0, 0, 0);
	}

	public static void add(Container parent, Component c, int x, int y) {
		add(parent, c, x, y, false, false);
	}

	public static void add(Container parent, Component c, int x, int y, boolean fillX, boolean fillY) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.insets = insets;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = fillX ? 1 : 0;
		gbc.weighty = fillY ? 1 : 0;
		// For example, fillX alone gives HORIZONTAL fill with weightx 1 and weighty 0.
		gbc.fill = fillX ? (fillY ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL)
				: (fillY ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE);
		parent.add(c, gbc);
	}
}
