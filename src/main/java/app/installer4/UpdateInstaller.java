/*
 * Drives one run of the updater and serves as the shared session for the steps it starts. The
 * constructor parses the arguments, sets the install directory, logging and proxy. For an internal
 * auto-update it also finds a server and compares installer versions, returning early with restart
 * or cancel information. It then starts a configuration, update, install or window flow in this
 * JVM with -process, or otherwise copies the installer jar to a temporary directory, relaunches it
 * and exits. Steps read the options and store the chosen source, file lists, patches and flags
 * through the getters and setters. Parsed installation data is cached per source or file.
 */
package app.installer4;

import com.vp.platform.installer.ClearUpdateMain;
import com.vp.platform.installer.UpdateMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.UnexpectedException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JDialog;

import app.collapsible.UpdateWindow;
import app.download.DownloadTask;
import app.edition2.SynchronizerSettingsStore;
import app.exec.ExecuteManager;
import app.exec.ExecutionContext;
import app.exec.JavaExecution;
import app.install.ProxySettings;
import app.jvm.Logger;
import app.serverlookup.ServerSelectStep;
import app.update2.SynchronizerSettings;
import app.updater.SynchronizerConfigurator;
import app.server.ServerInfo;
import app.server.ServerResult;
import app.files.FileEntry;
import app.files.FileList;
import app.steps.AutoUpdateStep;
import app.steps.InstallStep;
import app.steps.UpdateStep;
import platform.installer.update.FileHasher;
import platform.installer.update.FileUtil;
import platform.installer.update.ProductInfo;
import platform.installer.update.ProductUpdateXml;
import platform.installer.update.ServerProbe;

/**
 * Basic install class, mainly used to save the current state of
 * the installer.
 */
public class UpdateInstaller {
  /**
   * File name looked up under a lib directory by getInstallerJar, by the relaunch path and by the
   * class path search in findInstallerJar.
   */
  public static final String INSTALLER_JAR_NAME = "platforminstaller.jar";

  /**
   * The options for this installer
   */
  private final CommandLineArgs options;
  /**
   * These three are set together by setSource; through applySelection, fallbackMode takes the
   * expired flag of a ServerResult and sourceName its version.
   */
  private ServerInfo source;
  private boolean fallbackMode;
  private String sourceName;

  private ProductInfo productInfo;
  /**
   * The list of files for this installation
   */
  private FileList installation;
  /**
   * Session lists filled by the update steps; this class only stores and returns them.
   */
  private FileEntry[] mainFiles;
  private FileEntry[] extraFiles;
  private FileEntry[] deletedFiles;
  private FileEntry[] preservedFiles;
  private FileEntry[] localFiles;
  private DownloadTask[] patches;
  /**
   * Created only when the auto-update flag is given; while null, isAutoUpdateDone is true,
   * isAutoUpdateActive is false and setDialog does nothing.
   */
  private ShutdownWatcher watchdog;
  private String clientBuild;
  private File updateFile;
  private File customDir;
  private String customServer;
  private UpdateMain.CancelControl cancelControl;
  private UpdateMain.DownloadByUserControl downloadControl;
  private Collection pendingArgs = new ArrayList();
  private Collection collectedLines = new ArrayList();
  private boolean restartRequired = false;
  private boolean autoRun;
  private boolean quietMode;
  private boolean skipUpdate;
  /**
   * whether previously was marked that installer jar will be updated
   */
  private boolean pendingRestart;
  /**
   * Installer jar from the server, recorded with pendingRestart when the installer version differs
   * from the server's.
   */
  private File restartFile;
  private boolean cancelled;
  private boolean internalRun;
  /**
   * Static, so it is shared by every instance: the temp log path for child process output is made
   * on the first log call and reused afterwards.
   */
  private static String logFile;
  /**
   * Entry point for installer
   *
   * @param args The args passed into the program
   */
  public static void main(String[] args) {
    // Standalone start: internalRun is false, so the server and installer version check in the
    // constructor is skipped and no cancel or download controls exist.
    new UpdateInstaller(args, false, null, null);
  }

