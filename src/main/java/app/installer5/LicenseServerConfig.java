package app.installer5;

import com.install4j.api.ServiceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Installer for floating license server.
 *
 */
public class LicenseServerConfig extends BrandedInstaller {

  public static final String DEFAULT_PORT = "1998";  
  private String adminEmail;
  private String serverEmail;
  private String mailServerHost;
  private String mailServerPort;
  private String mailServerUser;
  private String password;

  /**
   * Default constructor.
   */
  public LicenseServerConfig() {
    super("Floating License Server Configuration", "icon/LicenseServer.png", DEFAULT_PORT, null);
  }

  /**
   * Add all items to install.
   */
  @Override
  protected final void buildItems() {
    app.component.Component2 item1 = new app.license2.FloatingLicenseProduct();
    addItem(item1, (app.base.ProductCategory) null);
    // The only item, and always active.
    item1.getState().setActive(true);
  }

  /**
   * Restore state of program from a previous install.
   */
  public final void loadConfig() {
    // The bin subdirectory of the installation directory, as returned by getInstallDir.
    File configDir = getInstallDir();

    if (configDir.exists()) {
      boolean restored = false;
      File file = new File(configDir, "SuiteInstaller.LicenseServer.server.PortSetting");

      // If an old port setting file exists, restore the settings from it.
      if (file.exists()) {
        try {
          InputStream inputBytes = new FileInputStream(file);

          try {
            BufferedReader inputChars = new BufferedReader(new InputStreamReader(inputBytes));

            // Line order must match writeConfigFile: port, admin email, from address, mail host,
            // mail port, user. readLine returns null at end of file, so a short file leaves the
            // later values null.
            String portNumber = inputChars.readLine();
            String admin = inputChars.readLine();
            String from = inputChars.readLine();
            String host = inputChars.readLine();
            String sendPort = inputChars.readLine();
            String loginName = inputChars.readLine();
            // The seventh line is not read back, so the password is always null after loading.
            String pass = null;

            setFrameImage(portNumber);
            setConfig(admin, from, host, sendPort, loginName, pass);
            // Only set when reading succeeds; any exception falls through to the XML file.
            restored = true;
          }

          finally {
            inputBytes.close();
          }
        }

        catch (Exception e) {
          app.jvm.Logger.logWarningException(e);
        }
      }

      // If no port setting file was read, look for a vpLicenseServerConfig.xml file.
      if (!restored) {
        try {
          file = new File(configDir, "vpLicenseServerConfig.xml");

          if (file.exists()) {
            app.xml2.XmlElement server = new app.xml2.XmlDocumentLoader().loadDocument(file).getRootElement();
            // Each default is the current value, so a missing attribute keeps the existing
            // setting.
            String portNumber = server.getAttribute("port", getFrameImage());
            String admin = server.getAttribute("adminEmail", getAdminEmail());
            String from = server.getAttribute("serverEmail", getServerEmail());
            String host = server.getAttribute("mailServerHost", getMailServerHost());
            String sendPort = server.getAttribute("mailServerPort", getMailServerPort());
            String loginName = server.getAttribute("mailServerUser", getMailServerUser());
            String pass = null;

            setFrameImage(portNumber);
            setConfig(admin, from, host, sendPort, loginName, pass);
          }
        }

        catch (Exception e) {
          app.jvm.Logger.logWarningException(e);
        }
      }
    }
  }

  /**
   * Set all the values to use when running program.
   */
  public final void setConfig(String admin, String from, String host, String sendPort, String loginName, String pass) {
    // Blank or whitespace-only email addresses become null, for example "  ". Host, port and user
    // are stored exactly as given.
    if (admin != null && admin.trim().length() == 0) {
      admin = null;
    }

    if (from != null && from.trim().length() == 0) {
      from = null;
    }

    adminEmail = admin;
    serverEmail = from;
    mailServerHost = host;
    mailServerPort = sendPort;
    mailServerUser = loginName;
    password = pass;
  }

  /**
   * Get email address to send error notifications to.
   */
  public String getAdminEmail() {
    return adminEmail;
  }

  /**
   * Get email address to set from field used whenever server sends an email.
   */
  public String getServerEmail() {
    return serverEmail;
  }

  /**
   * Get email host to use when sending email.
   */
  public String getMailServerHost() {
    return mailServerHost;
  }

  /**
   * Get email port to use when sending email.
   */
  public String getMailServerPort() {
    return mailServerPort;
  }

  /**
   * Get email user login name to use when sending email.
   */
  public String getMailServerUser() {
    return mailServerUser;
  }

  /**
   * Get password to use when connecting to mail server.
   */
  public String getPassword() {
    return password;
  }

  /**
   * Install files.
   */
  @Override
  public void install() {
    // The config file is written before any item is copied.
    writeConfigFile();

    app.component.Component2[] list = toItemArray();
    for (int a = 0; a < list.length; a++) {
      copyFileWithBackup(list[a]);
    }
  }

