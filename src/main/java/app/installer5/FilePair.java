/*
 * Source and target names of one file copy, each resolved relative to the installation directory
 * by ProductUpdateSetup.
 */
package app.installer5;

public class FilePair {
    public final String sourceName;
    public final String targetName;

    public FilePair(String sourceName, String targetName) {
        this.sourceName = sourceName;
        this.targetName = targetName;
    }
}
