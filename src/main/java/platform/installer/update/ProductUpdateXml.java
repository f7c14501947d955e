/*
 * Reads, downloads, compares and rewrites the XML manifests that describe an installed product: a
 * product and update info header plus a file list with each file's path, MD5, size, date and
 * exclude flag. Local manifests are looked up under the install directory's resources folder with
 * bin as a fallback, and server copies are fetched from the resources or bin path into temporary
 * files. synchronizeFiles compares an old and a new file list against the disk, sorts entries into
 * added, modified and deleted collections and reports each one to a SyncListener that can stop the
 * pass. writeUpdateXml builds a fresh manifest, while saveUpdatedXml patches the installed one
 * with sync results and swaps it in through temporary files.
 */
package platform.installer.update;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.cleanup.ShutdownDeleter;
import app.files.FileEntry;
import app.files.FileList;
import app.install.ProxySettings;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.server.ServerInfo;
import app.xml2.XmlDocumentLoader;
import app.xml2.XmlElement;
import platform.installer.task.FilesInfo;

public class ProductUpdateXml {
  /**
   * Status codes passed as the third argument of SyncListener.onSyncFile to say how an entry was
   * classified during synchronizeFiles.
   */
  public static final int STATUS_NEW = 1;

  public static final int STATUS_MODIFIED = 2;

  public static final int STATUS_REMOVED = 3;

  public static final int STATUS_CHANGED = 4;

  /**
   * Reported for entries whose content matches, and for old entries that are still listed in the
   * new list.
   */
  public static final int STATUS_UNCHANGED = 7;

  /**
   * Reported when hashing or comparing an entry throws; the pass goes on unless the listener
   * returns false.
   */
  public static final int STATUS_ERROR = 9;

  /**
   * Update info manifest, fetched from the server and also rewritten beside the installation
   * manifest by saveUpdatedXml.
   */
  public static final String UPDATE_INFO_FILE_NAME = "vpupdateinfo.xml";

  /**
   * Full installation manifest; it is the only one of the two that carries a file list.
   */
  private static final String INSTALLATION_FILE_NAME = "vpproductinstallation.xml";

  /**
   * Root element name; downloadXml also checks for this text to decide whether fetched bytes are a
   * manifest at all.
   */
  private static final String ROOT_TAG = "productupdate";

  private static final String PRODUCT_INFO_TAG = "productinfo";

  private static final String UPDATE_INFO_TAG = "updateInfo";

  private static final String FILE_LIST_TAG = "filelist";

  private static final String FILE_TAG = "file";

  private static final String PRODUCT_TAG = "product";

  /**
   * Attribute names of the productinfo element, written by writeUpdateXml and writeProductInfo and
   * read back by readProductInfo.
   */
  private static final String VERSION_TAG = "version";

  private static final String BUILD_TAG = "build";

  private static final String RELEASE_TYPE_TAG = "releaseType";

  private static final String RELEASE_NAME_TAG = "releaseName";

  private static final String UPDATE_FILE_VERSION_TAG = "updateFileVersion";

  public static final String UPDATE_VERSION_TAG = "updateVersion";

  /**
   * Attribute names of each file element inside filelist; readFileList maps them onto FileEntry
   * fields in this order: name, absolutePath, md5, size, date, exclude.
   */
  public static final String NAME_TAG = "name";

  public static final String MD5_TAG = "md5";

  /**
   * Attribute of the filelist element itself, holding the context root that the file paths are
   * relative to.
   */
  public static final String RELATIVE_PATH_TAG = "relativepath";

  public static final String ABSOLUTE_PATH_TAG = "absolutePath";

  public static final String DATE_TAG = "date";

  public static final String SIZE_TAG = "size";

  public static final String EXCLUDE_TAG = "exclude";

  // ****** READ XML ********************************
  public static ProductInfo readDefaultProductInfo() {
    // Resolves the manifest through the current install session's directory, so the result depends
    // on InstallManager state at call time.
    return readProductInfo(getDefaultFile());
  }

  /**
   * Never returns null: a missing or unparsable file gives an empty ProductInfo, and only the
   * attributes of elements that are present are filled in.
   */
  public static ProductInfo readProductInfo(File xmlFile) {
    // A missing file only logs a warning; readXmlFile then returns null and the empty result is
    // returned below.
    if (!xmlFile.exists()) {
      Logger.logWarning("File not found: " + xmlFile);
    }
    ProductInfo retVal = new ProductInfo();
    XmlDocumentLoader loader = readXmlFile(xmlFile);
    if (loader == null) {
      return retVal;
    }
    XmlElement rootElmt = loader.getXmlDocument().getRootElement();
    XmlElement prodInfoElmt = rootElmt.getChild(PRODUCT_INFO_TAG, 0);
    if (prodInfoElmt != null) {
      retVal.setProduct(prodInfoElmt.getAttribute(PRODUCT_TAG, null));
      retVal.setBuild(prodInfoElmt.getAttribute(BUILD_TAG, null));
      String version = prodInfoElmt.getAttribute(VERSION_TAG, null);
      // An unsubstituted build placeholder in the version attribute is read as version "1.1" so
      // compareVersion can parse it as a number.
      if ("${bpvadeploy-version}".equals(version)) {
        version = "1.1";
      }
      retVal.setVersion(version);
      retVal.setReleaseType(prodInfoElmt.getAttribute(RELEASE_TYPE_TAG, null));
      retVal.setReleaseName(prodInfoElmt.getAttribute(RELEASE_NAME_TAG, null));
    }
    XmlElement udtInfoElmt = rootElmt.getChild(UPDATE_INFO_TAG, 0);
    if (udtInfoElmt != null) {
      // Update version fields come from a separate updateInfo element and stay unset when that
      // element is absent.
      retVal.setUpdateVersion(udtInfoElmt.getAttribute(UPDATE_VERSION_TAG,
          null));
      retVal
          .setUpdateFileVersion(udtInfoElmt.getAttribute(
              UPDATE_FILE_VERSION_TAG, null));
    }
    return retVal;
  }

