package com.vp.platform.installer;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import app.jvm.UnicodeEscape;

/**
 * Draws each installed font once, in its own JVM, so that a font that breaks or hangs the JVM can be found:
 * prints "S:&lt;font&gt;" before and "E:&lt;font&gt;" after drawing it. Font names are written with unicode
 * escapes; the fonts given as arguments (in the same form) are skipped.
 */
public class FontDetector {

	public static int evaluateFontCount() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames().length;
	}

	public static void main(String[] fontsToSkip) {
		List skipped = Arrays.asList(fontsToSkip);
		Graphics2D g = new BufferedImage(200, 40, BufferedImage.TYPE_INT_ARGB).createGraphics();
		for (String name : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
			String font = UnicodeEscape.encodeUnicodeEscapes(name);
			if (skipped.contains(font))
				continue;
			System.out.println("S:" + font);
			g.setFont(new Font(name, Font.PLAIN, 12));
			g.drawString(name, 0, 20);
			System.out.println("E:" + font);
		}
		g.dispose();
		System.exit(0);
	}

}
