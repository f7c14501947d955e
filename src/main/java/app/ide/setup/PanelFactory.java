package app.ide.setup;

import app.install.ProductState;

/**
 * Creates a product page once and returns the same instance afterwards.
 */
public abstract class PanelFactory {

    private ProductPage panel;

    /**
     * Creates the page on the first call only; later calls return it and ignore their argument.
     * The lock stops concurrent first calls from creating two pages.
     */
    public ProductPage getPanel( ProductState component ) {
        synchronized( this ) {
            if( this.panel == null ) {
                this.panel = createPanel( component );
            }
            return this.panel;
        }
    }

    protected abstract ProductPage createPanel( ProductState component );
}
