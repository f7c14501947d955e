/*
 * Installer step for a teamwork server that registers one server edition item and holds the mode
 * and the paths set by its caller. install() first writes the server properties, optionally
 * copying the repository to a backup. It then copies each item's file into WEB-INF, after renaming
 * existing zvpl files to backup names. Activation installs a shortcut and runs startServer. That
 * method stops a running instance, moves and converts the repository in a separate Java process,
 * then starts the server again or on autoStart. The value stored through setPort selects the mode:
 * 1 and 2 do the work, while 3 and any other value skip it.
 */
package app.installer5;

import com.vp.platform.installer.teamwork.PortPropertiesHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import app.component.Component2;
import app.base.ProductCategory;
import app.script.StartScript;
import app.script.StopScript;
import app.teamwork.TeamworkServerEdition;
import app.by.TeamworkServerChecker;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.exec.ExecuteManager;
import app.exec.JavaExecution;
import app.installer4.InstallManager;
import app.edition2.ShortcutUtil;
import platform.installer.update.FileUtil;

public class TeamworkServerSetup extends BrandedInstaller {

    /**
     * Loopback address passed as the first argument to every server check in startServer.
     */
    public static final String LOCALHOST = "127.0.0.1";
    /**
     * Mode values compared with getPort(); local and remote take the same path and shared does
     * nothing.
     */
    public static final int MODE_LOCAL = 1;
    public static final int MODE_REMOTE = 2;
    public static final int MODE_SHARED = 3;

    /**
     * Read only through getPort(), as the mode selector for writeConfig and startServer.
     */
    private int port;
    private String repositoryPath;
    private String backupPath;
    private String sourcePath;
    private String targetPath;
    private String configPath;

    /**
     * autoStart decides whether startServer launches the start script when no running server was
     * found.
     */
    private boolean autoStart = false;
    private boolean silent = false;

    public TeamworkServerSetup() {
        super("Teamwork Server Configuration", "icon/TeamworkServer.png", "1999", "8079");
    }

    @Override
    protected final void buildItems() {
        Component2 item = new TeamworkServerEdition();
        // The single item has no category and is marked active right after being added.
        addItem(item, (ProductCategory) null);
        item.getState().setActive(true);
    }

    public void setPort(int value) {
        this.port = value;
    }

    public int getPort() {
        return this.port;
    }

    public void setRepositoryPath(String value) {
        this.repositoryPath = value;
    }

    public String getRepositoryPath() {
        return this.repositoryPath;
    }

    public void setBackupPath(String value) {
        this.backupPath = value;
    }

    public String getBackupPath() {
        return this.backupPath;
    }

    public void setSourcePath(String value) {
        this.sourcePath = value;
    }

    public String getSourcePath() {
        return this.sourcePath;
    }

    public void setTargetPath(String value) {
        this.targetPath = value;
    }

    public String getTargetPath() {
        return this.targetPath;
    }

    public void setConfigPath(String value) {
        this.configPath = value;
    }

    public String getConfigPath() {
        return this.configPath;
    }

    @Override
    public void install() {
        // Configuration is written once, before any item's file is copied.
        writeConfig();

        Component2[] items = toItemArray();
        int size = items.length;
        Component2 item = null;

        for (int i = 0; i < size; i++) {
            item = items[i];
            installFile(item);
        }
    }

    private void installFile(Component2 item) {
        // The state's target dir value serves as the source file of the copy; null means there is
        // nothing to install for this item.
        File sourceFile = item.getState().getTargetDir();
        if (sourceFile == null) {
            return;
        }

        File dir = getInstallDir();
        // The mkdirs result is not checked; a failure shows up later as a logged copy error.
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }

        // backup
        try {
            // Each existing file ending in zvpl is renamed to the first free backup name:
            // name.bak, then name.bak1, name.bak2 and so on.
            File[] files = dir.listFiles(new ZvplFilter(this));
            if (files != null) {
                File file = null;
                File backup = null;
                for (int i = 0; i < files.length; i++) {
                    file = files[i];
                    int k = 1;
                    backup = new File(file.getParent(), file.getName() + ".bak");
                    while (backup.exists()) {
                        backup = new File(file.getParent(), file.getName() + ".bak" + k);
                        k++;
                    }
                    file.renameTo(backup);
                }
            }
        } catch (Exception e) {
            Logger.logWarningException(e);
        }

