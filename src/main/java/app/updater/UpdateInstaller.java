/*
 * Runs the automatic update wizard. start builds the installer, which sets the Metal look and feel
 * and calls runUpdate. runUpdate takes the install session from InstallManager, wraps its options
 * in a ProductUpdateSetup, and writes the canonical installation directory into those options. It
 * registers the cancel handler and mode, refreshes the suite and edition settings, and then passes
 * file lists from UpdateDispatcher to the session. It starts a five-screen sequential wizard and
 * shows a modal warning to close other running products.
 */
package app.updater;

import javax.swing.JOptionPane;

import app.edition.EditionConfigurator;
import app.changes.UpdateChanges;
import app.changes.UpdateDispatcher;
import app.by.LookAndFeelSetup;
import app.edition2.InstallationRegistry;
import app.installer4.CommandLineArgs;
import app.installer4.InstallManager;
import app.installer5.ProductUpdateSetup;
import app.jvm.Logger;
import app.screen.Screen;
import app.screen.WizardFlow;
import app.screen.WizardPage;
import app.steps.SequentialStepController;
import app.steps.Step;
import app.steps.StepController;
import app.updatescreen.AutoUpdateScreen;
import app.updatestep.PostUpdateScreen;
import app.updatestep.ReadyToUpdateScreen;
import app.filecopy.FileUpdateScreen;
import app.wait.WaitScreen;

/**
 * UpdateInstaller
 */
public class UpdateInstaller {

    /**
     * The parameter is fully qualified because this class shares the simple name UpdateInstaller
     * with the app.installer4 type.
     */
    public static void start(app.installer4.UpdateInstaller installer) {
	new UpdateInstaller(installer);
    }

    /**
     * Constructor
     */
    private UpdateInstaller(app.installer4.UpdateInstaller updateInstall) {

	//	Install look and feel
	LookAndFeelSetup.installMetalLookAndFeel();

	//	Update the installation, configures global screen flow.
	runUpdate();
    }

    /**
     * Run update on the installation
     */
    private void runUpdate() {

	// The same session object supplies the options here and later receives the file lists from
	// UpdateDispatcher.
	app.installer4.UpdateInstaller updateInstaller = InstallManager.getInstance().getInstallSession();
	CommandLineArgs commandLineOptions = updateInstaller.getOptions();
	ProductUpdateSetup service = new ProductUpdateSetup(commandLineOptions);

	try {
	    // getCanonicalPath can throw IOException; the failure is only logged, and the options keep
	    // their earlier directory.
	    String installDir = InstallManager.getInstance().getInstallationDirectory().getCanonicalPath();
	    commandLineOptions.setDirectory(installDir);
	} catch (Exception e) {
	    Logger.logErrorException(e);
	}

	//	Configure global screen flow
	WizardPage.setCancelHandler(new UpdateCancelHandler(this));

	// The mode is set after the cancel handler is registered but before anything reads it through
	// getMode().
	InstallManager.getInstance().setMode(service);
	InstallationRegistry.refreshSuite(service);

	Logger.logInfo("----------------- Update Main (Auto-2) ---------------");

	// At most one flag is true; an unmatched edition code leaves all three false.
	boolean sde = (service.getEdition() == 'a');
	boolean dbv = (service.getEdition() == 'b');
	boolean ez = (service.getEdition() == 'e');

	EditionConfigurator.configure(service, sde, dbv, ez);
	Logger.logInfo("---------------------------------------------");

	//	Get the files to install and similar statistics
	UpdateChanges updateFiles = UpdateDispatcher.getInstance();

	// Set data into update installer
	{
	    //	Feed extra files
	    updateInstaller.setExtraFiles(updateFiles.getUnchangedFiles());

	    //	Feed deleted files
	    updateInstaller.setDeletedFiles(updateFiles.getUnchangedFiles());

	    //	Feed main files
	    updateInstaller.setMainFiles(updateFiles.getAddedFiles());

	    //	Feed extra files
	    updateInstaller.setExtraFiles(updateFiles.getModifiedFiles());

	    //	Feed deleted files
	    updateInstaller.setDeletedFiles(updateFiles.getRemovedFiles());
	}

	// The run begins at AutoUpdateScreen and ends on a WaitScreen whose heading and message are
	// both "Update completed.".
	Screen[] screens = new Screen[]{
	    new AutoUpdateScreen(),
	    new ReadyToUpdateScreen(),
	    new FileUpdateScreen(),
	    new PostUpdateScreen(),
	    new WaitScreen("Update completed.", "Update completed.", false)
	};

	// Control and start the screens
	Step[] steps = new Step[screens.length];
	// Each screen is also the step at the same index; arraycopy throws ArrayStoreException at
	// runtime if a Screen is not a Step.
	System.arraycopy(screens, 0, steps, 0, screens.length);

	StepController controller = new SequentialStepController(steps);
	WizardFlow flow = new WizardFlow(screens, controller);

	// Refresh precedes controller.start(), as in the other wizards.
	flow.refreshCurrentScreen();

	controller.start();

	// Unlike the legacy path, this wording does not depend on the auto-update flag.
	String message = "In order to perform updating, please make sure no other Visual Paradigm product is running.";
	String title = service.getTitle();
	// The dialog is modal and blocks this call until the user closes the warning over the wizard
	// window.
	JOptionPane.showMessageDialog(flow.getWindow(), message, title, JOptionPane.WARNING_MESSAGE);
    }

}
