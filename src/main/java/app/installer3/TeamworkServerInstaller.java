/*
 * Starts a stand-alone wizard that configures a team server in the process's current working
 * directory. main opens a log file, turns on debug output when -debug is passed, then constructs
 * the installer. The constructor sets the Metal look and feel and runs configure. configure makes
 * a TeamworkServerSetup the global install mode, registers the cancel handler, refreshes the
 * product registry from that mode's items, and starts a sequential wizard of four screens: setup,
 * options, apply and a closing wait screen.
 */
package app.installer3;

import java.io.File;

import app.common.DeleteListener;
import app.by.LookAndFeelSetup;
import app.installer.FileLogger;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import app.edition2.InstallationRegistry;
import app.jvm.Logger;
import app.installer5.TeamworkServerSetup;
import app.screen.WizardPage;
import app.screen.Screen;
import app.screen.WizardFlow;
import app.steps.SequentialStepController;
import app.steps.Step;
import app.steps.StepController;
import app.teamwork.ServerApplyScreen;
import app.teamwork.ServerOptionsScreen;
import app.teamwork.ServerSetupScreen;
import app.wait.WaitScreen;

/**
 * TeamworkServerInstaller
 */
public class TeamworkServerInstaller {

    public static void main(String[] args) {
        //	Open log file
        FileLogger.openLog("teamwork_server_installer", ".log");

        //	Check if debug argument exist
        int arglen = args == null ? 0 : args.length;
        for (int i = 0; i < arglen; i++) {
            String arg = args[i];
            if ("-debug".equals(arg)) {
                Logger.configureOutput(true);
            }
        }

        // The instance is not kept; constructing it starts the wizard.
        new TeamworkServerInstaller();
    }

    /**
     * Constructor
     */
    private TeamworkServerInstaller() {

        //	Install look and feel
        LookAndFeelSetup.installMetalLookAndFeel();

        //	Configure teamwork server installation
        configure();
    }

    /**
     * Starts configuration of the teamwork server
     */
    private void configure() {
        DeleteListener.configure(true);

        TeamworkServerSetup service = new TeamworkServerSetup();
        // new File(".") resolves against the working directory, so the installer must be launched
        // from the server's folder.
        InstallManager.getInstance().setService(new DirectoryInstallService(new File(".")));
        // Must run before the next lines, which read the mode back through getMode().
        InstallManager.getInstance().setMode(service);

        WizardPage.setCancelHandler(new ServerCancelHandler(this));
        InstallationRegistry.refreshProducts(InstallManager.getInstance().getMode().toItemArray());

        Screen[] screens = new Screen[]{
            new ServerSetupScreen(),
            new ServerOptionsScreen(),
            new ServerApplyScreen(),
            new WaitScreen("Teamwork Server Configuration completed.", "Thank you for choosing Teamwork Server.", false)
        };

        // Each Screen is also used as a Step, so step i drives screen i; arraycopy throws
        // ArrayStoreException at runtime if a screen is not a Step.
        Step[] steps = new Step[screens.length];
        System.arraycopy(screens, 0, steps, 0, screens.length);

        StepController controller = new SequentialStepController(steps);
        WizardFlow flow = new WizardFlow(screens, controller);
        // The current screen is refreshed before controller.start(); the other wizards in this
        // code use the same order.
        flow.refreshCurrentScreen();

        controller.start();
    }
}