  /**
   * All work happens in the constructor: it either starts a flow that uses this instance,
   * relaunches the installer jar, or exits the JVM.
   */
  public UpdateInstaller(String[] args, boolean autoUpdate, UpdateMain.CancelControl cancelControl, UpdateMain.DownloadByUserControl downloadControl) {
    this.cancelControl = cancelControl;
    this.downloadControl = downloadControl;
    this.internalRun = autoUpdate;

    CommandLineArgs args1 = new CommandLineArgs(args);
    // Without a directory argument, the parent of the working directory is taken as the install
    // directory.
    if (args1.getDirectory() != null) {
      InstallManager.getInstance().setService(new DirectoryInstallService(new File(args1.getDirectory())));
    } else {
      InstallManager.getInstance().setService(new DirectoryInstallService(new File("..")));
      // the parent argument is default value
    }
    InstallManager.getInstance().setInstallSession(this);
    // Exits with status 1 before logging is set up if the install directory can't be written.
    if (!InstallManager.getInstance().checkInstallDirectoryWritable(null)) {
      System.exit(1);
    }

    options = args1;
    try {
      // Non-quiet runs also write level 1 messages; a null or empty log destination falls back to
      // vpupdate.log in the user data directory. A failure here only skips file logging.
      FileLogger logger = new FileLogger(!args1.isQuiet(), args1.getUpdateLogDestination());
      app.installer.FileLogger.registerLogger(logger);
    } catch (Exception e) {
      // ignore
    }
    if (args1.isDebug()) {
      Logger.configureOutput(true);
    } else {
      // Debug output can also be switched on without the flag by creating installer.debug in the
      // temp directory.
      String tmpdir = System.getProperty("java.io.tmpdir", ".");
      File testDebug = new File(tmpdir, "installer.debug");
      if (testDebug.exists()) {
        Logger.configureOutput(true);
      }
    }
    Logger.logInfo("=== update info ===");
    Logger.logInfo(" platformUpdate: " + args1.getPlatformUpdate());
    Logger.logInfo(" updateIndex: " + args1.updateIndex);
    Logger.logInfo(" process: " + args1.isProcessRequested());
    Logger.logInfo(" local server: " + args1.isLocalServer() + " (patch: " + args1.isPatch() + ")");
    Logger.logInfo(" config: " + args1.isConfiguration());
    Logger.logInfo(" quiet: " + args1.isQuiet());
    Logger.logInfo(" init: " + args1.isInitialization() + " (force: " + args1.isForceInitialization() + ", version: " + args1.getForceInitializationValue() + ")");
    Logger.logInfo(" local: " + args1.getLocal());
    Logger.logInfo(" server: " + args1.getServer());
    Logger.logInfo(" servers: " + args1.getServersUrl());
    Logger.logInfo(" directory: " + args1.getDirectory());
    Logger.logInfo(" proxy.host: " + args1.getProxyHost());
    Logger.logInfo(" proxy.port: " + args1.getProxyPort());
    Logger.logInfo(" auto updating: " + args1.isAutoUpdate());
    Logger.logInfo(" auto updating 2: " + args1.isAutoUpdate2());
    Logger.logInfo(" client build: " + args1.getAutoUpdateExtra());
    if (args1.isAutoUpdate()) {
      watchdog = new ShutdownWatcher();
      clientBuild = args1.getAutoUpdateExtra();
    }
    ServerProbe.initialize();

    // Only for internal auto-update runs: the proxy comes from the arguments, then a server is
    // found to compare installer versions.
    if (autoUpdate) {
      ProxySettings proxySet = ProxySettings.getInstance();
      args1.writeProxySettings(proxySet);
      ProxySettings.applyProxy(proxySet);

      // check if actual installer need to be updated (auto-update's installer)
      try {
        ServerInfo server = null;
        boolean connection = false;
        String url = args1.getCustomizedServerUrl();
        String name = args1.getCustomizedServerName();
        // A customized server URL wins; a failure building it is only logged, and the server,
        // local and probe sources below are tried next.
        if(url != null && url.length() > 0) {
          try {
            if(args1.isCustomizedServerAsLocalFile()) {
              server = ServerInfo.fromFile(new File(url).toURL(), url, false);
            } else {
              if(name == null || name.length() == 0) {
                server = ServerInfo.fromUrl(url, false);
              } else {
                server = ServerInfo.fromCustom(url, name, null, false);
              }
            }
            Logger.logInfo("Customized Server: " + url + ", " + name);
          } catch(Exception ex) {
            Logger.logWarningException(ex);
          }
        }
        // Order after that: explicit server URL, then local file, then a patch lookup by the
        // installed version, then server selection depending on whether an installation already
        // exists.
        if(server == null) {
          String specified = args1.getServer();
          String local = args1.getLocal();
          boolean internalUpdServer = args1.isUsingInternalUpdateServer();
          if(specified != null) {
            server = ServerInfo.fromUrl(specified, internalUpdServer);
          } else if(local != null) {
            server = ServerInfo.fromFile(new File(local).toURL(), local, internalUpdServer);
          } else if(args1.isPatch()) {
            String rname = null;
            String link = null;
            try {
              ProductInfo info = ProductUpdateXml.readDefaultProductInfo();
              rname = info.getReleaseName();
              link = info.getVersion();
            } catch(Exception ex) {
            }
            // If the installed product info can't be read or has no version, the forced
            // initialization value is used and the release name is dropped.
            if(link == null || link.length() == 0) {
              link = args1.getForceInitializationValue();
              rname = null;
            }
            ServerResult s = ServerProbe.findServer(rname, link);
            server = (s == null) ? null : s.info;
            // connection holds the result's expired flag; when no result is found it stays false.
            connection = (s == null) ? false : s.expired;
          } else {
            File installation = ProductUpdateXml.resolveInstallationFile(InstallManager.getInstance().getInstallationDirectory().getAbsolutePath(), false);
            ServerResult s;
            if (installation == null || !installation.exists()) {
              // no previous installation
              s = ServerProbe.selectServer(args1.getForceInitializationValue());
            } else {
              // existing installation: use the default server
              s = ServerSelectStep.defaultServer();
            }
            server = (s == null) ? null : s.info;
            connection = (s == null) ? false : s.expired;
          }
        }
        if(server != null) {
          String local_installer_build_version = "20131204";
          File file = ProductUpdateXml.fetchUpdateInfoFile(server);
          ProductInfo info = ProductUpdateXml.readProductInfo(file);
          String remote_installer_build_version = info.getProgramVersion();
          String local_product_version = info.getVersion();
          // Any difference between the two version strings means the installer itself must be
          // replaced: the restart info is stored and the constructor returns before any flow
          // starts, so the caller must check isPendingRestart.
          if(ProductUpdateXml.compareNullableStrings(local_installer_build_version, remote_installer_build_version) != 0) {
            setRestartInfo(true, ProductUpdateXml.getInstallerJarFile(server));
            return;
          }
        } else {
          // No server info but an expired result marks the run cancelled and returns early.
          if(connection) {
            markCancelled();
            return;
          }
        }
      } catch (Exception ex) {
        // Any failure in the check is only logged, and the normal argument-driven flow follows.
        Logger.logWarningException(ex);
      }
    }

    // updateIndex counts earlier attempts: 4 still continues, 5 or more logs an error and exits
    // with status 0.
    if (args1.updateIndex > 4) {// too much error
      Logger.logError("update failed... (try too much times)");
      System.exit(0);
    }

    // argument-driven behavior
    boolean allowNext = false;
    // With -process a flow starts in this JVM and allowNext stays false, so the constructor
    // returns and leaves the JVM to that flow; without it the jar is relaunched and the JVM exits.
    if (args1.isProcessRequested()) {
      Logger.logInfo("<<< Update Process >>>");
      allowNext = false;
      // Checked in this order: configuration, local server, quiet, initialization, auto-update,
      // and the update window as the default.
      if (args1.isConfiguration()) {
        fillDefaults(args1);
        SynchronizerConfigurator.start(this);
      } else if (args1.isLocalServer()) {
        fillDefaults(args1);
        File file;
        String dir = args1.getDirectory();
        if(dir == null) {
          file = ProductUpdateXml.getDefaultFile();
        } else {
          file = ProductUpdateXml.resolveInstallationFile(dir);
        }
        // An existing installation file means an update, otherwise a fresh install.
        if(file.exists()) {
          // update
          UpdateStep.start(this);
        } else {
          // fresh install
          InstallStep.start(this);
        }
      } else if (args1.isQuiet()) {
        fillDefaults(args1);
        UpdateStep.start(this);
      } else if (args1.isInitialization()) {
        fillDefaults(args1);
        InstallStep.start(this);
      } else if (args1.isAutoUpdate()) {
        if (!args1.isAutoUpdate2()) {
          AutoUpdateStep.start(this);
        } else {
          UpdateWindow.main(this);
        }
      } else {
        UpdateWindow.main(this);
      }
    } else {
      allowNext = true;
      // find the extracted file and run it
      File f = new File(new File("..", "lib"), INSTALLER_JAR_NAME);
      // When a parent process drives the run, the launch request goes to stdout as tagged lines,
      // ending with an end marker and a 10 second wait, instead of a process being started here.
      if (args1.isCustomizedExecuteNext()) {
        try {
          PrintStream out = Logger.getStdOut();
          out.println("[execute_next]execute next:" + f.getCanonicalPath());
          int len = (args == null) ? 0 : args.length;
          for (int i = 0; i < len; i++) {
            out.println("[execute_next]" + args[i]);
          }

          out.println("[execute_next]end args;");

          Thread.sleep(10000);
        } catch(Exception ex) {
          Logger.logWarningException(ex);
        }
      } else if (args1.isAutoUpdate()) {
        try {
          PrintStream out = Logger.getStdOut();
          out.println("[auto_update]execute next:" + f.getCanonicalPath());

          int len = (args == null) ? 0 : args.length;
          for (int i = 0; i < len; i++) {
            out.println("[auto_update]" + args[i]);
          }

          out.println("[auto_update]end args;");

          Thread.sleep(10000);
        } catch(Exception ex) {
          Logger.logWarningException(ex);
        }
      } else {
        launchNext(f, args, false);
      }
    }
    // Reached with true only on the relaunch path.
    if (allowNext) {
      System.exit(0);
    }
  }

