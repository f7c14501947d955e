/*
 * Parses installer command-line flags into fields, exposes them through getters, and can rebuild a
 * subset of them as an argument array for a relaunched process. The constructor sets defaults,
 * walks the arguments once so that a later occurrence of a flag overrides an earlier one, and then
 * derives the patch server path from the servers path. Product names go through one mapping that
 * sets the name, short name, update name and product code together. Update-source and proxy fields
 * can be replaced after parsing, and toArgs writes out whatever the fields hold at that moment.
 */
package app.installer4;

import app.install.ProxySettings;
import app.server.ServerInfo;
import java.util.ArrayList;
import java.util.Collection;

public class CommandLineArgs {
   /**
    * Constants ending in '=' are matched with startsWith and carry a value after the sign; the
    * others must equal the whole argument. The constructor compares against literal copies of
    * these strings, so a change here also needs a change there.
    */
   public static final String processArgPrefix = "-process";
   public static final String internalRunArg = "-internalRun";
   public static final String localServerArg = "-localserver";
   public static final String patchArg = "-patch";
   public static final String quietArg = "-q";
   public static final String initializationArg = "-initialization";
   public static final String forceInitializationArg = "-forceInitialization=";
   public static final String configurationArg = "-configuration";
   public static final String customizedExecuteNextArg = "-customizedExecuteNext";
   public static final String customizedServerUrlArg = "-customizedServerUrl=";
   public static final String customizedServerNameArg = "-customizedServerName=";
   public static final String customizedServerAsLocalFileArg = "-customizedServerAsLocalFile=";
   public static final String updateLogDestinationArg = "-updateLogDestination=";
   public static final String localArg = "-local=";
   public static final String serverArg = "-server=";
   public static final String serversUrlArg = "-serversUrl=";
   public static final String usingInternalUpdateServerArg = "-usingInternalUpdateServer";
   public static final String directoryArg = "-directory=";
   public static final String serversPathArg = "-serversPath=";
   public static final String patchServerPathArg = "-patchServerPath=";
   public static final String productNameArg = "-productName=";
   public static final String proxyEnabledArg = "-proxyEnabled=";
   public static final String proxyHostArg = "-proxyHost=";
   public static final String proxyPortArg = "-proxyPort=";
   public static final String proxyUserArg = "-proxyUser=";
   public static final String proxyPwdArg = "-proxyPwd=";
   public static final String autoUpdateArg = "-autoUpdate=";
   public static final String autoUpdate2Arg = "-autoUpdate2=";
   public static final String supportShutdownApplicationArg = "-supportShutdownApplication";
   public static final String forceShutdownApplicationArg = "-forceShutdownApplication";
   public static final String debugArg = "-debug";
   public static final String platformUpdateArg = "-platformUpdate=";
   public static final String updateIndexArg = "-updateindex=";
   public static final String lastPlatformUpdateArg = "-lastPlatformUpdate=";
   private boolean processRequested = false;
   private boolean internalRun = false;
   private boolean localServer = false;
   private boolean patch = false;
   private boolean configuration = false;
   private boolean quiet = false;
   private boolean initialization = false;
   private boolean forceInitialization = false;
   /**
    * Text after the '=' sign. It is empty when nothing follows the sign, and null when the flag
    * was never given.
    */
   private String forceInitializationValue;
   private boolean customizedExecuteNext = false;
   private String customizedServerUrl;
   private String customizedServerName;
   private boolean customizedServerAsLocalFile;
   private String updateLogDestination = null;
   private String local;
   private String server;
   private String serversUrl;
   private boolean usingInternalUpdateServer = false;
   private String directory;
   private String serversPath;
   private String patchServerPath;
   private String productName;
   private String productDisplayName;
   private String productShortName;
   private String productUpdateName;
   /**
    * Single-letter code set by applyProductName together with the short and update names. An
    * unrecognized product name leaves it at the value of the last recognized name.
    */
   private char productCode;
   /**
    * Set when a proxy flag was parsed or settings were read. It gates both writeProxySettings and
    * the proxy flags in toArgs, so proxy host and other proxy fields given alone are neither
    * applied nor passed on.
    */
   private boolean proxyConfigured;
   private boolean proxyEnabled;
   private String proxyHost;
   private String proxyPort;
   private String proxyUser;
   private String proxyPassword;
   private boolean autoUpdate;
   /**
    * Text after the first ';' in an auto-update value. It keeps any earlier value when a later
    * auto-update flag has no ';'.
    */
   private String autoUpdateExtra;
   private String autoUpdateValue;
   private boolean autoUpdate2;
   private boolean supportShutdownApplication;
   private boolean forceShutdownApplication;
   private String platformUpdate;
   /**
    * Holds the parsed index plus one, so each parse of toArgs output raises it by one. For
    * example, 0 is written as "-updateindex=0" and read back as 1.
    */
   int updateIndex = 0;
   private boolean debug;
   private String lastPlatformUpdate;

