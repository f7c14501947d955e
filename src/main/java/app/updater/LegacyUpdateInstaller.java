/*
 * Runs the older GUI update wizard on an existing installation. start constructs the installer,
 * which sets the Metal look and feel and calls runUpdate. runUpdate builds a ProductUpdateSetup
 * from the session's command-line options, points those options at the canonical installation
 * directory, and registers the cancel handler. It then makes the setup the global mode, refreshes
 * the suite registry and configures edition flags. Finally it starts an eight-screen sequential
 * wizard and shows a warning to close other running products.
 */
package app.updater;

import javax.swing.JOptionPane;

import app.edition.EditionConfigurator;
import app.updatescreen.ConfigureListener;
import app.updatescreen.UpdateSelectionScreen;
import app.updatescreen.UpdateSummaryScreen;
import app.updatestep.PostUpdateScreen;
import app.updatestep.ReadyToUpdateScreen;
import app.filecopy.LegacyFileUpdateScreen;
import app.welcome.UpdateWelcomeScreen;
import app.steps.SequentialStepController;
import app.steps.Step;
import app.steps.StepController;
import app.by.LookAndFeelSetup;
import app.edition2.InstallationRegistry;
import app.installer4.CommandLineArgs;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.installer5.ProductUpdateSetup;
import app.jvm.Logger;
import app.screen.Screen;
import app.screen.WizardFlow;
import app.screen.WizardPage;
import app.wait.WaitScreen;

/**
 * LegacyUpdateInstaller
 */
public class LegacyUpdateInstaller {

    /**
     * Construction alone sets up and starts the whole wizard; the instance is not kept.
     */
    public static void start(UpdateInstaller installer) {
	new LegacyUpdateInstaller(installer);
    }

    /**
     * Constructor
     */
    private LegacyUpdateInstaller(UpdateInstaller updateInstall) {

	//	Install look and feel
	LookAndFeelSetup.installMetalLookAndFeel();

	//	Update the installation, configures global screen flow.
	runUpdate();
    }

    /**
     * Run update on the installation
     */
    private void runUpdate() {
	CommandLineArgs commandLineOptions = InstallManager.getInstance().getInstallSession().getOptions();
	ProductUpdateSetup service = new ProductUpdateSetup(commandLineOptions);

	try {
	    // getCanonicalPath can throw IOException; the failure is logged, the options keep the
	    // directory they had before, and the update carries on.
	    commandLineOptions.setDirectory(InstallManager.getInstance().getInstallationDirectory().getCanonicalPath());
	} catch (Exception e) {
	    Logger.logErrorException(e);
	}

	//	Configure global screen flow
	WizardPage.setCancelHandler(new LegacyUpdateCancelHandler(this));

	InstallManager.getInstance().setMode(service);

	InstallationRegistry.refreshSuite(service);

	Logger.logInfo("----------------- Update Main (GUI-deprecated) ---------------");

	// At most one of the three flags is true; any other edition code leaves all of them false.
	boolean sde = (service.getEdition() == 'a');
	boolean dbv = (service.getEdition() == 'b');
	boolean ez = (service.getEdition() == 'e');

	EditionConfigurator.configure(service, sde, dbv, ez);
	Logger.logInfo("---------------------------------------------");

	Screen[] screens = new Screen[]{
	    new UpdateWelcomeScreen(),
	    new ConfigureListener(),
	    new UpdateSelectionScreen(),
	    new UpdateSummaryScreen(),
	    new ReadyToUpdateScreen(),
	    new LegacyFileUpdateScreen(),
	    new PostUpdateScreen(),
	    new WaitScreen("Update completed.", "Update completed.", false)
	};

	// Each screen is also its own step, in the same order, and arraycopy would throw
	// ArrayStoreException at runtime if a Screen were not a Step.
	Step[] steps = new Step[screens.length];
	System.arraycopy(screens, 0, steps, 0, screens.length);

	StepController controller = new SequentialStepController(steps);
	WizardFlow flow = new WizardFlow(screens, controller);

	// Refresh comes before controller.start(), the same order used by the other wizards.
	flow.refreshCurrentScreen();
	controller.start();

	String message;
	// In auto-update mode the warning asks that no "other" product be running; otherwise it asks
	// that none be running at all.
	if (commandLineOptions.isAutoUpdate()) {
	    message = "In order to perform updating, please make sure no other Visual Paradigm product is running.";
	} else {
	    message = "In order to perform updating, please make sure no Visual Paradigm product is running.";
	}
	String title = service.getTitle();
	// showMessageDialog is modal, so this call blocks until the user dismisses the warning shown
	// over the wizard window.
	JOptionPane.showMessageDialog(flow.getWindow(), message, title, JOptionPane.WARNING_MESSAGE);
    }

}