  public static FileList readDefaultFileList() {
    return readFileList(getDefaultFile());
  }

  /**
   * Returns null when the file cannot be loaded or has no filelist element; otherwise a FileList
   * over every file element that converted cleanly.
   */
  public static FileList readFileList(File xmlFile) {
    XmlDocumentLoader loader = readXmlFile(xmlFile);
    if (loader == null) {
      return null;
    }
    XmlElement fileListElmt = loader.getXmlDocument().getRootElement()
        .getChild(FILE_LIST_TAG, 0);
    if (fileListElmt != null) {
      Iterator it = fileListElmt.childIterator(FILE_TAG);
      if (it != null) {
        Collection fileIt = new ArrayList();
        while (it.hasNext()) {
          XmlElement fileElmt = (XmlElement) it.next();
          // An entry whose attributes make the FileEntry constructor throw is logged and skipped,
          // so one bad row does not drop the whole list.
          try {
            // Missing size and date attributes default to 0 and a missing exclude attribute to
            // false.
            FileEntry ae = new FileEntry(fileElmt.getAttribute(NAME_TAG, null),
                fileElmt.getAttribute(ABSOLUTE_PATH_TAG, null), fileElmt
                    .getAttribute(MD5_TAG, null), fileElmt.getLongAttribute(
                    SIZE_TAG, 0L), fileElmt.getLongAttribute(DATE_TAG, 0L),
                fileElmt.getBooleanAttribute(EXCLUDE_TAG, false));
            fileIt.add(ae);
          } catch (Exception exc) {
            Logger.logWarningException(exc);
          }
        }
        return new FileList(fileListElmt.getAttribute(RELATIVE_PATH_TAG, null),
            fileIt);
      }
    }
    return null;
  }

  /**
   * Allows the bin fallback, matching where server-side layouts keep the manifest.
   */
  public static File getDefaultFile() {
    return findInstallationFile(true);
  }

  /** for internal use only **/
  private static File getInstalledFile() {
    return findInstallationFile(false);
  }

  /**
   * The active install session's chosen directory takes priority; without a session, or when it
   * has no directory, the manager's installation directory is used.
   */
  private static File findInstallationFile(boolean shouldFindInServer) {
    String installPath;
    UpdateInstaller session = InstallManager.getInstance().getInstallSession();
    if (session != null) {
      String installDir = session.getOptions().getDirectory();
      if (installDir != null) {
        installPath = installDir;
      } else {
        installPath = InstallManager.getInstance().getInstallationDirectory()
            .getAbsolutePath();
      }
    } else {
      installPath = InstallManager.getInstance().getInstallationDirectory()
          .getAbsolutePath();
    }
    return resolveInstallationFile(installPath, shouldFindInServer);
  }

  public static File resolveInstallationFile(String installPath) {
    return resolveInstallationFile(installPath, true);
  }

  /**
   * Always returns a File, even if neither location exists: resources is tried first, and bin is
   * returned only when resources is missing and the fallback is allowed. For example, with only
   * bin/vpproductinstallation.xml present, passing false still returns the resources path.
   */
  public static File resolveInstallationFile(String installPath,
      boolean shouldFindInServer) {
    File retValue = new File(new File(installPath, "resources"),
        INSTALLATION_FILE_NAME);
    if (!retValue.exists() && shouldFindInServer) {
      retValue = new File(new File(installPath, "bin"), INSTALLATION_FILE_NAME);
    }
    return retValue;
  }

  public static File fetchUpdateInfoFile(ServerInfo serverInfo) {
    File retVal = downloadXml(serverInfo, UPDATE_INFO_FILE_NAME);
    return retVal;
  }

  public static File fetchInstallationFile(ServerInfo serverInfo) {
    File retVal = downloadXml(serverInfo, INSTALLATION_FILE_NAME);
    return retVal;
  }