  public void setCustomServer(String cs) {
    this.customServer = cs;
  }

  public String getCustomServer() {
    return customServer;
  }

  public String getClientBuild() {
    return clientBuild;
  }

  public void setUpdateFile(File f) {
    this.updateFile = f;
  }

  public File getUpdateFile() {
    return updateFile;
  }

  public void setCustomDir(File cd) {
    this.customDir = cd;
  }

  public File getCustomDir() {
    return customDir;
  }

  public UpdateMain.CancelControl getCancelControl() {
    return cancelControl;
  }

  public UpdateMain.DownloadByUserControl getDownloadControl() {
    return downloadControl;
  }

  /**
   * Fills gaps in the arguments before a process flow: the proxy from saved settings unless one
   * was given, an update source when neither server nor local is set (a patch lookup by installed
   * version, else the saved server), and the saved directory when none was given.
   */
  private void fillDefaults(CommandLineArgs cargs) {
    if (!cargs.isProxyConfigured()) {
      ProxySettings proxySet = ProxySettings.getInstance();
      cargs.readProxySettings(proxySet);
      ProxySettings.applyProxy(proxySet);
    }
    SynchronizerSettings sett = SynchronizerSettingsStore.loadSettings();
    String localServer = cargs.getServer();
    String local = cargs.getLocal();
    if (localServer == null && local == null) {
      // no server is specified
      if (cargs.isPatch()) {
        String rname = null;
        String link = null;
        try {
          ProductInfo info = ProductUpdateXml.readDefaultProductInfo();
          rname = info.getReleaseName();
          link = info.getVersion();
        } catch (Exception ex) {
        }
        if (link == null || link.length() == 0) {
          link = cargs.getForceInitializationValue();
          rname = null;
        }
        ServerResult s = ServerProbe.findServer(rname, link);
        ServerInfo server = (s == null) ? null : s.info;
        cargs.applyUpdateSource(server);
      } else { // install by previous saved
        cargs.setServer(sett.getServer());
      }
    }
    if (cargs.getDirectory() == null) {
      cargs.setDirectory(sett.getDirectory());
    }
  }

