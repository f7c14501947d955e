/*
 * Launches the suite installer wizard, optionally with some products preselected. main opens a
 * temp-directory log, enables debug output for -debug, gathers the product ids that follow a
 * selectedProducts argument, and stops if the startup check fails. run installs the UmlInstaller
 * mode with a directory service rooted at the working directory, refreshes the registry, marks the
 * preselected items active, and walks seven screens from product selection through license entry,
 * environment check, file copying and IDE integration to completion.
 */
package app.installer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import app.by.LookAndFeelSetup;
import app.startup.StartupCheck;
import app.common.DeleteListener;
import app.edition2.InstallationRegistry;
import app.envcheck.EnvironmentCheckPage;
import app.installer2.CopyFailedPage;
import app.installer2.IdeIntegrationPage;
import app.installer2.InstallFilesPage;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import app.jvm.Logger;
import app.license.SuiteLicenseKeyPanel;
import app.component.Component2;
import app.steps.SequentialStepController;
import app.steps.Step;
import app.steps.StepController;
import app.productselect.ProductSelectPage;
import app.screen.Screen;
import app.screen.WizardFlow;
import app.wait.WaitScreen;
import app.welcome.WelcomePage;

/**
 * <p>This class is a SuiteInstaller launcher.</p>
 */
public class SuiteInstaller {

    public static void main(final String args[]) {

        FileLogger.openLog( "suite_installer", ".log" );

        // Stays null until selectedProducts appears; every later argument is then added once, in
        // order. The add runs before the marker test, so the marker itself is not added, while
        // -debug after it is both added and honored: for -debug selectedProducts a b a the list
        // becomes a, b.
        Collection prepSelect = null;
        int len = args == null? 0: args.length;
        for( int i=0; i<len; i++ ) {

            // add to selected products
            if( prepSelect != null && ! prepSelect.contains( args[ i ] ) ) {
                prepSelect.add( args[ i ] );
            }

            // A second selectedProducts marker is first added to the old list, which is then
            // replaced, so only ids after the last marker count.
            if( "-debug".equals( args[ i ] ) ) {
                Logger.configureOutput( true );
            } else if( "selectedProducts".equals( args[ i ] ) ) {
                // the following arguments are product ids to select
                prepSelect = new ArrayList();
            }
        }

        if( ! StartupCheck.check( "Visual Paradigm for UML Installation" ) ) {
            return;
        }

        // initialize values
        new SuiteInstaller( prepSelect );
    }

    private SuiteInstaller( Collection prepSelect ) {

        LookAndFeelSetup.installMetalLookAndFeel();

        run( prepSelect );
    }

    private void run( Collection prepSelect ) {
        DeleteListener.configure( true );

        app.installer5.UmlInstaller installer =
                new app.installer5.UmlInstaller();
        InstallManager.getInstance().setService( new DirectoryInstallService(
                new File( "." ) ) );
        InstallManager.getInstance().setMode( installer );

        InstallationRegistry.refreshProducts(
                InstallManager.getInstance().getMode().toItemArray() );

        // Runs after the registry refresh; items whose id is listed become active, and listed ids
        // matching no item are ignored. Without the marker every item keeps its state.
        if( prepSelect != null ) {
            Component2 items[] = installer.toItemArray();
            int len = items == null? 0: items.length;
            for( int i=0; i<len; i++ ) {
                if( prepSelect.contains( items[ i ].getId() ) ) {
                    items[ i ].getState().setActive( true );
                }
            }
        }

        // create wizard pages
        Screen screens[] = new Screen[] {
            new ProductSelectPage(),
            new WelcomePage(new SuiteLicenseKeyPanel()),
            new EnvironmentCheckPage(),
            new InstallFilesPage(),
            new CopyFailedPage(),
            new IdeIntegrationPage(),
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
