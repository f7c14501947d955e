/*
 * Holds an edition properties file and a flag that chooses which property keys
 * writeCommunityMarker reads from it.
 */
package app.installer5;

import java.io.File;

class EditionInfo {
    public final File propertiesFile;
    public final boolean fromInstall;

    public EditionInfo(File propertiesFile, boolean fromInstall) {
        this.propertiesFile = propertiesFile;
        this.fromInstall = fromInstall;
    }
}