  /**
   * Returns the command line options
   */
  public CommandLineArgs getOptions() {
    return options;
  }

  /**
   * A null selection clears all three source fields; otherwise the expired flag becomes fallback
   * mode and the version the source name.
   */
  public void applySelection(ServerResult s) {
    if(s == null) {
      setSource(null, false, null);
    } else {
      setSource(s.info, s.expired, s.version);
    }
  }

  public void setSource(ServerInfo server, boolean fbackMode, String srcName) {
    source = server;
    fallbackMode = fbackMode;
    sourceName = srcName;
  }

  public ServerInfo getSource() {
    return source;
  }

  public boolean isFallbackMode() {
    return fallbackMode;
  }

  public String getSourceName() {
    return sourceName;
  }

  public File getInstallDir() {
    // A custom directory overrides the server; otherwise the installation file for the current
    // source is fetched.
    if (customDir != null) {
      return customDir;
    }
    File file = ProductUpdateXml.fetchInstallationFile(source);
    return file;
  }

  public File getInstallPath() {
    // Same override as getInstallDir, but the server case fetches the update info file instead.
    if (customDir != null) {
      return customDir;
    }
    File file = ProductUpdateXml.fetchUpdateInfoFile(source);
    return file;
  }

  public void setProductInfo(ProductInfo info) {
    productInfo = info;
  }

