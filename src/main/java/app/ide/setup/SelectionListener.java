/*
 * Keeps a product's label in step with its edition selector: each item event copies the selector's
 * current edition into the product state.
 */
package app.ide.setup;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.edition.EditionSelector;
import app.install.ProductState;

/**
 * Copies the edition chosen in the selector into the product state.
 */
class SelectionListener implements ItemListener {

    final ProductState product;

    final EditionSelector selector;
    final SimplePanel panel;

    SelectionListener( SimplePanel panel, ProductState product,
            EditionSelector selector ) {
        this.panel = panel;
        this.product = product;
        this.selector = selector;
    }

    /**
     * Runs on every item event, so each change rewrites the label.
     */
    public void itemStateChanged( ItemEvent e ) {
        product.setLabel( selector.getSelectedEdition() );
    }
}
