/*
 * Replaces the server-select fallback with a four-level lookup. It tries a server URL from the
 * command line, then a local path, then a servers URL from the saved update settings, probed with
 * the default product version and build, and finally the default update server. It reports failure
 * to the controlling process through stdout markers, telling an expired version apart from a
 * failed connection.
 */
package app.serverlookup;

import java.io.File;
import java.io.PrintStream;

import app.edition2.UpdateSettingsStore;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.jvm.Logger;
import app.server.ServerInfo;
import app.server.ServerResult;
import app.update2.UpdateSettings;
import platform.installer.update.ProductInfo;
import platform.installer.update.ProductUpdateXml;
import platform.installer.update.ServerProbe;

public class ServerFinder extends ServerSelectStep {

    @Override
    protected ServerResult findFallbackServer() {
        try {
            UpdateInstaller session = InstallManager.getInstance().getInstallSession();
            // Lookup priority: server URL -> local path -> update settings -> default server
            String commandLineServerUrl = session.getOptions().getServer();
            String commandLineServerPath = session.getOptions().getLocal();
            boolean isUseInternalUpdateServer = session.getOptions().isUsingInternalUpdateServer();
            ServerInfo serverInfo = null;
            boolean expired = false;
            String expiredVersion = null;
            // A command-line URL wins over a local path. Neither of these falls through to the
            // later levels, so a null ServerInfo from either leads to the connection-failed
            // marker.
            if (commandLineServerUrl != null)
                serverInfo = ServerInfo.fromUrl(commandLineServerUrl, isUseInternalUpdateServer);
            else if (commandLineServerPath != null) {
                File file = new File(commandLineServerPath);
                serverInfo = ServerInfo.fromFile(file.toURL(), commandLineServerPath, isUseInternalUpdateServer);
            }
            else {
                ServerResult fallbackServer = null;
                // Priority 3: update settings
                try {
                    UpdateSettings settings = UpdateSettingsStore.loadSettings();
                    // The settings count only when they are specified and hold a servers URL. Any
                    // error is logged, and the default server is tried next.
                    if (settings.isSpecified() && settings.getServersUrl() != null) {
                        ProductInfo info = ProductUpdateXml.readDefaultProductInfo();
                        fallbackServer = ServerProbe.probe(
                                settings.getServersUrl(), info.getVersion(), info.getBuild(),
                                true);
                    }
                } catch (Exception exx) {
                    Logger.logWarningException(exx);
                }
                // Priority 4: default update server
                if (fallbackServer == null || fallbackServer.info == null) {
                    fallbackServer = defaultServer();
                }
                if (fallbackServer != null) {
                    serverInfo = fallbackServer.info;
                    expired = fallbackServer.expired;
                    expiredVersion = fallbackServer.version;
                }
            }
            if (serverInfo == null) {
                PrintStream out = Logger.getStdOut();
                // With no server but an expired result, the step prints the end-of-support marker
                // and returns a result built from the expired version alone.
                if (expired) {
                    out.println("[auto_update]end of mainstream support;");
                    ServerResult result = new ServerResult(expiredVersion);
                    return result;
                }
                out.println("[auto_update]connection failed;");
                return null;
            }
            ServerResult result = new ServerResult(serverInfo);
            return result;
        }
        catch (Exception ex) {
            Logger.logWarningException(ex);
            Logger.getStdOut().println("[auto_update]connection failed;");
            return null;
        }
    }
}