   public CommandLineArgs(String[] args) {
      // A null array is treated as empty, so only the defaults apply.
      int argc = args == null ? 0 : args.length;
      this.quiet = false;
      this.patch = false;
      this.configuration = false;
      this.localServer = false;
      this.debug = false;
      this.proxyConfigured = false;
      this.proxyEnabled = false;
      this.proxyHost = "";
      this.proxyPort = "";
      this.proxyUser = "";
      this.proxyPassword = "";
      // Default servers path. A "-serversPath=" flag replaces it, and the patch path below is
      // derived from whichever value remains.
      this.serversPath = "http://www.vendor.example/download/productupdate/jaltator.jsp";
      this.patchServerPath = null;
      // Applying the default product first ensures the short name, update name and code are set
      // even when no "-productName=" flag is given or the given name is unknown.
      this.applyProductName("jaltator");

      // Arguments that match no flag fall through every branch and are ignored without error.
      for(int i = 0; i < argc; ++i) {
         String arg = args[i];
         if (arg.equals("-q")) {
            this.quiet = true;
         } else if (arg.equals("-initialization")) {
            this.initialization = true;
         } else if (arg.startsWith("-forceInitialization=")) {
            this.initialization = true;
            this.forceInitialization = true;
            this.forceInitializationValue = arg.substring("-forceInitialization=".length());
         } else if (arg.equals("-localserver")) {
            this.localServer = true;
         } else if (arg.equals("-patch")) {
            this.patch = true;
         } else if (arg.equals("-configuration")) {
            this.configuration = true;
         } else if (arg.equals("-customizedExecuteNext")) {
            this.customizedExecuteNext = true;
         } else if (arg.startsWith("-customizedServerUrl=")) {
            this.customizedServerUrl = arg.substring("-customizedServerUrl=".length());
         } else if (arg.startsWith("-customizedServerName=")) {
            this.customizedServerName = arg.substring("-customizedServerName=".length());
         } else if (arg.startsWith("-customizedServerAsLocalFile=")) {
            // Boolean.valueOf yields true only for "true" in any letter case, so any other value,
            // such as "yes", gives false.
            this.customizedServerAsLocalFile = Boolean.valueOf(arg.substring("-customizedServerAsLocalFile=".length()));
         } else if (arg.startsWith("-updateLogDestination=")) {
            // Only this value is trimmed, so surrounding spaces in the log destination are dropped
            // while other values are kept as given.
            this.updateLogDestination = arg.substring("-updateLogDestination=".length()).trim();
         } else if (arg.equals("-process")) {
            this.processRequested = true;
         } else if (arg.startsWith("-autoUpdate=")) {
            this.autoUpdate = true;
            String tmp = arg.substring("-autoUpdate=".length());
            // The value is split at the first ';' only. For "x;y;z", autoUpdateValue becomes "x"
            // and autoUpdateExtra becomes "y;z".
            int index = tmp.indexOf(";");
            if (index == -1) {
               this.autoUpdateValue = tmp;
            } else {
               this.autoUpdateValue = tmp.substring(0, index);
               this.autoUpdateExtra = tmp.substring(index + 1);
            }
         } else if (arg.startsWith("-autoUpdate2=")) {
            // Both flags are set, so isAutoUpdate is also true for the second form. A later
            // "-autoUpdate=" flag does not clear autoUpdate2.
            this.autoUpdate = true;
            this.autoUpdate2 = true;
            String tmp = arg.substring("-autoUpdate2=".length());
            int index = tmp.indexOf(";");
            if (index == -1) {
               this.autoUpdateValue = tmp;
            } else {
               this.autoUpdateValue = tmp.substring(0, index);
               this.autoUpdateExtra = tmp.substring(index + 1);
            }
         } else if (arg.equals("-supportShutdownApplication")) {
            this.supportShutdownApplication = true;
         } else if (!arg.equals("-forceShutdownApplication")) {
            if (arg.equals("-internalRun")) {
               this.internalRun = true;
            } else if (arg.startsWith("-local=")) {
               this.local = arg.substring("-local=".length());
            } else if (arg.startsWith("-server=")) {
               this.server = arg.substring("-server=".length());
            } else if (arg.startsWith("-serversUrl=")) {
               this.serversUrl = arg.substring("-serversUrl=".length());
            } else if (arg.equals("-usingInternalUpdateServer")) {
               this.usingInternalUpdateServer = true;
            } else if (arg.startsWith("-directory=")) {
               this.directory = arg.substring("-directory=".length());
            } else if (arg.startsWith("-serversPath=")) {
               this.serversPath = arg.substring("-serversPath=".length());
            } else if (arg.startsWith("-patchServerPath=")) {
               this.patchServerPath = arg.substring("-patchServerPath=".length());
            } else if (arg.startsWith("-productName=")) {
               this.applyProductName(arg.substring("-productName=".length()));
            } else if (arg.startsWith("-proxyEnabled=")) {
               this.proxyConfigured = true;
               // Any "-proxyEnabled=" value marks the proxy as configured, even when it parses to
               // false.
               this.proxyEnabled = Boolean.valueOf(arg.substring("-proxyEnabled=".length()));
            } else if (arg.startsWith("-proxyHost=")) {
               this.proxyHost = arg.substring("-proxyHost=".length());
            } else if (arg.startsWith("-proxyPort=")) {
               this.proxyPort = arg.substring("-proxyPort=".length());
            } else if (arg.startsWith("-proxyUser=")) {
               this.proxyUser = arg.substring("-proxyUser=".length());
            } else if (arg.startsWith("-proxyPwd=")) {
               this.proxyPassword = arg.substring("-proxyPwd=".length());
            } else if (arg.equals("-debug")) {
               this.debug = true;
            } else if (arg.startsWith("-platformUpdate=")) {
               this.platformUpdate = arg.substring("-platformUpdate=".length());
            } else if (arg.startsWith("-updateindex=")) {
               // Integer.parseInt throws NumberFormatException for non-numeric text, and that
               // exception escapes the constructor. "-updateindex=3" is stored as 4.
               this.updateIndex = Integer.parseInt(arg.substring("-updateindex=".length())) + 1;
            } else if (arg.startsWith("-lastPlatformUpdate=")) {
               this.lastPlatformUpdate = arg.substring("-lastPlatformUpdate=".length());
            }
         } else {
            this.forceShutdownApplication = true;
         }
      }

      // An explicit "-patchServerPath=" wins. Otherwise every "/productupdate/" segment of the
      // servers path becomes "/productpatch/", and a path without that segment is copied
      // unchanged.
      if (this.patchServerPath == null && this.serversPath != null) {
         this.patchServerPath = this.serversPath.replaceAll("/productupdate/", "/productpatch/");
      }

   }