  /**
   * Returns a temp file holding the fetched XML, or null when nothing could be opened, the copy
   * failed, or the content lacks the root tag. Any exception, including a missing local file, is
   * logged and turns into null.
   */
  private static File downloadXml(ServerInfo serverInfo, String fileName) {
    try {
      InputStream netIn = null;
      Logger.logInfo(">>>>>>>>>>> GET UPDATE XML FROM SERVER: "
          + serverInfo.isLocal() + ", " + serverInfo.getBaseUrl());
      // A local server is read straight from its directory, resources first and bin second; if
      // neither exists the FileInputStream constructor throws and the outer catch returns null.
      if (serverInfo.isLocal()) {
        File targetFile = new File(new File(serverInfo.getLocalUrl().getFile(),
            "resources"), fileName);
        Logger.logInfo(">>>>>>>>>>> GET UPDATE XML FROM SERVER 2: "
            + targetFile + ", " + targetFile.exists());
        if (!targetFile.exists()) {
          targetFile = new File(new File(serverInfo.getLocalUrl().getFile(),
              "bin"), fileName);
        }
        netIn = new FileInputStream(targetFile);
      } else {
        boolean foundResources = false;
        // Failures on the resources URL are logged and swallowed so the bin URL still gets a try;
        // a failure there goes to the outer catch.
        try {
          URL netUrl = new URL(ServerProbe.buildUrl(serverInfo.getBaseUrl(),
              "/resources/" + fileName));
          Logger.logInfo(">>>>>>>>>>> GET UPDATE XML FROM SERVER 3: " + netUrl);
          netIn = openXmlStream(netUrl);
          foundResources = netIn != null;
          Logger.logInfo(">>>>>>>>>>> GET UPDATE XML FROM SERVER 4: "
              + foundResources + ", " + netIn);
        } catch (Exception e) {
          Logger.logWarningException(e);
        }
        if (!foundResources) {
          URL netUrl = new URL(ServerProbe.buildUrl(serverInfo.getBaseUrl(),
              "/bin/" + fileName));
          Logger.logInfo(">>>>>>>>>>> GET UPDATE XML FROM SERVER 5: " + netUrl);
          netIn = openXmlStream(netUrl);
          Logger.logInfo(">>>>>>>>>>> GET UPDATE XML FROM SERVER 6: " + netIn);
        }
      }
      File retValue = null;
      Logger.logInfo(">>>>>>>>>>> GET UPDATE XML FROM SERVER 7: " + netIn);
      if (netIn != null) {
        try {
          retValue = File.createTempFile("productupdatexml", ".xml");
          Logger.logInfo(">>>>>>>>>>> GET UPDATE XML FROM SERVER 8: "
              + retValue);
          // The temp copy is scheduled for removal at JVM exit, so callers must read it within
          // this run.
          retValue.deleteOnExit();
          // Bytes are written to the file and buffered in memory in the same pass so the content
          // check below needs no second read.
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          OutputStream fos = new FileOutputStream(retValue);
          try {
            byte[] b = new byte[1024 * 4];
            int count = netIn.read(b);
            while (count > -1) {
              fos.write(b, 0, count);
              baos.write(b, 0, count);
              count = netIn.read(b);
            }
            String tempRet = new String(baos.toByteArray());
            // Content without the root tag, for example an HTML error page, is rejected by
            // returning null; the written temp file still exists until exit.
            if (tempRet.indexOf(ROOT_TAG) < 0) {
              retValue = null;
            }
          } finally {
            fos.close();
          }
        } catch (Exception exc) {
          retValue = null;
          Logger.logWarningException(exc);
        } finally {
          // The source stream is closed whether the copy worked or not.
          netIn.close();
        }
      }
      Logger.logInfo(">>>>>>>>>>> GET UPDATE XML FROM SERVER 9: " + retValue);
      return retValue;
    } catch (Exception e) {
      Logger.logWarningException(e);
      return null;
    }
  }

  /**
   * Returns an open stream only when the response looks like XML, otherwise null. Authentication
   * settings are applied to every connection before it connects.
   */
  private static InputStream openXmlStream(URL netUrl) throws IOException {
    URLConnection con = netUrl.openConnection();
    ProxySettings.applyAuthentication(con);
    con.connect();
    if ("text/xml".equals(con.getContentType())) {
      return con.getInputStream();
    } else { // other content types: peek at the start and reopen if it looks like markup
      // Reads in 200-byte chunks until more than 200 bytes are buffered or the stream ends, just
      // enough to inspect the start of the body.
      InputStream testStream = con.getInputStream();
      try {
        byte[] b = new byte[200];
        int count = testStream.read(b);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while (count > -1) {
          baos.write(b, 0, count);
          if (baos.size() > b.length) {
            break;
          }
          count = testStream.read(b);
        }
        String temp = new String(baos.toByteArray());
        // The peek consumed the start of the body, so a second connection is opened and its
        // untouched stream returned.
        if (temp.startsWith("<") && temp.indexOf("") > -1) {
          URLConnection newCon = netUrl.openConnection();
          ProxySettings.applyAuthentication(newCon);
          newCon.connect();
          return newCon.getInputStream();
        }
      } finally {
        testStream.close();
      }
    }
    return null;
  }

  /**
   * Copies lib/platforminstaller.jar from a local directory or from the server URL into a temp
   * file deleted at exit. Unlike downloadXml there is no content check; any failure logs and
   * returns null.
   */
  public static File getInstallerJarFile(ServerInfo serverInfo) {
    try {
      InputStream netIn = null;
      if (serverInfo.isLocal()) {
        File targetFile = new File(new File(serverInfo.getLocalUrl().getFile(),
            "lib"), "platforminstaller.jar");
        netIn = new FileInputStream(targetFile);
      } else {
        URL netUrl;
        try {
          netUrl = new URL(ServerProbe.buildUrl(serverInfo.getBaseUrl(),
              "/lib/platforminstaller.jar"));
          URLConnection con = netUrl.openConnection();
          ProxySettings.applyAuthentication(con);
          con.connect();
          netIn = con.getInputStream();
        } catch (Exception e) {
          Logger.logWarningException(e);
        }
      }
      File retValue = null;
      if (netIn != null) {
        try {
          retValue = File.createTempFile("platforminstaller", ".jar");
          retValue.deleteOnExit();
          OutputStream fos = new FileOutputStream(retValue);
          try {
            // A read error mid-copy discards the result, and both streams are closed in every
            // case.
            byte[] b = new byte[10 * 1024];
            int count = netIn.read(b);
            while (count > -1) {
              fos.write(b, 0, count);
              count = netIn.read(b);
            }
          } catch (Exception exc) {
            retValue = null;
            Logger.logWarningException(exc);
          } finally {
            fos.close();
            netIn.close();
          }
        } catch (Exception exc) {
          retValue = null;
          Logger.logWarningException(exc);
        }
      }
      return retValue;
    } catch (Exception e) {
      Logger.logWarningException(e);
      return null;
    }
  }