        // If the name is taken, a numbered name is chosen. For an existing a.zvpl it tries
        // a1.zvpl, a2.zvpl and so on until one is free; a name without .zvpl, such as "data",
        // becomes data1.zvpl.
        File targetFile = new File(dir, sourceFile.getName());
        if (targetFile.exists()) {
            int n = 1;
            String fileName = sourceFile.getName();
            if (fileName.endsWith(".zvpl")) {
                fileName = fileName.substring(0, fileName.length() - 5);
            }

            targetFile = new File(dir, fileName + (n++) + ".zvpl");

            while (targetFile.exists()) {
                targetFile = new File(dir, fileName + (n++) + ".zvpl");
            }
        }

        try {
            // copy the file
            InputStream in = new FileInputStream(sourceFile);

            try {
                OutputStream out = new FileOutputStream(targetFile);

                try {
                    // Copies in 1 KB chunks until read returns -1; errors during the copy are
                    // logged and the output stream is still closed.
                    byte[] b = new byte[1024];
                    int len = in.read(b);
                    while (len > -1) {
                        out.write(b, 0, len);
                        len = in.read(b);
                    }

                } catch (Exception e) {
                    Logger.logErrorException(e);
                }
                out.close();
            } catch (Exception e) {
                Logger.logErrorException(e);
            }
            in.close();
        } catch (Exception e) {
            Logger.logErrorException(e);
        }
    }

    @Override
    protected void activateItem(Component2 item) {
        // The shortcut is installed before the server step runs for this item.
        ShortcutUtil.installShortcut(item);
        startServer();
    }

    @Override
    protected void deactivateItem(Component2 item) {
    }

    public void setAutoStart(boolean value) {
        this.autoStart = value;
    }

    public void setSilent(boolean value) {
        this.silent = value;
    }

    private void writeConfig() {
        // Only modes 1 and 2 write configuration; any other value does nothing.
        switch (getPort()) {
        case TeamworkServerSetup.MODE_LOCAL:
        case TeamworkServerSetup.MODE_REMOTE:
            File installDir = InstallManager.getInstance().getInstallationDirectory();
            File jettyDir = new File(installDir, "jetty");
            File tmpDir = new File(new File(jettyDir, "webapps"), "vpteamwork");
            File webInfDir = new File(tmpDir, "WEB-INF");

            // write config file
            String repositoryPath = getRepositoryPath();
            String backupPath = getBackupPath();
            // Port properties are saved from the branding values before the server properties file
            // is touched.
            PortPropertiesHandler.save(installDir, getFrameImage(), getTitleImage());

            File configFile = new File(webInfDir, "VPTeamwork.properties");
            Properties prop = new Properties();
            // Existing properties are loaded first so only the repository key is replaced and
            // other keys are kept; a missing file is created with just that key.
            if (configFile.exists()) {
                try {
                    InputStream in = new FileInputStream(configFile);
                    try {
                        prop.load(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    Logger.logWarningException(e);
                }
            }

            prop.setProperty("repository", repositoryPath);

            try {
                OutputStream out = new FileOutputStream(configFile);
                try {
                    prop.store(out, null);
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                Logger.logWarningException(e);
            }

            // With a backup path set, the whole repository directory is copied there after the
            // properties are written.
            if (backupPath != null) {
                File source2 = new File(repositoryPath);
                File target2 = new File(backupPath);
                FileUtil.copyDirectory(source2, target2, null);
            }
            break;
        case TeamworkServerSetup.MODE_SHARED:
            break;
        }
    }

    private void startServer() {
        switch (getPort()) {
        case TeamworkServerSetup.MODE_LOCAL:
        case TeamworkServerSetup.MODE_REMOTE:
            String host = getFrameImage();

            // Checks for a running server and retries once a second up to 10 more times, so the
            // wait is about ten seconds at most.
            boolean echo = TeamworkServerChecker.checkTeamworkServer(TeamworkServerSetup.LOCALHOST, host, null);

            int k = 0;
            while (!echo && k < 10) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                echo = TeamworkServerChecker.checkTeamworkServer(TeamworkServerSetup.LOCALHOST, host, null);
                k++;
            }

            if (echo) {
                // A server that was found is stopped with the stop script, followed by a fixed
                // 3-second pause and then up to 10 one-second polls.
                String stopScript = StopScript.getScriptName();
                try {
                    File scriptfile = new File(InstallManager.getInstance().getInstallationDirectory(), stopScript);
                    SystemExec.exec(new String[] { scriptfile.getAbsolutePath() }, null, InstallManager.getInstance().getInstallationDirectory());
                    Thread.sleep(3000);
                } catch (Exception e) {
                    Logger.logWarningException(e);
                }

                // wait until the check no longer succeeds
                boolean changed = !TeamworkServerChecker.checkTeamworkServer(TeamworkServerSetup.LOCALHOST, host, null);
                k = 0;
                while (!changed && k < 10) {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                    changed = !TeamworkServerChecker.checkTeamworkServer(TeamworkServerSetup.LOCALHOST, host, null);
                    k++;
                }
            }

            String repositoryPath = getRepositoryPath();
            File repoDir = new File(repositoryPath);

            String sourcePath = getSourcePath();
            // A set source path is moved into the repository location before conversion.
            if (sourcePath != null) {
                File sourceFile = new File(sourcePath);
                FileUtil.moveFile(sourceFile, repoDir);
            }

            // convert
            if (repoDir.exists()) {
                // Conversion runs only when the repository directory exists and is not empty. It
                // launches teamworkserver.jar from WEB-INF/lib with a 1024 MB maximum heap and the
                // repository path as its only argument.
                String[] pordirs = repoDir.list();
                if (pordirs != null && pordirs.length > 0) {
                    File dir2 = InstallManager.getInstance().getInstallationDirectory();

                    File installProgram = new File(dir2 + File.separator + "jetty" + File.separator + "webapps" + File.separator + "vpteamwork" + File.separator
                            + "WEB-INF" + File.separator + "lib" + File.separator + "teamworkserver.jar");

                    JavaExecution javaEx = ExecuteManager.getInstance().createJavaExecutionDefault();
                    javaEx.setMainClass("v.RI");
                    javaEx.setVmArguments(new String[] { "-Xmx1024m" });
                    javaEx.setArguments(new String[] { repositoryPath });
                    javaEx.setClasspath(new String[] { installProgram.getAbsolutePath() });
                    // The conversion process's output reaches the log through ServerLogListener.
                    javaEx.setObserver(new ServerLogListener(this));

                    Logger.logInfo("Start port repository: " + repositoryPath);
                    javaEx.execute(true);
                    Logger.logInfo("End port repository");
                }
            }

            // A server that was running before is always started again; otherwise it is started
            // only when autoStart is set.
            if (echo) {
                String startScript = StartScript.getScriptName();
                try {
                    File scriptfile = new File(InstallManager.getInstance().getInstallationDirectory(), startScript);
                    SystemExec.exec(new String[] { scriptfile.getAbsolutePath() }, null, InstallManager.getInstance().getInstallationDirectory());
                } catch (Exception e) {
                    Logger.logWarningException(e);
                }

                if (autoStart) {
                }
            } else {
                if (autoStart) {
                    String startScript = StartScript.getScriptName();
                    try {
                        File scriptfile = new File(InstallManager.getInstance().getInstallationDirectory(), startScript);
                        SystemExec.exec(new String[] { scriptfile.getAbsolutePath() }, null, InstallManager.getInstance().getInstallationDirectory());
                    } catch (Exception e) {
                        Logger.logWarningException(e);
                    }
                }
            }
            break;
        case TeamworkServerSetup.MODE_SHARED:
            break;
        }
    }

    @Override
    protected final File getInstallDir() {
        return getServerDir();
    }

    /**
     * Resolves <install>/jetty/webapps/vpteamwork/WEB-INF; writeConfig builds the same path
     * inline.
     */
    public static File getServerDir() {
        File installDir = InstallManager.getInstance().getInstallationDirectory();
        File jettyDir = new File(installDir, "jetty");
        File tmpDir = new File(new File(jettyDir, "webapps"), "vpteamwork");
        File webInfDir = new File(tmpDir, "WEB-INF");
        return webInfDir;
    }
}
