/*
 * Holds one generated variable: source key, field name, Java expression and version use.
 */
package app.product;

class VariableEntry {
    public final String name;
    public final String javaName;
    public final String value;
    public final boolean usesVersion;

    public VariableEntry(String name, String value, boolean usesVersion) {
        this.name = name;
        // Dots become underscores, so sys.fullName becomes field sys_fullName.
        this.javaName = name.replace(".", "_");
        this.value = value;
        this.usesVersion = usesVersion;
    }
}
