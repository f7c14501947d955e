/*
 * Wraps one call to the tree's loadFiles with a fixed file and reload flag, so it can run later as
 * a Runnable.
 */
package app.favorites;

import java.io.File;

class FileLoadTask implements Runnable {
    final File file;
    final boolean reload;
    final FileTree tree;

    FileLoadTask(final FileTree t, final File f, final boolean r) {
        tree = t;
        file = f;
        reload = r;
    }

    public void run() {
        tree.loadFiles(file, reload);
    }
}
