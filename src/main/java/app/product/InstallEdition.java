package app.product;

/**
 * A launcher of the install4j project: id, start menu entry, name, executable and icon, plus the
 * shortcut id given to it (see ProductRegistry) and whether that shortcut is created on this platform.
 */
public class InstallEdition {
	private final String id;
	private final String menuName;
	private final String name;
	private final String executablePath;
	private final String iconFile;
	private String shortcutId;
	private boolean shortcutActive;

	public InstallEdition(String id, String menuName, boolean menuNameHasVariable, String name, String executablePath,
			boolean executablePathHasVariable, String iconFile) {
		this.id = id;
		this.menuName = menuName;
		this.name = name;
		this.executablePath = executablePath;
		this.iconFile = iconFile;
	}

	/** Gives the launcher its shortcut id; the shortcut is made only where active is true. */
	public void setLauncherKey(String shortcutId, boolean active) {
		this.shortcutId = shortcutId;
		this.shortcutActive = active;
	}

	/** A launcher with a start menu entry needs a shortcut id. */
	public boolean isShortcutRequired() {
		return menuName != null;
	}

	public boolean hasShortcutId() {
		return shortcutId != null;
	}

	public String getShortcutId() {
		return shortcutId;
	}

	/** The shortcut id if the shortcut is made on this platform, else null. */
	public String getShortcutName() {
		return shortcutActive ? shortcutId : null;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** The start menu entry (the shortcut description). */
	public String getDescription() {
		return menuName;
	}

	public String getExecutablePath() {
		return executablePath;
	}

	public String getIconPath() {
		return iconFile;
	}
}
