/*
 * Supplies SimplePanel pages carrying the enabled flag fixed at construction, true by default; the
 * base factory builds one page and reuses it.
 */
package app.ide.setup;

import app.install.ProductState;

public final class StandardPanelFactory extends PanelFactory {

    private final boolean enabled;

    public StandardPanelFactory() {
        this( true );
    }

    public StandardPanelFactory( boolean enabled ) {
        this.enabled = enabled;
    }

    @Override
    protected ProductPage createPanel( ProductState component ) {
        return new SimplePanel( component, this.enabled );
    }
}