  // ******* COMPARE ********************** 
  public static int compareVersions(String currentVersion,
      String currentBuild, String newVersion, String newBuild) {
    // Orders by version first and uses the build only to break a tie. Builds compare as plain
    // strings, so build "9" ranks above build "10".
    int retValue = compareVersion(currentVersion, newVersion);
    if (retValue == 0) {
      retValue = compareNullableStrings(currentBuild, newBuild);
    }
    return retValue;
  }

  /**
   * Returns 1 when currentVersion is newer, -1 when older and 0 when equal. A null version ranks
   * below any non-null one. Differing strings are parsed as floats, so "1.10" vs "1.9" becomes 1.1
   * - 1.9 < 0 and gives -1. A non-numeric version throws, is logged, and is treated as equal (0).
   */
  public static int compareVersion(String currentVersion, String newVersion) {
    try {
      int retVal = -1;
      if (newVersion == null) {
        if (currentVersion != null) {
          retVal = 1;
        } else {
          retVal = 0;
        }
      } else if (currentVersion == null) {
        retVal = -1;
      } else if (currentVersion.equals(newVersion)) {
        retVal = 0;
      } else {
        float sub = Float.parseFloat(currentVersion)
            - Float.parseFloat(newVersion);
        if (sub == 0) {
          retVal = 0;
        } else if (sub > 0) {
          retVal = 1;
        } else {
          retVal = -1;
        }
      }
      return retVal;
    } catch (Exception e) {
      Logger.logWarningException(e);
      return 0;
    }
  }

  /**
   * Null sorts before any string; two non-null strings return the raw compareTo value, which can
   * be any sign-carrying int, not only -1 or 1.
   */
  public static int compareNullableStrings(String oldStr, String newStr) {
    if (oldStr == null) {
      if (newStr == null) {
        return 0;
      } else {
        return -1;
      }
    } else {
      if (newStr == null) {
        return 1;
      } else {
        return oldStr.compareTo(newStr);
      }
    }
  }

  // ********* COMPARE *****************************
  public static boolean synchronizeFiles(String basePath, FileEntry[] oldList,
      FileEntry[] newList, Collection addedFiles, Collection modifiedFiles,
      Collection deletedFiles, String rootPath, boolean isFileModified,
      SyncListener listener) {
    // Runs the full comparison with both the latest-server and digest checks turned off.
    return synchronizeFiles(basePath, oldList, newList, addedFiles,
        modifiedFiles, deletedFiles, rootPath, isFileModified, listener, false,
        false);
  }

