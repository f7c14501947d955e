/*
 * Builds the page where the user picks an existing installation directory for a product, and
 * validates that choice. The constructor places a name label over a ConfigOption path editor
 * inside a DeleteListener panel; the option's listener re-runs validateSelf, as does onShow after
 * refreshing the option from the product state. Validation checks the home directory and version
 * through the product's install handler, then looks for conflicts with products recorded in that
 * directory and with other active pages pointing at the same path, and shows or clears the error
 * on the option. apply writes the field's path back into the product state.
 */
package app.ide.setup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.common.DeleteListener;
import app.edition.EditionSelector;
import app.edition2.InstallationRegistry;
import app.edition2.InstalledProduct;
import app.installer4.InstallManager;
import app.installer5.InstallerComponent;
import app.ide.option.ConfigOption;
import app.ide.option.OptionListener;
import app.ide.option.PathOption;
import app.install.ProductState;
import app.jvm.Logger;
import app.component.Component2;
import app.component.FileItem;

/**
 * <p>This class is a UI component for configuring an installation path</p>
 */
public class PathPanel implements ProductPage {

    final private ProductState product;
    final private Component component;

    /**
     * Built once in the constructor and shared by validation, apply and subclasses through
     * getPathField.
     */
    final private ConfigOption pathField;

