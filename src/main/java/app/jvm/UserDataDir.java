package app.jvm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Manager of the user data files. The directory where the user data files
 * are stored is the platform's application data directory
 * (e.g. the local application data directory on Windows).
 */
public class UserDataDir {
    public static final String MARKER_FILE_NAME = "ModelStudio.dir";
    private static final String APP_DIR_NAME = "ModelStudio";

    public static File getDataFile(final String name) {
        return getDataFile(name, true);
    }

    /**
     * Returns the named file in the application data directory, without checking
     * whether it exists. If user.home is not set, falls back to the temp directory
     * or returns null, depending on fallbackToTemp.
     */
    public static File getDataFile(final String name, boolean fallbackToTemp) {
        String userHome = System.getProperty("user.home");
        if (userHome == null) {
            if (fallbackToTemp) {
                userHome = System.getProperty("java.io.tmpdir");
            } else {
                return null;
            }
        }
        File dataDir = getAppDataDir(userHome);

        // A null name returns the directory itself.
        if (name == null) return dataDir;

        return new File(dataDir, name);
    }

    /**
     * Searches for an existing data file; see findExistingDataFile().
     */
    public static File findDataFile(final String name) {
        // Unlike getDataFile, this always falls back to the temp directory when user.home is
        // unset.
        return findExistingDataFile(name);
    }

    /**
     * Returns the absolute path of findDataFile(name).
     */
    public static String getDataPath(final String name) {
        // Never null, because the search always returns a File, but the path may not exist yet.
        return findDataFile(name).getAbsolutePath();
    }

    /**
     * Searches for a data file, first in the application data directory, then
     * directly under the user home. If neither exists, returns the file under the
     * application data directory (although it is not created yet).
     */
    private static File findExistingDataFile(final String name) {
        String userHome = System.getProperty("user.home");
        if (userHome == null) {
            userHome = System.getProperty("java.io.tmpdir");
        }
        File dataDir = getAppDataDir(userHome);

        if (name == null) return dataDir;

        File nameFile = new File(dataDir, name);
        if (nameFile.exists()) {
            return nameFile;
        }

        File nameFile2 = new File(userHome, name);
        if (nameFile2.exists()) {
            return nameFile2;
        }

        return nameFile;
    }

    /**
     * On Windows, vp.user.home wins, then LOCALAPPDATA, then the legacy path under the home
     * directory. Linux and Solaris use .config, Mac OS X uses Library/Application Support, and
     * anything else uses a folder directly under home.
     */
    private static File getAppDataDir(String userHome) {
        File dataDir;
        if (SystemExec.isWindows()) {
            String vpUserHome = System.getProperty("vp.user.home");
            if (vpUserHome != null) {
                dataDir = new File(vpUserHome, APP_DIR_NAME);
            } else {
                String appDataPath = System.getenv("LOCALAPPDATA");
                if (appDataPath == null) {
                    appDataPath = userHome + "\\Local Settings\\Application Data";
                }
                dataDir = new File(appDataPath, APP_DIR_NAME);
            }
        } else if (SystemExec.isUnixLike()) {
            dataDir = new File(userHome, ".config/" + APP_DIR_NAME);
        } else if (SystemExec.isMacOsX()) {
            dataDir = new File(userHome, "Library/Application Support/" + APP_DIR_NAME);
        } else {
            dataDir = new File(userHome, APP_DIR_NAME);
        }
        return dataDir;
    }

    /**
     * Migrate all the files and the associated data files to the specified folder if they exist.
     *
     * @param targetDir the new user data folder
     */
    public static void migrateLegacyDir(File targetDir) {
        // The marker is written only after a complete move. A partial move or a missing old folder
        // leaves no marker, so every later call tries again.
        File markerFile = new File(targetDir, MARKER_FILE_NAME);

        // Avoid migration process if not the first time to run this method
        if (!markerFile.exists()) {
            File oldUserDataDir = new File(System.getProperty("user.home"), "modelstudio");
            if (oldUserDataDir.exists()) {
                // Rename or move the old folder to the new destination
                boolean migrated = moveRecursively(oldUserDataDir, targetDir);
                if ( migrated ) {
                    try {
                        markerFile.createNewFile();
                    } catch (IOException e) {
                        Logger.logWarningException(e);
                    }
                }
            }
        }
    }

    /**
     * Try to move the source to the target. If it fails, copy the file and delete the source file.
     * For a directory, each child is moved and the directory is deleted only if all children were moved.
     *
     * @param source file/folder to copy
     * @param target file/folder to be created from source
     * @return whether the source file/folder was moved successfully.
     */
    private static boolean moveRecursively(File source, File target) {
        // Renaming is tried only when the target is absent. Otherwise an existing directory is
        // merged into, and an existing file is overwritten by the copy below.
        if ( !target.exists() && source.renameTo(target) ) {
            return true;
        }
        if ( source.isFile() ) {
            try {
                FileInputStream fis = new FileInputStream(source);
                FileOutputStream fos = new FileOutputStream(target);
                try {
                    fis.getChannel().transferTo(0, source.length(), fos.getChannel());
                } finally {
                    fis.close();
                    fos.close();
                }
                source.delete();
            } catch (Exception e) {
                Logger.logWarningException(e);
                return false;
            }
            return true;
        }

        // Directory case: each child is moved into the target, and the source folder is deleted
        // only when every child succeeded. A false result propagates up and keeps the parents too.
        target.mkdirs();
        boolean fileDeleted = true;
        File[] subFiles = source.listFiles();
        if ( subFiles != null ) {
            for (File subFile : subFiles) {
                // &= does not short-circuit, so the remaining children are still moved after one
                // fails.
                fileDeleted &= moveRecursively(subFile, new File(target, subFile.getName()));
            }
        }
        if ( fileDeleted ) {
            source.delete();
        }
        return fileDeleted;
    }
}
