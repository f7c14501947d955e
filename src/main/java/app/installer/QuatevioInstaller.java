/*
 * Launches the Quatevio installer wizard. main opens a temp-directory log, enables debug output
 * for an argument equal to -debug, and stops without showing anything when the startup check
 * fails; otherwise the private constructor sets the Metal look and feel and runs. run configures
 * DeleteListener, installs the installer5 mode with a directory service rooted at the working
 * directory, refreshes the registry and walks three screens: a welcome page with a license key
 * panel, an environment check and a completion screen.
 */
package app.installer;

import java.io.File;

import app.by.LookAndFeelSetup;
import app.startup.StartupCheck;
import app.common.DeleteListener;
import app.edition2.InstallationRegistry;
import app.envcheck.EnvironmentCheckPage;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import app.jvm.Logger;
import app.license.BpvaLicenseKeyPanel;
import app.steps.SequentialStepController;
import app.steps.Step;
import app.steps.StepController;
import app.screen.Screen;
import app.screen.WizardFlow;
import app.wait.WaitScreen;
import app.welcome.WelcomePage;

/**
 * <p>This class is a QuatevioInstaller launcher.</p>
 */
public class QuatevioInstaller {

    public static void main( String[] args ) {

        FileLogger.openLog( "quatevio_installer", ".log" );

        int len = args == null? 0: args.length;
        for( int i=0; i<len; i++ ) {
            if( "-debug".equals( args[ i ] ) ) {
                Logger.configureOutput( true );
            }
        }

        // When the check fails, main returns before any UI is built; no catch surrounds the
        // launch, so setup errors propagate out of main.
        if( ! StartupCheck.check( "Quatevio Installation" ) ) {
            return;
        }

        // launch QuatevioInstaller
        new QuatevioInstaller();
    }

    private QuatevioInstaller() {

        LookAndFeelSetup.installMetalLookAndFeel();

        run();
    }

    private void run() {
        DeleteListener.configure( true );

        app.installer5.QuatevioInstaller installer =
                new app.installer5.QuatevioInstaller();
        InstallManager.getInstance().setService( new DirectoryInstallService(
                new File( "." ) ) );
        // The mode must be in place before the registry refresh and the screens, both of which
        // read it back from the install manager.
        InstallManager.getInstance().setMode( installer );

        InstallationRegistry.refreshProducts(
                InstallManager.getInstance().getMode().toItemArray() );

        // create wizard pages
        Screen screens[] = new Screen[] {
            new WelcomePage(new BpvaLicenseKeyPanel()),
            new EnvironmentCheckPage(),
            new WaitScreen( "Installation completed.",
                    "Thank you for choosing " +
                    InstallManager.getInstance().getMode().getTitle(), true ),
        };
        // create navigator
        Step[] steps = new Step[ screens.length ];
        // Each screen doubles as a step; arraycopy fails at run time for any element that is not a
        // Step.
        System.arraycopy( screens, 0, steps, 0, screens.length );

        StepController navigator = new SequentialStepController( steps );

        // create view
        new WizardFlow( screens, navigator ).refreshCurrentScreen();

        navigator.start();
    }
}