  /**
   * Returns false when the listener stops the pass or when both lists are empty, and true
   * otherwise. When both lists have entries, each new entry is matched to an old one by path and
   * checked on disk, then each old entry missing from the new list is either linked to a moved
   * plugin entry or reported as removed. When one list is empty, every entry of the other is
   * reported as wholly new or wholly removed without touching the disk.
   */
  public static boolean synchronizeFiles(String basePath, FileEntry[] oldList,
      FileEntry[] newList, Collection addedFiles, Collection modifiedFiles,
      Collection deletedFiles, String rootPath, boolean isFileModified,
      SyncListener listener, boolean shouldCheckLatestServer,
      boolean shouldCheckDigest) {
    if (listener == null) {
      listener = new DefaultSyncListener();
    }
    // Null lists count as empty, which chooses among the four branches below.
    int oldListLen = oldList == null ? 0 : oldList.length;
    int newListLen = newList == null ? 0 : newList.length;
    if (oldListLen > 0 && newListLen > 0) {
      //convert oldList:
      Map oldMap = new HashMap();
      for (int i = 0; i < oldListLen; i++) {
        // Keyed by path; if oldList holds the same path twice, the later entry wins.
        oldMap.put(oldList[i].getPath(), oldList[i]);
      }
      boolean isWindow = SystemExec.isWindows();
      // This dereferences the install session directly, so this branch needs an active session.
      boolean internalInstall = InstallManager.getInstance()
          .getInstallSession().isInternalRun();
      //check all items in newList (look for new file & modified)
      Collection pathList = new ArrayList();
      for (int i = 0; i < newListLen; i++) {
        FileEntry newEntry = newList[i];
        pathList.add(newEntry.getPath());
        FileEntry oldEntry = (FileEntry) oldMap.get(newEntry.getPath());
        File absPath = new File(rootPath, newEntry.getPath());
        // excluded entries that are missing locally are only handled inside these folders
        if (internalInstall
            || absPath.exists() //for replace item
            || !((newEntry.isExcluded() || oldEntry != null
                    && oldEntry.isExcluded()) && !absPath.exists() && // not exist
                !newEntry.getPath().startsWith(
                    "resources/instantgenerator/")
                && !newEntry.getPath()
                    .startsWith("resources/Report/Default/")
                && !newEntry.getPath().startsWith("resources/dict/")
                && !newEntry.getPath().startsWith(
                    "resources/appConfig_sample.properties"))
            || !absPath.exists()
            && newEntry.getPath().startsWith("scripts/")
            && ((isWindow && newEntry.getPath().endsWith(".bat")) || (!isWindow && newEntry
                .getPath().endsWith(".sh")))) {
          if (absPath.exists()) {
            // isFileModified picks between hashing the local file (syncModifiedFile) and trusting
            // the old manifest's MD5 (syncChangedFile).
            if (isFileModified) {
              if (!syncModifiedFile(absPath, oldEntry, newEntry, addedFiles,
                  modifiedFiles, listener)) {
                return false;
              }
            } else {
              // The latest-server flag is passed into syncChangedFile's digest-check parameter. A
              // local file with no matching old entry makes oldEntry.getMd5() throw there, so it
              // is reported as STATUS_ERROR.
              if (!syncChangedFile(absPath, oldEntry, newEntry, addedFiles,
                  listener, shouldCheckLatestServer)) {
                return false;
              }
            }
          } else { //new File
            boolean canAdd = true;
            // Launcher scripts are filtered by install kind: 'a' keeps only the VP-UML scripts,
            // 'b' only Quatevio, 'e' only Agilian, 'c' none, and any other kind keeps all. For
            // 'a', "scripts/Quatevio.bat" has indexOf("Quatevio") = 8 > 0, so it is skipped.
            if (newEntry.getPath().equals("scripts/Quatevio.bat")
                || newEntry.getPath().equals("scripts/Quatevio.sh")
                || newEntry.getPath().equals("scripts/VP-UML.bat")
                || newEntry.getPath().equals("scripts/VP-UML.sh")
                || newEntry.getPath().equals("scripts/Agilian.bat")
                || newEntry.getPath().equals("scripts/Agilian.sh")) {
              //skip launcher scripts depending on the install kind
              try {
                switch (InstallManager.getInstance().getInstallKind()) {
                case 'a':
                  canAdd = newEntry.getPath().indexOf("Quatevio") <= 0
                      && newEntry.getPath().indexOf("Agilian") <= 0;
                  break;
                case 'b':
                  canAdd = newEntry.getPath().indexOf("VP-UML") <= 0
                      && newEntry.getPath().indexOf("Agilian") <= 0;
                  break;
                case 'c':
                  canAdd = false;
                  break;
                case 'e':
                  canAdd = newEntry.getPath().indexOf("VP-UML") <= 0
                      && newEntry.getPath().indexOf("Quatevio") <= 0;
                  break;
                default:
                  break;
                }
              } catch (Exception e) {
              }
            } else if (!isWindow
                && newEntry.getPath().startsWith("bin/vp_windows/lame/")) {
              canAdd = false;
            }
            if (canAdd) {
              addedFiles.add(newEntry);
              if (!listener.onSyncFile(newEntry, absPath, STATUS_NEW)) {
                return false;
              }
            }
          }
        }
      }
      //check all items in oldList (look for deleted file)
      for (int i = 0; i < oldListLen; i++) {
        FileEntry oldEntry = oldList[i];
        // the other platform's CommitTeamworkProject script is treated as removed
        if (pathList.contains(oldEntry.getPath())
            && !(isWindow
                && oldEntry.getPath().equals(
                    "scripts/CommitTeamworkProject.sh") && pathList
                .contains("scripts/CommitTeamworkProject.sh"))
            && !(!isWindow && oldEntry.getPath().equals(
                "scripts/CommitTeamworkProject.bat") && pathList
                .contains("scripts/CommitTeamworkProject.bat"))) { //still exists
          if (!listener.onSyncFile(oldEntry, null, STATUS_UNCHANGED)) {
            return false;
          }
        } else { //check if the path is moved (moved because the plugin is not match)
          boolean isPluginChange = false;
          // Plugin folders carry a version in their name, so a path under them may reappear with a
          // new version. The key is the text from the first "/" after the prefix:
          // "sde/sdeec/plugins/com.vp.sde.eclipse_1.0/plugin.xml" gives "/plugin.xml", which
          // matches an added entry with the same prefix and key.
          if (listener.shouldSearchPluginMatch()) {
            String sdePlugin = "sde/sdeec/plugins/com.vp.sde.eclipse_";
            String dbvaPlugin = "dbva/dbvaec/plugins/com.vp.sde.eclipse_";
            String oldPath = oldEntry.getPath();
            String startPath = null;
            if (oldPath.startsWith(sdePlugin)) {
              startPath = sdePlugin;
            } else if (oldPath.startsWith(dbvaPlugin)) {
              startPath = dbvaPlugin;
            }
            if (startPath != null) {
              int firstVerIndex = oldPath
                  .indexOf("/", startPath.length() );
              if(firstVerIndex > -1) {
                String oldPathKey = oldPath.substring(firstVerIndex);
                // Only addedFiles is searched, which at this point holds entries added by the loop
                // above and anything the caller put in beforehand.
                for (Iterator itNew = addedFiles.iterator(); itNew.hasNext();) {
                  FileEntry newEntry = (FileEntry) itNew.next();
                  String activePath = newEntry.getPath();
                  if (activePath.startsWith(startPath)) {
                    int nextVerIndex = activePath.indexOf("/", startPath
                        .length());
                    if (nextVerIndex > -1
                        && oldPathKey.equals(activePath.substring(nextVerIndex))) {
                      // The first match is linked to the old entry and the old entry is not
                      // reported as deleted.
                      newEntry.linkEntry(oldEntry);
                      isPluginChange = true;
                      break;
                    }
                  }
                }
              }
            }
          }
          if (!isPluginChange) {
            deletedFiles.add(oldEntry);
            int errCode = STATUS_REMOVED;
            File absPath = null;
            try {
              absPath = new File(rootPath, oldEntry.getPath());
              // With digest checking, a removed file that still exists locally and differs from
              // the old manifest's MD5 is reported as STATUS_CHANGED instead of STATUS_REMOVED;
              // the update info manifest itself is not checked.
              if (shouldCheckDigest) {
                if (absPath.exists()
                    && !"resources/vpupdateinfo.xml"
                        .equals(oldEntry.getPath())) {
                  String chkMd5 = FileHasher.computeMd5(absPath);
                  if (!chkMd5.equals(oldEntry.getMd5())) {
                    errCode = STATUS_CHANGED;
                  }
                }
              }
            } catch (Exception e) {
              Logger.logWarningException(e);
            }
            if (!listener.onSyncFile(oldEntry, absPath, errCode)) {
              return false;
            }
          }
        }
      }
    } else if (oldListLen == 0 && newListLen == 0) {
      // Two empty lists are treated as having nothing to sync and return false.
      return false;
    } else if (oldListLen == 0) {
      //all new
      for (int i = 0; i < newListLen; i++) {
        FileEntry newEntry = newList[i];
        addedFiles.add(newEntry);
        if (!listener.onSyncFile(newEntry, null, STATUS_NEW)) {
          return false;
        }
      }
    } else {
      //all deleted
      for (int i = 0; i < oldListLen; i++) {
        FileEntry oldEntry = oldList[i];
        deletedFiles.add(oldEntry);
        if (!listener.onSyncFile(oldEntry, null, STATUS_REMOVED)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Three-way check on the actual local hash: a match with the new entry is unchanged; a match
   * with the old entry means the installed copy was not altered since the last install, so the new
   * one goes to addedFiles as NEW; otherwise the local file was altered and goes to modifiedFiles
   * as MODIFIED.
   */
  private static boolean syncModifiedFile(File file, FileEntry oldEntry,
      FileEntry newEntry, Collection addedFiles, Collection modifiedFiles,
      SyncListener listener) {
    try {
      String localMd5 = FileHasher.computeMd5(file);
      if (newEntry.getMd5().equals(localMd5)) {
        if (!listener.onSyncFile(newEntry, file, STATUS_UNCHANGED)) {
          return false;
        }
      } else if (oldEntry != null && oldEntry.getMd5().equals(localMd5)) {
        //can overwrite latest
        addedFiles.add(newEntry);
        if (!listener.onSyncFile(newEntry, file, STATUS_NEW)) {
          return false;
        }
      } else {
        modifiedFiles.add(newEntry);
        Logger.logInfo("# modified: "+file.getName()+" :: " + newEntry.getMd5() + ", " + localMd5);
        boolean b = listener.onSyncFile(newEntry, file, STATUS_MODIFIED);
        Logger.logInfo("# modified (2): "+b);
        if (!b) {
          return false;
        }
      }
    } catch (Exception e) {
      if (!listener.onSyncFile(newEntry, file, STATUS_ERROR)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Compares manifest digests only, taking the old entry's recorded MD5 as the local state,
   * without hashing the file unless shouldCheckDigest is set.
   */
  private static boolean syncChangedFile(File file, FileEntry oldEntry,
      FileEntry newEntry, Collection addedFiles, SyncListener listener,
      boolean shouldCheckDigest) {
    try {
      String localMd5 = oldEntry.getMd5();
      if (newEntry.getMd5().equals(localMd5)) {
        if (!listener.onSyncFile(newEntry, file, STATUS_UNCHANGED)) {
          return false;
        }
      } else {
        //store md5 of local file
        newEntry.getTarget().setMd5(localMd5);
        addedFiles.add(newEntry);
        int type = STATUS_NEW;
        // With digest checking, a local file whose real hash differs from the old manifest is
        // reported as MODIFIED, though it is still placed in addedFiles.
        if (shouldCheckDigest) {
          String actualMd5 = FileHasher.computeMd5(file);
          if (!actualMd5.equals(localMd5)) {
            type = STATUS_MODIFIED;
          }
        }
        if (!listener.onSyncFile(newEntry, file, type)) {
          return false;
        }
      }
    } catch (Exception e) {
      if (!listener.onSyncFile(newEntry, file, STATUS_ERROR)) {
        return false;
      }
    }
    return true;
  }

  // ********* WRITE XML ********************* 
  public static void writeUpdateXml(File targetFile, FilesInfo[] filesInfoList,
      String contextRootPath, String product, String build, String version,
      String releaseName, String updateVersion, String updateFileVersion,
      boolean isCreateTree) {
    // Builds a complete manifest from scratch and writes it through InstallManager.writeTemplate;
    // with isCreateTree only the header elements are written and the file list is left out.
    XmlDocumentLoader newLoader = new XmlDocumentLoader();
    XmlElement rootElmt = newLoader.createDocument().appendChild(ROOT_TAG);
    XmlElement prodElmt = rootElmt.appendChild2(PRODUCT_INFO_TAG);
    prodElmt.setAttribute2(PRODUCT_TAG, product);
    prodElmt.setAttribute2(BUILD_TAG, build);
    prodElmt.setAttribute2(VERSION_TAG, version);
    String releaseType;
    // Release names under "../releases/" are marked type "r" with that prefix stripped, so
    // "../releases/abc" is stored as "abc"; any other name is type "f" and kept as is.
    if (releaseName.startsWith("../releases/")) {
      releaseType = "r";
      releaseName = releaseName.substring("../releases/".length());
    } else {
      releaseType = "f";
    }
    prodElmt.setAttribute2(RELEASE_TYPE_TAG, releaseType);
    prodElmt.setAttribute2(RELEASE_NAME_TAG, releaseName);
    XmlElement updtElmt = rootElmt.appendChild2(UPDATE_INFO_TAG);
    updtElmt.setAttribute2(UPDATE_VERSION_TAG, updateVersion);
    updtElmt.setAttribute2(UPDATE_FILE_VERSION_TAG, updateFileVersion);
    if (!isCreateTree) {
      XmlElement fileListElmt = rootElmt.appendChild2(FILE_LIST_TAG);
      fileListElmt.setAttribute2(RELATIVE_PATH_TAG, contextRootPath);
      int len = filesInfoList == null ? 0 : filesInfoList.length;
      // Each FilesInfo adds its files with paths relative to its own directory, all into the same
      // filelist element.
      for (int i = 0; i < len; i++) {
        FilesInfo filesInfo = filesInfoList[i];
        File relativePath = filesInfo.getDir();
        writeFileEntries(filesInfo.getFiles(), filesInfo.getExcludedFiles(),
            fileListElmt, relativePath);
      }
    }
    InstallManager.getInstance().writeTemplate(newLoader, targetFile, true);
  }

  /**
   * Writes one file element per file; hashing and size errors are logged and leave md5 "" or size
   * 0 instead of dropping the entry.
   */
  private static void writeFileEntries(File[] files, Collection excludedFiles,
      XmlElement fileListElmt, File path) {
    int fileLen = files == null ? 0 : files.length;
    for (int j = 0; j < fileLen; j++) {
      File f = files[j];
      XmlElement fileElmt = fileListElmt.appendChild2(FILE_TAG);
      String md5;
      try {
        md5 = FileHasher.computeMd5(f);
      } catch (Exception e) {
        Logger.logWarningException(e);
        md5 = "";
      }
      int size = 0;
      try {
        InputStream netIn = new FileInputStream(f);
        try {
          // Size comes from available() on a newly opened stream, stored as an int attribute.
          size = netIn.available();
        } catch (Exception e) {
          Logger.logWarningException(e);
        }
        netIn.close();
      } catch (Exception e) {
        Logger.logWarningException(e);
      }
      fileElmt.setAttribute2(NAME_TAG, f.getName());
      fileElmt.setAttribute2(ABSOLUTE_PATH_TAG, FileUtil.getRelativePath(path,
          f));
      fileElmt.setAttribute2(MD5_TAG, md5);
      fileElmt.setLongAttribute(DATE_TAG, f.lastModified());
      fileElmt.setIntAttribute(SIZE_TAG, size);
      // Exclusion is matched on the canonical path; if resolving it or the lookup throws, no
      // exclude attribute is written.
      try {
        fileElmt.setBooleanAttribute(EXCLUDE_TAG,
            excludedFiles.contains(f.getCanonicalPath()));
      } catch (Exception exp) {
      }
    }
  }

  /**
   * Applies sync results to the installed manifest and the update info file, creating empty
   * documents when either cannot be read. Both get the same header; only the installation
   * manifest's file list is patched. Both are written to next_*.xml temp files first and each
   * original is replaced only after it is deleted.
   */
  public static void saveUpdatedXml(FileEntry[] addedFiles,
      FileEntry[] deletedFiles, String prodName, String build, String version,
      String releaseType, String releaseName, String updateVersion,
      String updateFileVersion, String contextRoot) {
    // Reading may fall back to bin, but the rewritten manifest always goes to the resources path
    // from getInstalledFile.
    File vpProductInstall = getDefaultFile();
    File vpUpdateInfoFile = new File(new File(InstallManager.getInstance()
        .getInstallationDirectory(), "resources"), UPDATE_INFO_FILE_NAME);
    XmlDocumentLoader prodLoader = readXmlFile(vpProductInstall);
    if (prodLoader == null) {
      prodLoader = new XmlDocumentLoader();
      prodLoader.createDocument().appendChild(ROOT_TAG);
    }
    XmlElement prodRoot = prodLoader.getXmlDocument().getRootElement();
    XmlDocumentLoader udpateLoader = readXmlFile(vpUpdateInfoFile);
    if (udpateLoader == null) {
      udpateLoader = new XmlDocumentLoader();
      udpateLoader.createDocument().appendChild(ROOT_TAG);
    }
    writeProductInfo(prodRoot, prodName, build, version, releaseType,
        releaseName, updateVersion, updateFileVersion);
    writeProductInfo(udpateLoader.getXmlDocument().getRootElement(), prodName,
        build, version, releaseType, releaseName, updateVersion,
        updateFileVersion);
    Map existingFiles = new HashMap();
    XmlElement fileListElmt = prodRoot.getChild(FILE_LIST_TAG, 0);
    if (fileListElmt != null) {
      fileListElmt.setAttribute2(RELATIVE_PATH_TAG, contextRoot);
      // Every child of filelist is indexed by its absolutePath attribute, so added and deleted
      // entries update existing rows in place instead of creating duplicates.
      Iterator it = fileListElmt.childIterator();
      if (it != null) {
        while (it.hasNext()) {
          XmlElement fileElmt = (XmlElement) it.next();
          existingFiles.put(fileElmt.getAttribute(ABSOLUTE_PATH_TAG, ""),
              fileElmt);
        }
      }
    } else {
      fileListElmt = prodRoot.appendChild2(FILE_LIST_TAG);
      fileListElmt.setAttribute2(RELATIVE_PATH_TAG, contextRoot);
    }
    int addLength = addedFiles == null ? 0 : addedFiles.length;
    for (int i = 0; i < addLength; i++) {
      FileEntry added = addedFiles[i];
      XmlElement fileElmt = (XmlElement) existingFiles
          .get(added.getPath());
      // Unknown paths get a new file element; known ones keep their element and have their
      // attributes overwritten.
      if (fileElmt == null) {
        fileElmt = fileListElmt.appendChild2(FILE_TAG);
        fileElmt.setAttribute2(ABSOLUTE_PATH_TAG, added.getPath());
      }
      fileElmt.setAttribute2(NAME_TAG, added.getLabel());
      fileElmt.setAttribute2(MD5_TAG, added.getMd5());
      fileElmt.setLongAttribute(SIZE_TAG, added.getSize());
      fileElmt.setLongAttribute(DATE_TAG, added.getDate());
      // The exclude flag is only ever set here, never cleared, so a row stays excluded once
      // marked.
      if (added.isExcluded()) {
        fileElmt.setBooleanAttribute(ProductUpdateXml.EXCLUDE_TAG, true);
      }
    }
    int delLen = deletedFiles == null ? 0 : deletedFiles.length;
    for (int i = 0; i < delLen; i++) {
      FileEntry deleted = deletedFiles[i];
      XmlElement fileElmt = (XmlElement) existingFiles.get(deleted
          .getPath());
      // Deleted paths with no row in the manifest are ignored.
      if (fileElmt != null) {
        fileListElmt.removeChild3(fileElmt);
      }
    }
    File newFile = getInstalledFile();
    File prodInstallTemp = new File(newFile.getParentFile(),
        "next_vpproductinstallation.xml");
    File udpateFile = vpUpdateInfoFile;
    File updateFileTemp = new File(udpateFile.getParentFile(),
        "next_vpupdateinfo.xml");
    //	create tempFile
    boolean isProdSaved = InstallManager.getInstance().writeTemplate(prodLoader,
        prodInstallTemp, true);
    boolean isUpdateInfoSaved = InstallManager.getInstance().writeTemplate(
        udpateLoader, updateFileTemp, true);
    Logger.logInfo("Renew \n\t" + prodInstallTemp + ": " + isProdSaved + ", "
        + prodInstallTemp.exists() + "\n\t" + updateFileTemp + ": "
        + isUpdateInfoSaved + ", " + updateFileTemp.exists() + "\n\t"
        + "Updates: " + (addedFiles == null ? 0 : addedFiles.length) + ", "
        + "Deletes: " + (deletedFiles == null ? 0 : deletedFiles.length));
    // Both temp files must exist before either original is touched; otherwise both originals are
    // left as they were and a warning is logged.
    if (prodInstallTemp.exists() && updateFileTemp.exists()) {
      // The temp files are registered for removal at shutdown in case the move below leaves them
      // behind.
      ShutdownDeleter.deleteOnExit(
          prodInstallTemp);
      ShutdownDeleter.deleteOnExit(
          updateFileTemp);

      if (InstallManager.getInstance().deleteFile(newFile)) {
        FileUtil.moveFile(prodInstallTemp, newFile);
      } else {
        Logger.logWarning("Failed to delete old vpproductinstallation xml: "
            + newFile);
      }
      // A missing update info file counts as already cleared, so the temp copy is moved into place
      // directly.
      boolean udpateFileReplaced = !udpateFile.exists();
      if (udpateFile.exists()) {
        udpateFileReplaced = InstallManager.getInstance().deleteFile(udpateFile);
      }
      if (udpateFileReplaced) {
        FileUtil.moveFile(updateFileTemp, udpateFile);
      } else {
        Logger.logWarning("Failed to delete old vpupdateinfo xml: "
            + udpateFile);
      }
    } else {
      Logger.logWarning("Failed to write temp xml: \n\t" + prodInstallTemp
          + "\nor" + "\n\t" + updateFileTemp);
    }
  }

  /**
   * Reuses existing productinfo and updateInfo elements or appends them. Release type and name are
   * only overwritten when non-null, so a null keeps the previous value, while the other attributes
   * are always set.
   */
  private static void writeProductInfo(XmlElement rootElmt, String prodName,
      String build, String version, String releaseType, String releaseName,
      String updateVersion, String updateFileVersion) {
    XmlElement prodInfoElmt = rootElmt.getChild(PRODUCT_INFO_TAG, 0);
    if (prodInfoElmt == null) {
      prodInfoElmt = rootElmt.appendChild2(PRODUCT_INFO_TAG);
    }
    prodInfoElmt.setAttribute2(PRODUCT_TAG, prodName);
    prodInfoElmt.setAttribute2(BUILD_TAG, build);
    prodInfoElmt.setAttribute2(VERSION_TAG, version);
    if (releaseType != null) {
      prodInfoElmt.setAttribute2(RELEASE_TYPE_TAG, releaseType);
    }
    if (releaseName != null) {
      prodInfoElmt.setAttribute2(RELEASE_NAME_TAG, releaseName);
    }
    XmlElement udtElmt = rootElmt.getChild(UPDATE_INFO_TAG, 0);
    if (udtElmt == null) {
      udtElmt = rootElmt.appendChild2(UPDATE_INFO_TAG);
    }
    udtElmt.setAttribute2(UPDATE_VERSION_TAG, updateVersion);
    udtElmt.setAttribute2(UPDATE_FILE_VERSION_TAG, updateFileVersion);
  }

  /**
   * Returns the installer jar location as a URL string, a server URL or a file: URL for a local
   * server, and null if building it throws.
   */
  public final static String getInstallerJarUrl(ServerInfo serverInfo) {
    String imgUrl = null;
    try {
      if (!serverInfo.isLocal()) {
        imgUrl = ServerProbe.buildUrl(serverInfo.getBaseUrl(),
            "/lib/platforminstaller.jar");
      } else {
        imgUrl = new File(new File(serverInfo.getLocalUrl().getFile(), "lib"),
            "platforminstaller.jar").toURL().toString();
      }
    } catch (Exception exc) {
      Logger.logWarningException(exc);
    }
    return imgUrl;
  }

  // ******** HELPER **************************
  private static XmlDocumentLoader readXmlFile(File xmlFile) {
    if (xmlFile != null) {
      if (xmlFile.exists()) {
        try {
          XmlDocumentLoader loader = new XmlDocumentLoader();
          if (loader.loadDocument(xmlFile, true) == null) {
            return null;
          } else {
            return loader;
          }
        } catch (Exception exc) {
          Logger.logWarningException(exc);
          return null;
        }
      }
    }
    return null;
  }
}
