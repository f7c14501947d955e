/*
 * UmlInstaller subclass whose only change is making per-item deactivation a no-op.
 */
package app.installer5;

import app.component.Component2;

public class ProductSetupVariant extends UmlInstaller {
    public ProductSetupVariant() {
        super();
    }

    @Override
    protected void deactivateItem(Component2 item) {
    }
}
