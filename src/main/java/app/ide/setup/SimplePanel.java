/*
 * Builds a page showing only a product's name, plus an edition selector when the component lists
 * editions, inside a DeleteListener panel. Choosing an edition writes it into the product state
 * through SelectionListener, and an EditionSyncListener built with the selector is registered on
 * the product state. The page never reports a validation problem, and applying it installs the
 * product into the installer's own installation directory; whether it counts as enabled comes from
 * its creator.
 */
package app.ide.setup;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.common.DeleteListener;
import app.edition.EditionSelector;
import app.edition.EditionSyncListener;
import app.install.ProductState;
import app.installer4.InstallManager;
import app.component.Component2;

public class SimplePanel implements ProductPage {

    final private ProductState product;
    final private Component component;
    final private boolean enabled;

    SimplePanel( ProductState product, boolean enabled ) {
        this.product = product;
        this.enabled = enabled;

        Component2 component = product.getComponent();

        JComponent panel = new DeleteListener( component );
        JLabel label = new JLabel( component.getName() );

        // A selector is built only for a non-null, non-empty editions list and starts at the
        // product's current label.
        String editions[] = component.getEditions();
        EditionSelector selector;
        if( editions != null && editions.length > 0 ) {

            selector = new EditionSelector( component.getEditions(),
                    product.getLabel(),
                    component.getEditionsUrl() );

            selector.addSelectionListener( new SelectionListener( this, product, selector ) );

            product.addListener( new EditionSyncListener( selector ) );
        } else {
            selector = null;
        }

        JPanel labelPanel = new JPanel();
        labelPanel.setOpaque( false );
        labelPanel.setLayout( new BoxLayout( labelPanel, BoxLayout.X_AXIS ) );
        labelPanel.add( label );
        if( selector != null ) {
            labelPanel.add( Box.createHorizontalStrut( 5 ) );
            labelPanel.add( selector.getComponent() );
        }

        panel.add( labelPanel, BorderLayout.CENTER );

        this.component = panel;
    }

    public Component getComponent() {
        return this.component;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Final and always true, so subclasses cannot add checks.
     */
    public final boolean validate( final String messages[], final Component components[] ) {
        return true;
    }

    /**
     * Any path is ignored; the product goes into the absolute installation directory.
     */
    public void apply() {
        product.setInstallPath( InstallManager.getInstance()
                .getInstallationDirectory().getAbsolutePath() );
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
