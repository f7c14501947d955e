/*
 * Runs a two-screen wizard for the update synchronizer settings. start constructs the
 * configurator, whose constructor sets the Metal look and feel and calls configure. configure
 * registers a cancel handler, makes a SyncConfigSetup the global install mode and refreshes the
 * product registry from its items. It then starts a sequential controller over the settings screen
 * and a closing completion screen.
 */
package app.updater;

import app.by.LookAndFeelSetup;
import app.edition2.InstallationRegistry;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.installer5.SyncConfigSetup;
import app.screen.Screen;
import app.screen.WizardFlow;
import app.screen.WizardPage;
import app.synchronizer.SynchronizerSettingsScreen;
import app.wait.WaitScreen;
import app.steps.SequentialStepController;
import app.steps.Step;
import app.steps.StepController;

/**
 * SynchronizerConfigurator
 */
public class SynchronizerConfigurator {

    public static void start(UpdateInstaller installer) {
	new SynchronizerConfigurator(installer);
    }

    /**
     * Constructor
     */
    private SynchronizerConfigurator(UpdateInstaller updateInstall) {

	//	Install look and feel
	LookAndFeelSetup.installMetalLookAndFeel();

	//	Configure the synchronizer, configures global screen flow.
	configure();
    }

    /**
     * Configure the synchronization
     */
    private void configure() {
	SyncConfigSetup service = new SyncConfigSetup();

	//	Configure global screen flow
	WizardPage.setCancelHandler(new SynchronizerCancelHandler(this));

	InstallManager.getInstance().setMode(service);
	// The registry is refreshed from this service's own item array rather than through getMode().
	InstallationRegistry.refreshProducts(service.toItemArray());

	Screen[] screens = new Screen[]{
	    new SynchronizerSettingsScreen(),
	    new WaitScreen("Update Synchronizer Configuration completed.", "Update Synchronizer Configuration completed.", false)
	};

	// Control and start the screens
	Step[] steps = new Step[screens.length];
	// Each screen doubles as its step at the same index; arraycopy throws ArrayStoreException at
	// runtime if a Screen is not a Step.
	System.arraycopy(screens, 0, steps, 0, screens.length);

	StepController controller = new SequentialStepController(steps);
	WizardFlow flow = new WizardFlow(screens, controller);

	// The current screen is refreshed before the controller starts stepping.
	flow.refreshCurrentScreen();

	controller.start();
    }

}
