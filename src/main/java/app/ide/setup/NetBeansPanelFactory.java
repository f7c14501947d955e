package app.ide.setup;

import app.install.ProductState;

public final class NetBeansPanelFactory extends PanelFactory {

    /**
     * Builds a new page on each call; PanelFactory keeps only the first.
     */
    @Override
    protected ProductPage createPanel( ProductState component ) {
        return new NetBeansPanel( component );
    }
}