   public boolean isConfiguration() {
      return this.configuration;
   }

   public boolean isProcessRequested() {
      return this.processRequested;
   }

   public boolean isCustomizedExecuteNext() {
      return this.customizedExecuteNext;
   }

   public String getCustomizedServerUrl() {
      return this.customizedServerUrl;
   }

   public String getCustomizedServerName() {
      return this.customizedServerName;
   }

   public boolean isCustomizedServerAsLocalFile() {
      return this.customizedServerAsLocalFile;
   }

   public String getUpdateLogDestination() {
      return this.updateLogDestination;
   }

   public boolean isAutoUpdate() {
      return this.autoUpdate;
   }

   public String getAutoUpdateValue() {
      return this.autoUpdateValue;
   }

   public boolean isAutoUpdate2() {
      return this.autoUpdate2;
   }

   public String getAutoUpdateExtra() {
      return this.autoUpdateExtra;
   }

   public boolean isSupportShutdownApplication() {
      return this.supportShutdownApplication;
   }

   public boolean isForceShutdownApplication() {
      return this.forceShutdownApplication;
   }

   public boolean isInternalRun() {
      return this.internalRun;
   }

   public String getPlatformUpdate() {
      return this.platformUpdate;
   }

   public String getLastPlatformUpdate() {
      return this.lastPlatformUpdate;
   }

   public boolean isDebug() {
      return this.debug;
   }

   public boolean isLocalServer() {
      return this.localServer;
   }

   public boolean isPatch() {
      return this.patch;
   }

   public boolean isQuiet() {
      return this.quiet;
   }

   public boolean isInitialization() {
      return this.initialization;
   }

