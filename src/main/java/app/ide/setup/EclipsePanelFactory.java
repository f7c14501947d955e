/*
 * Supplies EclipsePanel pages; the base factory caches the first one it builds.
 */
package app.ide.setup;

import app.install.ProductState;

public final class EclipsePanelFactory extends PanelFactory {

    @Override
    protected ProductPage createPanel( ProductState component ) {
        return new EclipsePanel( component );
    }
}
