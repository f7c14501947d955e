/*
 * Launches the Jaltator installer wizard for a chosen edition. main opens a temp-directory log,
 * enables debug output for any argument equal to debug, and picks the edition before building the
 * launcher, which sets the Metal look and feel and runs. run installs a JaltaTorInstaller mode for
 * that edition with a directory service rooted at the working directory, refreshes the
 * installation registry from its items, and hands seven screens, including the IDE configuration
 * page, to a sequential step controller.
 */
package app.installer;

import java.io.File;

import app.by.LookAndFeelSetup;
import app.edition2.InstallationRegistry;
import app.ide.setup.IdeConfigPage;
import app.installer2.CopyFailedPage;
import app.installer2.IdeIntegrationPage;
import app.installer2.InstallFilesPage;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import app.installer5.JaltaTorInstaller;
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
 * <p>This class is a JaltatorInstaller launcher.</p>
 */
public class JaltatorInstaller {


    public static void main(final String args[]) {
        FileLogger.openLog( "jaltator_integration_installer", ".log" );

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

        // The first argument names the edition unless it is debug; with no arguments or a leading
        // debug, Enterprise is used. For the arguments X debug, the edition is X and debug output
        // is still on. Any throwable is printed and exits with status 1.
        try {
            if( args != null && args.length != 0 &&
                    ! "debug".equals( args[ 0 ] ) ) {
                new JaltatorInstaller( args[ 0 ] );
            } else {
                new JaltatorInstaller( "Enterprise" );
            }
        } catch( Throwable t ) {

            t.printStackTrace();

            System.exit( 1 );
        }
    }

    public JaltatorInstaller( String edition ) {
        LookAndFeelSetup.installMetalLookAndFeel();

        run( edition );
    }

    private void run( String edition ) {
        JaltaTorInstaller installer =
                new JaltaTorInstaller( edition );
        // Service and mode are set before the screens because the last screen's message reads the
        // mode's title.
        InstallManager.getInstance().setService( new DirectoryInstallService(
                new File( "." ) ) );
        InstallManager.getInstance().setMode( installer );

        InstallationRegistry.refreshProducts( installer.toItemArray() );

        // create wizard pages
        Screen screens[] = new Screen[] {
            new ProductSelectPage(),
            new IdeConfigPage(),
            new WelcomePage(),
            new InstallFilesPage(),
            new CopyFailedPage(),
            new IdeIntegrationPage(),
            new WaitScreen( "Installation completed.",
                    "Thank you for choosing " +
                    InstallManager.getInstance().getMode().getTitle(), false, true ),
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
