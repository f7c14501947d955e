/*
 * Installs the Metal look and feel, then rewrites a fixed list of UIManager font keys to plain
 * style, keeping each font's name and size, and sets split pane dividers to 3 pixels.
 */
package p.ui;

import java.awt.Font;

import javax.swing.UIManager;

public class LookAndFeelSetup {
	public static final int PLAIN_STYLE
		= Font.PLAIN;

	public static final int DEFAULT_SIZE = 11;
	
	public LookAndFeelSetup() {
	}
	
	// Metal look and feel (not on Mac) with the plain font defaults
	public static void install() {
		app.by.LookAndFeelSetup.installMetalLookAndFeel();
		// Runs after the look and feel is installed so that each override copies the name and size
		// from that look and feel's fonts.
		installFontDefaults();
	}

	public static void installFontDefaults() {
		UIManager.put("SplitPane.dividerSize", new Integer(3));

		overrideFont("ToolTip.font");

		overrideFont("Table.font");
		overrideFont("TextField.font");
		overrideFont("TextArea.font");
		overrideFont("TextPane.font");
		overrideFont("Label.font");
		overrideFont("RadioButtonMenuItem.font");
		overrideFont("TableHeader.font");
		overrideFont("CheckBoxMenuItem.font");
		overrideFont("TabbedPane.font");
		overrideFont("CheckBox.font");
		overrideFont("RadioButton.font");
		overrideFont("Button.font");
		overrideFont("ComboBox.font");
		overrideFont("ToggleButton.font");
		overrideFont("PopupMenu.font");
		overrideFont("MenuItem.font");
		overrideFont("Menu.font");

		overrideFont("List.font");
		overrideFont("Tree.font");
	}
	
	// replaces the font with a plain one of the same name and size
	private static void overrideFont(String name) {
		Font f = UIManager.getFont(name);
		// For example, a bold 12-point Dialog font becomes a plain 12-point Dialog font, because
		// only the style changes.
		UIManager.put(name, new Font(f.getName(), PLAIN_STYLE, f.getSize()));
	}
}