    /**
     * The product's component is cast to FileItem, so this page suits only products whose
     * component is one.
     */
    protected PathPanel( ProductState product ) {

        this.product = product;

        FileItem component = (FileItem) product.getComponent();

        JComponent panel = new DeleteListener( component );
        JLabel label = new JLabel( component.getName() );

        EditionSelector selector = null;

        JPanel labelPanel = new JPanel( new BorderLayout( 5, 0 ) );
        labelPanel.setOpaque( false );
        labelPanel.setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) );
        labelPanel.add( label, BorderLayout.WEST );
        if( selector != null ) {
            labelPanel.add( selector.getComponent(), BorderLayout.CENTER );
        }

        // createOption is overridable and runs here, inside the constructor, so an override sees
        // the product only through its argument and must not depend on its own class's fields.
        pathField = createOption( component );
        ConfigOption pathField = this.pathField;
        OptionListener listener = createListener();

        // A product already installed locally shows its recorded path read-only instead of the
        // option's initial path.
        if( product.isInstalledLocally() ) {
            pathField.setEditable( false );
            pathField.setPath( product.getInstallPath() );
        }
        if( listener != null ) {
            pathField.addListener( listener );
        }

        JPanel editPanel = new JPanel();
        editPanel.setOpaque( false );
        editPanel.setLayout( new BoxLayout( editPanel, BoxLayout.Y_AXIS ) );
        editPanel.add( labelPanel );
        editPanel.add( Box.createVerticalStrut( 5 ) );
        editPanel.add( pathField.getComponent() );

        panel.add( editPanel, BorderLayout.CENTER );

        this.component = panel;
    }


    public Component getComponent() {
        return this.component;
    }

    public boolean isEnabled() {
        return true;
    }

    protected final ProductState getProduct() {
        return this.product;
    }

    protected final ConfigOption getPathField() {
        return pathField;
    }

    /**
     * The default editor starts at the install handler's default path.
     */
    protected ConfigOption createOption( FileItem c2 ) {
        return new PathOption( c2.getProductName(),
                c2.getInstallHandler().getDefaultPath() );
    }

    protected final OptionListener createListener() {
        return new PathPanelListener( this );
    }

    /**
     * Passes true, like validateSelf, so every other active path page is re-validated too.
     */
    public boolean validate( String messages[], Component components[] ) {
        return validateAll( messages, components, true );
    }

    protected final boolean validateSelf() {
        return validateAll( null, null, true );
    }

    /**
     * Null arrays are replaced by a two-slot message array (title, text) and a one-slot component
     * array, so callers may pass null. The isError flag is separate from the return value: a
     * subclass may raise it for a warning without failing, and only the flag decides whether an
     * error is shown.
     */
    private final boolean validateAll( String messages[], Component components[], boolean validateOthers ) {

        if( messages == null ) {
            messages = new String[ 2 ];
        }
        if( components == null ) {
            components = new Component[ 1 ];
        }

        boolean ok = true;
        boolean isError[] = new boolean[] { false };

        // Both checks always run, basics first; the second may overwrite the title and text
        // written by the first. The result is false if either fails.
        ok = validateBasics( messages, components, isError ) && ok;
        ok = validateInstances( messages, components, validateOthers, isError ) && ok;

        ConfigOption panel = getPathField();

        if( isError[ 0 ] ) {
            panel.showError( messages[ 0 ], messages[ 1 ], components[ 0 ] );
        } else {
            panel.clearError();
        }

        return ok;
    }


    /**
     * Rejects a path the handler does not accept as a home directory, then one whose version it
     * does not mark as supported; each failure fills both message slots, points the component slot
     * at the option's error component and raises the flag. Subclasses call this first and then add
     * their own checks.
     */
    protected boolean validateBasics( String messages[], Component components[],
            boolean isError[] ) {

        FileItem product = (FileItem) getProduct().getComponent();
        ConfigOption panel = getPathField();

        File home = new File( panel.getPath() );

        if( ! product.getInstallHandler().isValidHome( home ) ) {
            components[ 0 ] = panel.getErrorComponent();
            messages[ 0 ] = "Invalid Path";
            messages[ 1 ] = "Please select the home directory of an existing " +
                    product.getProductName() + " installation " +
                    "(e.g. " + product.getInstallHandler().getExample() + ").";

            isError[ 0 ] = true;
            return false;
        }

        if( ! product.getInstallHandler().checkVersion( home ).supported ) {
            components[ 0 ] = panel.getErrorComponent();
            messages[ 0 ] = "Out of mainstream support";
            messages[ 1 ] = "The version of " + product.getProductName() +
                    " is out of mainstream support.\nWe support " +
                    product.getInstallHandler().getSupportedVersions();

            isError[ 0 ] = true;
            return false;
        }

        return true;
    }

    /**
     * Returns true unless a conflict is found, and checks nothing when the product's component is
     * not a FileItem.
     */
    private boolean validateInstances( String messages[], Component components[],
            boolean validateOthers, boolean isError[] ) {
        boolean ok = true;
        if( getProduct().getComponent() instanceof FileItem ) {
            FileItem product = (FileItem) getProduct().getComponent();

            String productId = product.getId();
            String path = getPathField().getPath();
            try {
                String thisPath = InstallManager.getInstance().getInstallationDirectory().getCanonicalPath();
                // A null result means no records. Failures reading them or resolving the canonical
                // installation directory are logged as warnings and skip the rest of this loop.
                InstalledProduct ipd[] = InstallationRegistry.readProductProperties( new File( path ) );
                for( int i=0, len2=ipd==null?0:ipd.length; i<len2; i++ ) {
                    InstalledProduct p2 = ipd[ i ];
                    if( p2 == null ) {
                        continue;
                    }

                    String path2 = p2.getSuite();
                    // A record left by another installation directory, or by a different product
                    // id, is a conflict; with several conflicts, the message names the last one.
                    if( ! path2.equals( thisPath ) ||
                            ! p2.getId().equals( productId ) ) {
                        ok = false;
                        messages[ 0 ] = "Invalid Path";
                        messages[ 1 ] = "\"" + product.getShortName() + "\" and " +
                                "\"" + p2.getName() + " " + p2.getVersion() + "\"" +
                                " (installed by Suite \"" + p2.getSuite() + "\")" +
                                "\r\ncannot be installed in the same " +
                                product.getProductName() + " installation.\n";
                        components[ 0 ] = getPathField().getErrorComponent();

                        isError[ 0 ] = true;
                    }
                }
            } catch( Exception e ) {
                Logger.logWarningException( e );
            }

            // Asks the current installer mode for the page of each active item, and compares paths
            // only when that page is a different PathPanel object.
            InstallerComponent installer = InstallManager.getInstance().getMode();
            Iterator items = installer.itemIterator();
            if( items != null ) {
                while( items.hasNext() ) {
                    Component2 c2 = (Component2) items.next();
                    if( c2.getState().getActive() ) {
                        ProductPage panel2 = installer.createView( c2 );
                        if( this != panel2 && panel2 instanceof PathPanel ) {
                            try {
                                PathPanel configComp2 = (PathPanel) panel2;

                                String path2 = configComp2.getPathField().getPath();

                                // Paths are compared in canonical form, so differently written
                                // paths to one directory still clash; the message is written only
                                // if nothing failed earlier in this method, and any clash fails
                                // the check. An exception here is logged at info level and that
                                // page is skipped.
                                if( new File( path ).getCanonicalPath()
                                        .equals( new File( path2 ).getCanonicalPath() ) ) {
                                    if( ok ) {
                                        messages[ 0 ] = "Invalid Path";
                                        messages[ 1 ] = "\"" + product.getShortName() + "\" and " +
                                                "\"" + configComp2.getProduct().getComponent().getShortName() + "\"" +
                                                " cannot be installed in the same directory \"" + path + "\".";

                                        isError[ 0 ] = true;
                                    }
                                    ok = false;
                                }

                                // Passing false stops the other page from re-validating this one,
                                // which would otherwise recurse between the two without end; its
                                // messages go to fresh arrays, and only its own error display is
                                // updated.
                                if( validateOthers ) {
                                    // validate component2
                                    configComp2.validateAll( new String[ 2 ], new Component[ 1 ], false );
                                }
                            } catch( Exception e ) {
                                Logger.logInfo( "invalid path on checking 2: " + path );
                            }
                        }
                    }
                }
            }
        }

        return ok;
    }

    /**
     * Stores the field's current path in the product state without validating it.
     */
    public void apply() {
        getProduct().setInstallPath( getPathField().getPath() );
    }

    /**
     * The option is refreshed from the product state first, so the error display matches current
     * values.
     */
    public void onShow() {
        ProductState product = this.product;

        pathField.update( product );

        validateSelf();
    }

    public void onHide() {
    }
}
