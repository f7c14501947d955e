/*
 * File name filter that accepts any name ending in "zvpl", with no dot required;
 * TeamworkServerSetup uses it to choose which existing files get renamed to backups.
 */
package app.installer5;

import java.io.File;
import java.io.FilenameFilter;

class ZvplFilter implements FilenameFilter {
    final TeamworkServerSetup owner;

    ZvplFilter(final TeamworkServerSetup owner) {
        super();
        this.owner = owner;
    }

    public boolean accept(File dir, String name) {
        return name.endsWith("zvpl");
    }
}