  /**
   * Update file on file system.
   */
  private void copyFileWithBackup(app.component.Component2 item) {
    // The state's target dir is the file that gets copied. Null means there is nothing to copy for
    // this item.
    File sourceFile = item.getState().getTargetDir();

    if (sourceFile != null) {

      // Ensure the targeted parent directory exists before writing to it.
      File dir = getInstallDir();

      if (!dir.exists() || !dir.isDirectory()) {
        dir.mkdirs();
      }

      // Back up file if it exists.
      File targetFile = new File(dir, sourceFile.getName());

      // Only .keys files are moved aside; any other existing file is overwritten.
      if (targetFile.exists()) {

        int index = 1;
        String name = sourceFile.getName();

        // Avoid overwriting old key files by moving them out of the way.
        if (name.endsWith(".keys")) {
          // For example, if a.keys and a_backup1.keys both exist, a.keys is renamed to
          // a_backup2.keys.
          name = name.substring(0, name.length() - ".keys".length());

          File moveFile = new File(dir, name + "_backup" + (index++) + ".keys");

          while (moveFile.exists()) {
            moveFile = new File(dir, name + "_backup" + (index++) + ".keys");
          }

          targetFile.renameTo(moveFile);
        }
      }

      // Write file in new location.
      try {
        InputStream from = new FileInputStream(sourceFile);

        try {
          OutputStream to = new FileOutputStream(targetFile);

          try {
            // Copies in 1024-byte chunks until read returns -1.
            byte[] bytes = new byte[1024];
            int count = from.read(bytes);

            while (count > -1) {
              to.write(bytes, 0, count);
              count = from.read(bytes);
            }
          }

          catch (Exception e) {
            app.jvm.Logger.logErrorException(e);
          }

          to.close();
        }

        catch (Exception e) {
          app.jvm.Logger.logErrorException(e);
        }

        from.close();
      }

      catch (Exception e) {
        app.jvm.Logger.logErrorException(e);
      }
    }
  }

  /**
   * Let user know the installation has finished for the given component.
   */
  @Override
  protected void activateItem(app.component.Component2 item) {
    app.edition2.ShortcutUtil.installShortcut(item);

    try {
      File installDir = app.installer4.InstallManager.getInstance().getInstallationDirectory();
      File systemDir = new File(installDir, "system");
      File serviceExe = new File(systemDir, "FloatingLicenseServerService.exe");

      app.jvm.Logger.logInfo(">> service file: " + serviceExe);

      if (serviceExe.exists()) {
        // Delete the service start and stop batch files when the service is not installed.
        if (!ServiceInfo.isServiceInstalled(serviceExe)) {
          File binDir = new File(installDir, "bin");
          File startScript = new File(binDir, "StartFloatingLicenseServerService.bat");
          File stopScript = new File(binDir, "StopFloatingLicenseServerService.bat");

          // delete returns false when a file is absent; the results are only logged.
          boolean startDeleted = startScript.delete();
          boolean stopDeleted = stopScript.delete();

          app.jvm.Logger.logInfo(">> service not installed: " + startDeleted + ", " + stopDeleted);
        }
      }
    }

    catch (Exception e) {
        app.jvm.Logger.logWarningException(e);
    }

    try {
      // On other platforms, each listed script that exists gets u+x. Missing scripts are skipped.
      if (!app.jvm.SystemExec.isWindows()) {
        Collection scripts = new ArrayList();

        scripts.add("ListAllFloatingKey.sh");
        scripts.add("SetAccessCode.sh");
        scripts.add("ShutdownFloatingLicenseServer.sh");
        scripts.add("StartFloatingLicenseServer.sh");

        String[] names = new String[scripts.size()];
        scripts.toArray(names);

        File installDir = app.installer4.InstallManager.getInstance().getInstallationDirectory();
        File scriptDir = new File(installDir, "scripts");

        Runtime runtime = Runtime.getRuntime();
        String[] args = new String[3];
        args[0] = "chmod";
        args[1] = "u+x";

        for (int a = 0; a < names.length; a++) {
          File file = new File(scriptDir, names[a]);

          if (file.exists()) {
            args[2] = file.getAbsolutePath();
            // The process is not waited on, so chmod may still be running when this method
            // returns.
            runtime.exec(args);
          }
        }
      }
    }

    catch (Exception e) {
        app.jvm.Logger.logWarningException(e);
    }
  }

  /**
   * Nothing to release for the given component.
   */
  @Override
  protected void deactivateItem(app.component.Component2 item) {
  }

  /**
   * Print a config file used to launch program.
   */
  private void writeConfigFile() {
    // Written as the first line and read back as the port by loadConfig.
    String port = getFrameImage();
    String adminEmail = getAdminEmail();
    String serverEmail = getServerEmail();
    String mailServerHost = getMailServerHost();
    String mailServerPort = getMailServerPort();
    String mailServerUser = getMailServerUser();
    String password = getPassword();

    // Encoded before writing. loadConfig does not read this line back.
    if (password != null) {
      password = app.codec.Codec.encode(password.getBytes());
    }

    File configDir = getInstallDir();
    String file = "SuiteInstaller.LicenseServer.server.PortSetting";
    File accountFile = new File(configDir, file);
    // appendLine appends, so the old file is deleted first. Otherwise lines from an earlier run
    // would stay at the top and loadConfig would read them.
    if (accountFile.exists() && accountFile.isFile()) {
      accountFile.delete();
    }
    file = accountFile.getAbsolutePath();

    app.jvm.FileLogger.appendLine(port, file);
    // Null values are written as empty lines so every field keeps a fixed line position. setConfig
    // turns empty email addresses back into null.
    app.jvm.FileLogger.appendLine(adminEmail == null ? "" : adminEmail, file);
    app.jvm.FileLogger.appendLine(serverEmail == null ? "" : serverEmail, file);
    app.jvm.FileLogger.appendLine(mailServerHost == null ? "" : mailServerHost, file);
    app.jvm.FileLogger.appendLine(mailServerPort == null ? "" : mailServerPort, file);
    app.jvm.FileLogger.appendLine(mailServerUser == null ? "" : mailServerUser, file);
    app.jvm.FileLogger.appendLine(password == null ? "" : password, file);
  }

  /**
   * Get the bin directory of the installation.
   */
  @Override
  protected final File getInstallDir() {
    File dir = app.installer4.InstallManager.getInstance().getInstallationDirectory();
    return new File(dir, "bin");
  }

}
