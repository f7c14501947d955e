/*
 * Installer step with no items whose finish() saves synchronizer settings. The server setting is
 * the external form of the install session's source location, or null when there is no source. The
 * directory setting is the canonical path of the configured directory. Any failure while building
 * or saving is logged, and the superclass finish still runs.
 */
package app.installer5;

import java.io.File;
import app.update2.SynchronizerSettings;
import app.edition2.SynchronizerSettingsStore;
import app.jvm.Logger;
import app.component.Component2;
import app.server.ServerInfo;
import app.installer4.InstallManager;

public class SyncConfigSetup extends InstallerComponent {

    /**
     * Must be set through setConfigDir before finish; if it is null, getCanonicalPath throws, the
     * exception is logged and no settings are saved.
     */
    private File configDir;

    public SyncConfigSetup() {
        super("Update Synchronizer Configuration", "icon/ProductUpdate_size48.png", "icon/ProductUpdateIcon.png");
        initialize();
    }

    @Override
    protected final void buildItems() {
    }

    public void setConfigDir(File configDir) {
        this.configDir = configDir;
    }

    public File getConfigDir() {
        return configDir;
    }

    @Override
    public void finish() {
        ServerInfo serverInfo = InstallManager.getInstance().getInstallSession().getSource();
        File configDir = getConfigDir();

        try {
            SynchronizerSettings settings = new SynchronizerSettings();
            if (serverInfo != null) {
                settings.setServer(serverInfo.getLocation().toExternalForm());
            } else {
                settings.setServer(null);
            }
            settings.setDirectory(configDir.getCanonicalPath());

            SynchronizerSettingsStore.saveSettings(settings);
        } catch (Exception e) {
            Logger.logErrorException(e);
        }

        Logger.logInfo(">>>>> Update Synchronizer config finished");

        super.finish();
    }

    @Override
    protected void activateItem(Component2 item) {

    }

    @Override
    protected void deactivateItem(Component2 item) {
    }
}
