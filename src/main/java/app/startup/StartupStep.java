package app.startup;

import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.steps.BaseStep;

/**
 * Ensures the install session is loaded with the default installation.
 */
public class StartupStep extends BaseStep {
    public void execute() {
        UpdateInstaller session = InstallManager.getInstance().getInstallSession();
        // Loads the installation for whatever source the session already holds, then always
        // finishes.
        session.loadInstallation(session.getSource());
        getRunner().finish(this);
    }

    public void stop() {
    }
}
