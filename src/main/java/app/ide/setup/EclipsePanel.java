/*
 * Specializes the path page for Eclipse: it adds a JDT presence check on top of the inherited path
 * checks, shows a warning dialog when the choice is applied without JDT, and on Unix-like systems
 * prefills the path from a fixed list of common locations. Validation and apply both ask the
 * product's EclipseInstall handler whether JDT exists under the path currently in the field.
 */
package app.ide.setup;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.swing.Dialogs;
import app.ide.EclipseInstall;
import app.ide.option.ConfigOption;
import app.ide.option.PathOption;
import app.install.ProductState;
import app.jvm.SystemExec;
import app.component.FileItem;

/**
 * <p>This class is a UI component for configuring Eclipse</p>
 */
public class EclipsePanel extends PathPanel {

    public EclipsePanel( ProductState product ) {
        super( product );
    }

    /**
     * Runs only after the inherited checks pass. A missing JDT fills the title and text slots and
     * raises the error flag, so validateAll shows the message, yet the returned value is still the
     * base result, so the page counts as valid.
     */
    @Override
    protected boolean validateBasics( String[] messages,
            Component[] components, boolean[] errors ) {

        boolean isValid = super.validateBasics( messages, components, errors );

        if( isValid ) {
            FileItem product = (FileItem) getProduct().getComponent();
            EclipseInstall installer = (EclipseInstall) product.getInstallHandler();

            if( ! installer.hasJdt( new File( getPathField().getPath() ) ) ) {
                messages[ 0 ] = "Missing JDT";
                messages[ 1 ] = "This Eclipse does not have JDT installed. " +
                        "In order to run " + product.getName() +
                        ", please download JDT from www.eclipse.org, and " +
                        "install it.";
                errors[ 0 ] = true;
            }
        }

        return isValid;
    }

    /**
     * The warning dialog is parented to the window holding this page, and the path is stored
     * through the base apply whether or not JDT is found.
     */
    @Override
    public void apply() {
        FileItem product = (FileItem) getProduct().getComponent();
        EclipseInstall installer = (EclipseInstall) product.getInstallHandler();

        if( ! installer.hasJdt( new File( getPathField().getPath() ) ) ) {
            String text = "This Eclipse does not have JDT installed. " +
                "In order to run " + product.getName() +
                ", please download JDT from www.eclipse.org, and " +
                "install it.";

            Dialogs.showWarning( SwingUtilities.getRoot( getComponent() ), text,
                    "Missing JDT", JOptionPane.WARNING_MESSAGE );
        }

        super.apply();
    }

    /**
     * Called from the base constructor. Probes the candidates in order and returns a PathOption
     * preset to the first existing one whose detected version is 'a' or 'b'; otherwise, and on
     * other systems, falls back to the handler's default path.
     */
    @Override
    protected ConfigOption createOption( FileItem component ) {
        if( SystemExec.isUnixLike() ) {
            File files[] = {
                    new File( System.getProperty( "user.home" )+"/eclipse" ),
                    new File( "/usr/local/bin/eclipse" ),
                    new File( "/usr/bin/eclipse" ),
                    new File( "/usr/sbin/eclipse" ),
                    new File( "/opt/eclipse" ),
                    new File( "/bin/eclipse" ),
                    new File( "/sbin/eclipse" ),
            };

            for( int i=0, len=files.length; i<len; i++ ) {
                File file = files[ i ];

                if( file.exists() ) {
                    char type = EclipseInstall.detectVersion( file );
                    if( type == 'a' || type == 'b' ) {
                        return new PathOption( component.getProductName(),
                                file.getAbsolutePath() );
                    }
                }
            }
        }

        return super.createOption( component );
    }
}
