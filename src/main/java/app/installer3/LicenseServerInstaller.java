/*
 * Runs a two-page wizard that configures the floating license server of the installation in the
 * working directory: first the floating license page, then a closing wait screen. It opens a log
 * and turns on debug output when asked. It registers a LicenseServerConfig as the install mode and
 * loads its configuration before the pages are built.
 */
package app.installer3;

import java.io.File;

import app.by.LookAndFeelSetup;
import app.installer.FileLogger;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import app.installer5.LicenseServerConfig;
import app.jvm.Logger;
import app.license.server.FloatingLicensePage;
import app.screen.Screen;
import app.screen.WizardFlow;
import app.screen.WizardPage;
import app.steps.SequentialStepController;
import app.steps.Step;
import app.steps.StepController;
import app.wait.WaitScreen;

/**
 * LicenseServerInstaller: configures the floating license server of the installation in the current folder.
 */
public class LicenseServerInstaller {

    public static void main(String[] args) {
        //	Open log file
        FileLogger.openLog("license_server_installer", ".log");

        //	Check if debug argument exist
        int arglen = args == null ? 0 : args.length;
        // "-debug" may appear anywhere among the arguments, and any other argument is ignored.
        for (int i = 0; i < arglen; i++) {
            if ("-debug".equals(args[i])) {
                Logger.configureOutput(true);
            }
        }

        //	Install look and feel
        LookAndFeelSetup.installMetalLookAndFeel();

        InstallManager.getInstance().setService(new DirectoryInstallService(new File(".")));
        LicenseServerConfig config = new LicenseServerConfig();
        InstallManager.getInstance().setMode(config);
        config.loadConfig();

        WizardPage.setCancelHandler(new ServerCancelHandler(null));

        Screen[] screens = new Screen[]{
            new FloatingLicensePage(false),
            new WaitScreen("Floating License Server Configuration completed.", "Thank you for choosing Floating License Server.", false)
        };

        // Each screen is copied in order into the step array, so the controller walks through the
        // same pages the flow shows.
        Step[] steps = new Step[screens.length];
        System.arraycopy(screens, 0, steps, 0, screens.length);

        StepController controller = new SequentialStepController(steps);
        WizardFlow flow = new WizardFlow(screens, controller);
        flow.refreshCurrentScreen();

        // The flow's first screen is refreshed before the controller starts stepping.
        controller.start();
    }
}