   public boolean isForceInitialization() {
      return this.forceInitialization;
   }

   public String getForceInitializationValue() {
      return this.forceInitializationValue;
   }

   /**
    * Replaces the local, server, servers URL and internal-server fields from a server description.
    * A null description clears all four. The local and server fields are set so that at most one
    * of them is non-null.
    */
   public void applyUpdateSource(ServerInfo info) {
      if (info == null) {
         this.local = null;
         this.server = null;
         this.serversUrl = null;
         this.usingInternalUpdateServer = false;
      } else {
         if (info.isLocal()) {
            // Only the file part of the location is kept for a local source. A remote source keeps
            // the location's full string form.
            this.local = info.getLocation().getFile();
            this.server = null;
         } else {
            this.server = info.getLocation().toString();
            this.local = null;
         }

         this.serversUrl = info.getServersUrl();
         this.usingInternalUpdateServer = info.isUsingInternalUpdateServer();
      }

   }

   private void setLocal(String path) {
      this.local = path;
   }

   /**
    * Unlike applyUpdateSource, this sets only the server field and leaves the local path as it is.
    */
   final void setServer(String url) {
      this.server = url;
   }

   public String getLocal() {
      return this.local;
   }

   public String getServer() {
      return this.server;
   }

   public String getServersUrl() {
      return this.serversUrl;
   }

   public boolean isUsingInternalUpdateServer() {
      return this.usingInternalUpdateServer;
   }

   public void setDirectory(String directory) {
      this.directory = directory;
   }

   public String getDirectory() {
      return this.directory;
   }

   public String getServersPath() {
      return this.serversPath;
   }

   public String getPatchServerPath() {
      return this.patchServerPath;
   }

   /**
    * Maps a full product name or its alias to a canonical name, a short name, an update name and a
    * code. For example, "ag" and its full name give the same four values. For an unrecognized
    * value, the name and display name become the value itself, while the short name, update name
    * and code keep their previous values. The display name always equals the name here.
    */
   private void applyProductName(String argValue) {
      String name = argValue;
      String displayName = argValue;
      if ("Visual Paradigm Suite".equals(argValue) || "vpsuite".equals(argValue)) {
         name = "Visual Paradigm for UML";
         displayName = "Visual Paradigm for UML";
         this.productShortName = "jaltator";
         this.productUpdateName = "VP-UML Update";
         this.productCode = 'a';
      } else if (!"Visual Paradigm for UML".equals(argValue) && !"jaltator".equals(argValue)) {
         if (!"BP Visual ARCHITECT".equals(argValue) && !"bpva".equals(argValue) && !"Quatevio".equals(argValue) && !"lz".equals(argValue)) {
            if (!"Agilian".equals(argValue) && !"ag".equals(argValue)) {
               if (!"ElaborView".equals(argValue) && !"elaborview".equals(argValue)) {
                  if ("BP-VA for Workflowmatic".equals(argValue) || "bpvawf".equals(argValue)) {
                     name = "BP-VA for Workflowmatic";
                     displayName = "BP-VA for Workflowmatic";
                     this.productShortName = "bpvawf";
                     this.productUpdateName = "BP-VA for Workflowmatic Update";
                     this.productCode = 'd';
                  }
               } else {
                  name = "ElaborView";
                  displayName = "ElaborView";
                  this.productShortName = "elaborview";
                  this.productUpdateName = "ElaborView Update";
                  this.productCode = 'c';
               }
            } else {
               name = "Agilian";
               displayName = "Agilian";
               this.productShortName = "ag";
               this.productUpdateName = "AG Update";
               this.productCode = 'e';
            }
         } else {
            name = "Quatevio";
            displayName = "Quatevio";
            this.productShortName = "lz";
            this.productUpdateName = "Quatevio Update";
            this.productCode = 'b';
         }
      } else {
         name = "Visual Paradigm for UML";
         displayName = "Visual Paradigm for UML";
         this.productShortName = "jaltator";
         this.productUpdateName = "VP-UML Update";
         this.productCode = 'a';
      }

      this.productName = name;
      this.productDisplayName = displayName;
   }

   public String getProductName() {
      return this.productName;
   }

   public String getProductDisplayName() {
      return this.productDisplayName;
   }

   public String getProductShortName() {
      return this.productShortName;
   }

   public String getProductUpdateName() {
      return this.productUpdateName;
   }

   public char getProductCode() {
      return this.productCode;
   }

   public boolean isProxyConfigured() {
      return this.proxyConfigured;
   }

