/*
 * Launches the Dbva integration installer wizard. main opens a log file in the temp directory,
 * turns on debug output when any argument is exactly debug, and builds the launcher, whose
 * constructor sets the Metal look and feel and runs the setup. run installs the installer5 mode
 * with a directory service rooted at the working directory, refreshes the installation registry
 * from its items, then builds six screens that a sequential step controller walks through in
 * order.
 */
package app.installer;

import java.io.File;

import app.by.LookAndFeelSetup;
import app.installer2.CopyFailedPage;
import app.installer2.IdeIntegrationPage;
import app.installer2.InstallFilesPage;
import app.edition2.InstallationRegistry;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import app.jvm.Logger;
import app.steps.SequentialStepController;
import app.steps.Step;
import app.steps.StepController;
import app.productselect.ProductSelectPage;
import app.screen.Screen;
import app.screen.WizardFlow;
import app.wait.WaitScreen;
import app.welcome.WelcomePage;

/**
 * <p>This class is a DbvaInstaller launcher.</p>
 */
public class DbvaInstaller {


    public static void main(final String args[]) {
        FileLogger.openLog( "dbva_integration_installer", ".log" );

        try {
            int len = args == null? 0: args.length;
            for( int i=0; i<len; i++ ) {
                if( "debug".equals( args[ i ] ) ) {
                    Logger.configureOutput( true );
                }
            }
        } catch( Exception e ) {
            // ignore
        }

        // Any throwable from setup is printed and ends the process with exit status 1.
        try {
            new DbvaInstaller();
        } catch( Throwable t ) {

            t.printStackTrace();

            System.exit( 1 );
        }
    }

    public DbvaInstaller() {
        LookAndFeelSetup.installMetalLookAndFeel();

        run();
    }

    private void run() {
        app.installer5.DbvaInstaller installer =
                new app.installer5.DbvaInstaller();
        // Service and mode must be set before the screens are built, because the final screen's
        // text reads the mode's title.
        InstallManager.getInstance().setService( new DirectoryInstallService(
                new File( "." ) ) );
        InstallManager.getInstance().setMode( installer );

        InstallationRegistry.refreshProducts( installer.toItemArray() );

        // create wizard pages
        Screen screens[] = new Screen[] {
                new ProductSelectPage(),
                new WelcomePage(),
                new InstallFilesPage(),
                new CopyFailedPage(),
                new IdeIntegrationPage(),
                new WaitScreen( "Installation completed.",
                        "Thank you for choosing " +
                        InstallManager.getInstance().getMode().getTitle(), false ),
        };

        // create navigator
        Step[] steps = new Step[ screens.length ];
        // Every screen also serves as a step; System.arraycopy throws ArrayStoreException at run
        // time for an element that is not a Step.
        System.arraycopy( screens, 0, steps, 0, screens.length );

        StepController navigator = new SequentialStepController( steps );

        // create view
        new WizardFlow( screens, navigator ).refreshCurrentScreen();

        navigator.start();
    }
}
