/*
 * An immutable record of one launcher: every field is final and set once by the constructor, and
 * nothing here checks or converts the values.
 */
package app.product;

/**
 * A launcher read from an install4j project, with its names already turned into Java expressions.
 */
class LauncherEntry {
    public final String name;
    public final String id;
    public final boolean excludeFromMenu;
    public final String menuName;
    public final boolean menuNameHasVariable;
    public final String executableDir;
    public final String executableName;
    public final boolean executableNameHasVariable;
    public final String iconFile;

    /**
     * Each argument goes, in order, to the field of the same name, and nulls are stored as given.
     */
    public LauncherEntry(String name, String id, boolean excludeFromMenu, String menuName, boolean menuNameHasVariable,
            String executableDir, String executableName, boolean executableNameHasVariable, String iconFile) {
        this.name = name;
        this.id = id;
        this.excludeFromMenu = excludeFromMenu;
        this.menuName = menuName;
        this.menuNameHasVariable = menuNameHasVariable;
        this.executableDir = executableDir;
        this.executableName = executableName;
        this.executableNameHasVariable = executableNameHasVariable;
        this.iconFile = iconFile;
    }
}