   public boolean isProxyEnabled() {
      return this.proxyEnabled;
   }

   public String getProxyHost() {
      return this.proxyHost;
   }

   public String getProxyPort() {
      return this.proxyPort;
   }

   public String getProxyUser() {
      return this.proxyUser;
   }

   public String getProxyPassword() {
      return this.proxyPassword;
   }

   /**
    * Copies the proxy fields into the given settings only when a proxy was configured. The
    * settings object must be non-null in that case.
    */
   public void writeProxySettings(ProxySettings settings) {
      if (this.proxyConfigured) {
         settings.setEnabled(this.isProxyEnabled());
         settings.setHost(this.getProxyHost());

         // If the port setter throws, only the port is skipped, and the user and password below
         // are still written.
         try {
            settings.setPort(this.getProxyPort());
         } catch (Exception ignored) {
            // an unusable port value is skipped
         }

         settings.setUser(this.getProxyUser());
         settings.setPassword(this.getProxyPassword());
      }

   }

   /**
    * Copies every proxy value from the settings and marks the proxy as configured. Passing null
    * only clears the configured flag and leaves the old host, port and credentials in place.
    */
   public void readProxySettings(ProxySettings settings) {
      if (settings != null) {
         this.proxyConfigured = true;
         this.proxyEnabled = settings.getEnabled();
         this.proxyHost = settings.getHost();
         // The port is stored as text, so it can be written back through toArgs and
         // writeProxySettings.
         this.proxyPort = String.valueOf(settings.getPort());
         this.proxyUser = settings.getUser();
         this.proxyPassword = settings.getPassword();
      } else {
         this.proxyConfigured = false;
      }

   }

   /**
    * Rebuilds arguments for a relaunch from the current fields. Only the index, process, debug,
    * quiet, update source, directory, local server, patch, proxy, product, path and auto-update
    * values are written. Initialization, configuration, customization, log destination, internal
    * run, shutdown, platform update flags and the auto-update extra text are not carried over.
    */
   public String[] toArgs() {
      Collection l = new ArrayList();
      // Written first and unconditionally. Because the parser adds one, the next process sees an
      // index one higher.
      l.add("-updateindex=" + String.valueOf(this.updateIndex));
      if (this.processRequested) {
         l.add("-process");
      }

      if (this.debug) {
         l.add("-debug");
      }

      if (this.quiet) {
         l.add("-q");
      }

      if (this.server != null) {
         l.add("-server=" + this.server);
      }

      if (this.local != null) {
         l.add("-local=" + this.local);
      }

      if (this.serversUrl != null) {
         l.add("-serversUrl=" + this.serversUrl);
      }

      if (this.usingInternalUpdateServer) {
         l.add("-usingInternalUpdateServer");
      }

      if (this.directory != null) {
         l.add("-directory=" + this.directory);
      }

      if (this.localServer) {
         l.add("-localserver");
      }

      if (this.patch) {
         l.add("-patch");
      }

      // The password is written as plain text in the argument, just as it was given.
      if (this.proxyConfigured) {
         l.add("-proxyEnabled=" + this.proxyEnabled);
         l.add("-proxyHost=" + this.proxyHost);
         l.add("-proxyPort=" + this.proxyPort);
         l.add("-proxyUser=" + this.proxyUser);
         l.add("-proxyPwd=" + this.proxyPassword);
      }

      // The short name is written rather than the full name, and applyProductName maps it back on
      // the next parse. After an unrecognized name, the short name of the previous product is
      // written, so the unrecognized name is not passed on.
      if (this.productShortName != null) {
         l.add("-productName=" + this.productShortName);
      }

      if (this.serversPath != null) {
         l.add("-serversPath=" + this.serversPath);
      }

      if (this.patchServerPath != null) {
         l.add("-patchServerPath=" + this.patchServerPath);
      }

      // The second form takes priority, because the parser sets autoUpdate whenever autoUpdate2 is
      // set. The extra text after ';' is dropped, so only the value before it reaches the next
      // process.
      if (this.autoUpdate2) {
         l.add("-autoUpdate2=" + this.autoUpdateValue);
      } else if (this.autoUpdate) {
         l.add("-autoUpdate=" + this.autoUpdateValue);
      }

      // The list always contains at least the index entry, so the array branch is the one that
      // runs.
      if (l.size() > 0) {
         String[] args = new String[l.size()];
         l.toArray(args);
         return args;
      } else {
         return null;
      }
   }
}