  public ProductInfo getProductInfo() {
    return productInfo;
  }

  /**
   * Returns the list of all files for this installation.
   */
  public FileList getInstallation() {
    // The custom directory takes precedence; both paths cache the parsed list and also overwrite
    // productInfo.
    if (customDir != null) {
      return loadInstallationFile(customDir);
    } else {
      return loadInstallation(source);
    }
  }

  /**
   * Cache key for loadInstallation and loadInstallationFile: the last source object and the last
   * file read.
   */
  private ServerInfo lastSource;
  private File lastFile;

  public FileList loadInstallation(ServerInfo x) {
    // Compared by identity: a different source object fetches the file again, but it is parsed
    // only if the file differs by equals. If the file is the same, lastSource is not updated, so
    // the fetch repeats on the next call with that source.
    if (x != lastSource) {
      File file = ProductUpdateXml.fetchInstallationFile(x);
      if (!file.equals(lastFile)) {
        productInfo = ProductUpdateXml.readProductInfo(file);
        installation = ProductUpdateXml.readFileList(file);
        lastSource = x;
        lastFile = file;
      }
    }
    return installation;
  }

  public FileList loadInstallationFile(File file) {
    // A second, different file logs a warning with both paths but is still read. Clearing
    // lastSource makes the next loadInstallation fetch again.
    if (!file.equals(lastFile)) {
      if (lastFile != null) {
        Logger.logWarning("--------------------------------------------------------------------------");
        Logger.logWarningException(new UnexpectedException("vpproductinstallation.xml is read more than one time?"));
        Logger.logWarning("Last time: " + lastFile);
        Logger.logWarning("This time: " + file);
        Logger.logWarning("--------------------------------------------------------------------------");
      }
      productInfo = ProductUpdateXml.readProductInfo(file);
      installation = ProductUpdateXml.readFileList(file);
      lastSource = null;
      lastFile = file;
    }
    return installation;
  }

  public FileList getCurrentInstallation() {
    // Returns the last loaded list without loading anything; null before the first load.
    return installation;
  }

  public void setMainFiles(FileEntry[] f) {
    mainFiles = f;
  }

  public FileEntry[] getMainFiles() {
    return mainFiles;
  }

  public void setExtraFiles(FileEntry[] f) {
    extraFiles = f;
  }

  public FileEntry[] getExtraFiles() {
    return extraFiles;
  }

  public void setDeletedFiles(FileEntry[] f) {
    deletedFiles = f;
  }

  public FileEntry[] getDeletedFiles() {
    return deletedFiles;
  }

  public void setPreservedFiles(FileEntry[] f) {
    preservedFiles = f;
  }

  public FileEntry[] getPreservedFiles() {
    return preservedFiles;
  }

  public void setLocalFiles(FileEntry[] f) {
    localFiles = f;
  }

  public FileEntry[] getLocalFiles() {
    return localFiles;
  }

  public void setPatches(DownloadTask[] f) {
    patches = f;
  }

  public DownloadTask[] getPatches() {
    return patches;
  }

  public void setInstallFlags(boolean autoRun, boolean quietMode) {
    this.autoRun = autoRun;
    this.quietMode = quietMode;
  }

  public boolean isAutoRun() {
    return autoRun;
  }

  public boolean isQuietMode() {
    return quietMode;
  }

  public void setSkipUpdate(boolean skip) {
    this.skipUpdate = skip;
  }

  public boolean isSkipUpdate() {
    return skipUpdate;
  }

  public void setRestartInfo(boolean before, File f) {
    // before true records that the installer jar will be replaced, and f is the jar to use for
    // that.
    pendingRestart = before;
    restartFile = f;
  }

  public boolean isPendingRestart() {
    return pendingRestart;
  }

  public File getRestartFile() {
    return restartFile;
  }

