/*
 * Chooses the update server and stores it on the session. Proxy settings from the options are
 * applied before any lookup. A customized server from the options is tried first, then
 * findFallbackServer, which ServerFinder overrides. With a server chosen, the step tests
 * reachability once, flipping the proxy setting when a proxy is configured, and then finishes the
 * runner. With no server it only logs the reason.
 */
package app.serverlookup;

import java.io.File;

import app.install.ProxySettings;
import app.installer4.CommandLineArgs;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.jvm.Logger;
import app.server.ServerInfo;
import app.server.ServerResult;
import app.steps.BaseStep;
import platform.installer.update.ProductInfo;
import platform.installer.update.ProductUpdateXml;
import platform.installer.update.ServerProbe;

/**
 * Select of download server step.
 * <ol>
 * <li>use customized download site
 * <li>use default download site
 * </ol>
 */
public class ServerSelectStep extends BaseStep {
    public ServerSelectStep() {
    }

    public void execute() {
        Logger.logMessage("Finding Server...");
        UpdateInstaller session = InstallManager.getInstance().getInstallSession();
        CommandLineArgs options = session.getOptions();
        ProxySettings proxySettings = InstallManager.getInstance().getMode().getSettings();
        // The proxy options are written into the mode's proxy settings and applied before any
        // probe, so every lookup uses them.
        options.writeProxySettings(proxySettings);
        ProxySettings.applyProxy(proxySettings);

        ServerInfo serverInfo = null;
        boolean expired = false;
        String expiredVersion = null;

        String customizedUrl = options.getCustomizedServerUrl();
        String customizedName = options.getCustomizedServerName();
        // Only a non-empty URL is used. It is read as a local file, a plain URL, or, when a name
        // is given, a named custom server. A failure is logged and leaves serverInfo null, so the
        // fallback runs.
        if ((customizedUrl != null) && (customizedUrl.length() > 0))
            try {
                if (options.isCustomizedServerAsLocalFile())
                    serverInfo = ServerInfo.fromFile(new File(customizedUrl).toURL(), customizedUrl, false);
                else if (customizedName == null || customizedName.length() == 0)
                    serverInfo = ServerInfo.fromUrl(customizedUrl, false);
                else
                    serverInfo = ServerInfo.fromCustom(customizedUrl, customizedName, null, false);
                Logger.logInfo("Customized Server: " + customizedUrl + ", " + customizedName);
            }
            catch (Exception ex) {
                Logger.logWarningException(ex);
            }
        if (serverInfo == null) {
            ServerResult result = findFallbackServer();
            if (result != null) {
                serverInfo = result.info;
                expired = result.expired;
                expiredVersion = result.version;
            }
        }
        // Stored even when null, together with the expiry data.
        session.setSource(serverInfo, expired, expiredVersion);

        if (serverInfo != null) {
            Logger.logMessage("Selected Server: " + serverInfo.getName() + ", " + serverInfo.getLocalFile());
            Logger.logMessage("Trying connect server...");
            // Tests reachability with a 10000 ms timeout. On failure with a proxy enabled or a
            // host set, the enabled flag is inverted and applied again, for example from true to
            // false. This happens only once, and the runner finishes whether or not the server
            // answered.
            if (!ServerProbe.isReachable(serverInfo.getUrl(), 10000L))
                if (proxySettings.getEnabled() || (proxySettings.getHost() != null && proxySettings.getHost().length() > 0)) {
                    Logger.logMessage("Failed to connect server, try to set/unset proxy: " + proxySettings.getEnabled() + " -> " + !proxySettings.getEnabled());
                    proxySettings.setEnabled(!proxySettings.getEnabled());
                    ProxySettings.applyProxy(proxySettings, false);
                }
                else
                    Logger.logMessage("Failed to connect server");
            getRunner().finish(this);
        }
        else if (expired) {
            String productName = options.getProductDisplayName();
            Logger.logError("The version " + expiredVersion + " of " + productName +
                    " is already out of mainstream support which means there are no more updates available. "
                    + "If your maintenance period is still active, we recommend you upgrade to the latest version as soon as possible.");
        }
        else {
            Logger.logError("Server not found, may be caused by invalid proxy setting.");
            Logger.logError("local server: " + options.getLocal());
            Logger.logError("web server: " + options.getServer());
            Logger.logError("PROXY -- enabled: " + proxySettings.getEnabled() + ", host: " + proxySettings.getHost() + ", port: " + proxySettings.getPort() + ", user: " + proxySettings.getUser());
        }
    }

    /**
     * Base lookup order: the command-line URL, then the local path, then the default server. A
     * null ServerInfo from either of the first two returns null without trying the default server,
     * and any exception also returns null.
     */
    protected ServerResult findFallbackServer() {
        try {
            UpdateInstaller session = InstallManager.getInstance().getInstallSession();
            String commandLineServerUrl = session.getOptions().getServer();
            String commandLineServerPath = session.getOptions().getLocal();
            boolean isUseInternalUpdateServer = session.getOptions().isUsingInternalUpdateServer();
            ServerInfo serverInfo = null;
            if (commandLineServerUrl != null) {
                serverInfo = ServerInfo.fromUrl(commandLineServerUrl, isUseInternalUpdateServer);
                return serverInfo != null ? new ServerResult(serverInfo) : null;
            }
            else if (commandLineServerPath != null) {
                File file = new File(commandLineServerPath);
                serverInfo = ServerInfo.fromFile(file.toURL(), commandLineServerPath, isUseInternalUpdateServer);
                return serverInfo != null ? new ServerResult(serverInfo) : null;
            }
            else
                return defaultServer();
        }
        catch (Exception ex) {
            Logger.logWarningException(ex);
            return null;
        }
    }

    public void stop() {
    }

    /**
     * Probes the default update server with the version and build from the default product info;
     * ServerFinder also calls this directly.
     */
    public static ServerResult defaultServer() {
        ProductInfo productInfo = ProductUpdateXml.readDefaultProductInfo();
        return ServerProbe.probe(productInfo.getVersion(), productInfo.getBuild());
    }
}
