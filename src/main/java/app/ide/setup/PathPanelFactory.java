/*
 * Supplies plain PathPanel pages, built once and reused by the base factory.
 */
package app.ide.setup;

import app.install.ProductState;

public final class PathPanelFactory extends PanelFactory {

    @Override
    protected ProductPage createPanel( ProductState component ) {
        return new PathPanel( component );
    }
}