  public void markCancelled() {
    // One way: nothing here resets the flag.
    cancelled = true;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public boolean isInternalRun() {
    return internalRun;
  }

  /**
   * Launch the next installer
   */
  
  public void launchNext(File f, String[] args, boolean internal) {
    // The same two stdout hand-offs as in the constructor come first; only when neither applies is
    // a process started here.
    if (getOptions().isCustomizedExecuteNext()) {
      try {
        PrintStream out = Logger.getStdOut();
        out.println("[execute_next]execute next:" + f.getCanonicalPath());

        int len = (args == null) ? 0 : args.length;
        for (int i = 0; i < len; i++) {
          out.println("[execute_next]" + args[i]);
        }

        out.println("[execute_next]end args;");

        Thread.sleep(10000);
      } catch(Exception ex) {
        Logger.logWarningException(ex);
      }
    } else if (getOptions().isAutoUpdate()) {
      try {
        PrintStream out = Logger.getStdOut();
        out.println("[auto_update]execute next:" + f.getCanonicalPath());

        int len = (args == null) ? 0 : args.length;
        for (int i = 0; i < len; i++) {
          out.println("[auto_update]" + args[i]);
        }

        out.println("[auto_update]end args;");

        Thread.sleep(10000);
      } catch(Exception ex) {
        Logger.logWarningException(ex);
      }
    } else {
      try {
        // copy the installer jar to a temporary location
        File temp = File.createTempFile("platformupdate", "_dir");
        temp.delete();
        temp.mkdir();
        File lib = new File(temp, "lib");
        lib.mkdir();
        File f1 = new File(lib, f.getName());

        InputStream in = new FileInputStream(f);
        try {
          OutputStream out = new FileOutputStream(f1);
          try {
            // Copies in 10 KB chunks until read returns -1; copy errors are logged and the streams
            // are still closed.
            byte[] buffer = new byte[10240];
            int len = in.read(buffer);
            while(len > -1) {
              out.write(buffer, 0, len);
              len = in.read(buffer);
            }
          } catch(Exception ex) {
            Logger.logErrorException(ex);
          }
          out.close();
        } catch(Exception ex) {
          Logger.logErrorException(ex);
        }
        in.close();

        // launch the copied installer
        String home = System.getProperty("java.home");
        String jarFile = f1.getCanonicalPath();
        String main = UpdateMain.class.getName();
        String arg = "-process";
        Collection coll = new ArrayList();
        // -process makes the child start a flow instead of relaunching again; -platformUpdate
        // gives it its own jar, and -lastPlatformUpdate passes this run's jar so that the child's
        // clearUpdateDir can remove the previous temp directory.
        coll.add(arg);
        if (internal) {
          coll.add("-internalRun");
        }
        coll.add("-platformUpdate=" + jarFile);
        if(options.getPlatformUpdate() != null && options.getPlatformUpdate().length() > 0) {
          coll.add("-lastPlatformUpdate=" + options.getPlatformUpdate());
        }
        String[] args1 = new String[coll.size()];
        coll.toArray(args1);
        // The original arguments follow the new ones, and exact duplicates are skipped: new
        // [-process, -platformUpdate=/t/lib/x.jar] plus original [-process, -quiet] gives
        // [-process, -platformUpdate=/t/lib/x.jar, -quiet]. An original -platformUpdate with
        // another path is not an exact match and is kept.
        if(args != null && args.length > 0) {
          coll = new ArrayList();
          
          int len = args1.length;
          for(int i = 0; i < len; i++) {
            coll.add(args1[i]);
          }
          len = args.length;
          for(int i = 0; i < len; i++) {
            // skip arguments already present
            if(!coll.contains(args[i])) {
              coll.add(args[i]);
            }
          }
          args1 = new String[coll.size()];
          coll.toArray(args1);
        }
        JavaExecution jp = ExecuteManager.getInstance().createJavaExecutionDefault();
        jp.setJavaHome(home);
        jp.setClasspath(new String[] { jarFile });
        jp.setMainClass(main);
        jp.setArguments(args1);

        // Both output and error lines of the child go to stdout and to the shared temp log; a
        // logging failure is caught so the observer keeps running.
        jp.setObserver(new ExecutionContext() {
          public void onOutput(String line) {
            try {
              log(line);
            } catch(Exception ex) {
              Logger.logErrorException(ex);
            }
          }
          public void onError(String line) {
            try {
              log(line);
            } catch(Exception ex) {
              Logger.logErrorException(ex);
            }
          }
        });
        jp.execute(false);
        try {
          // Keeps this process alive for 10 seconds after the child starts; an interrupt just ends
          // the wait.
          Thread.sleep(10000);
        } catch(Exception ex) {
        }
      } catch (Exception ex) {
        Logger.logErrorException(ex);
      }
    }
  }
  
  private static void log(String s) {
    try {
      System.out.println(s);
      // The log path is created once and then reused for every later line.
      if(logFile == null) {
        logFile = app.installer.FileLogger.uniqueTempPath("vpupdate",".log");
      }
      app.jvm.FileLogger.appendLine(s,logFile);
    } catch(Exception ex) {
      Logger.logErrorException(ex);
    }
  }

  public void setRestartRequired(boolean v) {
    this.restartRequired = v;
  }

  public boolean isRestartRequired() {
    return restartRequired;
  }

  /**
   * Returns the resolved installer.jar
   */
  public static File getInstallerJar(boolean force) {
    File file;
    // With force the lib path under the installation directory is returned whether it exists or
    // not; otherwise that path is used only if it exists, else ../lib under user.dir.
    if (force) {
      File f1 = InstallManager.getInstance().getInstallationDirectory();
      file = new File(new File(f1, "lib"), INSTALLER_JAR_NAME);
    } else {
      File f1 = InstallManager.getInstance().getInstallationDirectory();
      file = null;
      if (f1 != null) {
        File f2 = new File(new File(f1, "lib"), INSTALLER_JAR_NAME);
        if (f2.exists()) {
          file = f2;
        }
      }
      if (file == null) {
        file = new File(new File(new File(System.getProperty("user.dir"), ".."), "lib"), INSTALLER_JAR_NAME);
      }
    }
    return file;
  }

  /**
   * Returns the current installer file jar.
   *
   * The location is read from the platformUpdate command line argument.
   * If that location is not given or doesn't exist, the class path is
   * searched for platforminstaller.jar.
   */
  public File findInstallerJar() {
    CommandLineArgs cargs = options;
    File current = null;
    String updatePath = cargs.getPlatformUpdate();
    if(updatePath != null) {
      current = new File(updatePath);
    }
    // Falls back to the class path when the argument is missing or names no existing file; with no
    // match the result is the missing file, or null when no argument was given.
    if(current == null || !current.exists()) {
      String cp = System.getProperty("java.class.path");
      // Walks the entries and takes the first that ends with the jar name: for
      // "a.jar:/x/platforminstaller.jar:b.jar" with ':' as separator, the entry from index 6 to 30
      // is /x/platforminstaller.jar.
      int i1 = cp.indexOf(File.pathSeparator);
      String suffix = INSTALLER_JAR_NAME;
      String candidate = null;
      int start = 0;
      while(i1 != -1 && candidate == null) {
        String item = cp.substring(start, i1);
        if(item.endsWith(suffix)) {
          candidate = item;
        } else {
          start = i1+1;
          i1 = cp.indexOf(File.pathSeparator, start);
        }
      }
      // the last class path entry has no trailing separator
      if(candidate == null && cp.substring(start).endsWith(suffix)) {
        candidate = cp.substring(start);
      }
      if(candidate != null) {
        current = new File(candidate);
      }
    }
    return current;
  }

  /**
  * Copies the current installer jar into the installation's lib directory
  * (backing up the previous one) and into .install4j/user.jar when they differ.
  */
  public void updateInstallerJars() {
  try {
    File current = findInstallerJar();
    File update = getInstallerJar(true);
    File appDataDir = InstallManager.getInstance().getInstallationDirectory();
    File userPlaceholder = new File(new File(appDataDir, ".install4j"), "user.jar");
    // Nothing is copied when the running jar already is the target or doesn't exist.
    if((update.exists() && current.getCanonicalPath().equals(update.getCanonicalPath()))
            || (!current.exists())) {
      // nothing to update
    } else {
      // update platforminstaller.jar
      if(!update.exists()
              || !FileHasher.computeMd5(current).equals(FileHasher.computeMd5(update))) {
        // Replaces the lib jar only when it is missing or its MD5 differs from the running jar.
        String fileNameWithoutExt = update.getName();
        if (fileNameWithoutExt.endsWith(".jar")) {
          fileNameWithoutExt = fileNameWithoutExt.substring(0, fileNameWithoutExt.length() - ".jar".length());
        }

        File dir = update.getParentFile();
        // Picks the first free _backupN name: with _backup1 and _backup2 present, the backup
        // becomes platforminstaller_backup3.jar.
        int i = 1;
        File backupFile = new File(dir, fileNameWithoutExt + "_backup" + i + ".jar");
        while(backupFile.exists()) {
          i++;
          backupFile = new File(dir, fileNameWithoutExt + "_backup" + i + ".jar");
        }
        if(update.exists()) {
          Logger.logInfo("Update platforminstallar.jar-backup: \n"
                         + "\tfrom: " + update.getCanonicalPath() + "\n"
                         + "\tto: " + backupFile.getCanonicalPath());
          FileUtil.copyFile(update, backupFile);
          if(backupFile.exists()) {
            // The backup is registered in the file index of the current install mode.
            InstallManager.getInstance().getMode().getFileIndex().add(backupFile);
          }
        }

        Logger.logInfo("Update platforminstallar.jar: \n"
                       + "\tfrom: " + current.getCanonicalPath() + "\n"
                       + "\tto: " + update.getCanonicalPath());

        FileUtil.copyFile(current, update);
      }
      // update user.jar
      if(!userPlaceholder.exists()
              || !FileHasher.computeMd5(current).equals(FileHasher.computeMd5(userPlaceholder))) {
        Logger.logInfo("Update user.jar: \n"
                       + "\tfrom: " + current.getCanonicalPath() + "\n"
                       + "\tto: " + userPlaceholder.getCanonicalPath());
        FileUtil.copyFile(current, userPlaceholder);
      }
    }
  } catch(Exception ex) {
    Logger.logWarningException(ex);
  }
  }

  private File resolveUpdateDir(String platformUpdate) {
    // Accepts only the layout made by launchNext, platformupdate…_dir/lib/<existing jar>, and
    // returns the platformupdate…_dir directory; any other path gives null, so no other directory
    // is cleared.
    try {
      if (platformUpdate == null) {
        return null;
      }
      File jarFile = new File(platformUpdate);
      if (!jarFile.exists()) {
        return null;
      }
      File parent = jarFile.getParentFile();
      if (parent == null) {
        return null;
      }
      if (!parent.getName().equals("lib")) {
        return null;
      }
      File grandParent = parent.getParentFile();
      if (grandParent == null) {
        return null;
      }
      if ((!grandParent.getName().startsWith("platformupdate")) || (!grandParent.getName().endsWith("_dir"))) {
        return null;
      }
      return grandParent;
    } catch(Exception ex) {
      Logger.logWarningException(ex);
      return null;
    }
  }

  /**
  * Removes the temporary directory of the previously launched installer copy.
  */
  public void clearUpdateDir() {
    try {
      CommandLineArgs cargs = options;
      // Uses the jar of the run that launched this one, passed as -lastPlatformUpdate, so the
      // child removes its parent's temp copy.
      File target = resolveUpdateDir(cargs.getLastPlatformUpdate());
      if (target != null) {
        ClearUpdateMain.clear(target);
      }
    } catch(Exception ex) {
      Logger.logWarningException(ex);
    }
  }
  
  public void launchClearUpdate() {
    try {
      CommandLineArgs cargs = options;
      // Targets this run's own temp copy; the clearing runs in a separate JVM whose class path is
      // the installed jar, not the copy being removed.
      File target = resolveUpdateDir(cargs.getPlatformUpdate());
      if (target != null) {
        String home = System.getProperty("java.home");
        String jarFile = getInstallerJar(false).getCanonicalPath();
        String main = ClearUpdateMain.class.getName();
        String arg = target.getAbsolutePath();
        String[] args1 = new String[] { arg };
        JavaExecution jp = ExecuteManager.getInstance().createJavaExecutionDefault();
        jp.setJavaHome(home);
        jp.setClasspath(new String[] { jarFile });
        jp.setMainClass(main);
        jp.setArguments(args1);
        jp.execute(false);
      }
    } catch(Exception ex) {
      Logger.logWarningException(ex);
    }
  }

  public boolean isAutoUpdateDone() {
    if(watchdog != null) {
      // Asks the watcher to request shutdown; done when standard input closed within the waits, or
      // when there is no watcher.
      return !watchdog.shutdown();
    }
    return true;
  }

  public boolean isAutoUpdateActive() {
    if(watchdog != null) {
      // The flag starts true, so this is true even before the watcher thread has run.
      return watchdog.isRunning();
    }
    return false;
  }

  public void setDialog(JDialog dlg) {
    // The watcher hides this dialog once standard input ends; without a watcher the dialog is
    // ignored.
    if(watchdog != null) {
      watchdog.dialog = dlg;
    }
  }

}
