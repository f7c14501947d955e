package app.jvm;

/** The default fonts of the font check (PostInstallAction, FontCheckTask): Java's logical fonts. */
public class DefaultFonts {
	public static final String[] FONT_NAMES = { "Dialog", "DialogInput", "Monospaced", "Serif", "SansSerif" };
}
