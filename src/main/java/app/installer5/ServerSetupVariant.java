/*
 * TeamworkServerSetup subclass whose only change is a no-op deactivateItem override.
 */
package app.installer5;

import app.component.Component2;

public class ServerSetupVariant extends TeamworkServerSetup {
    public ServerSetupVariant() {
        super();
    }

    @Override
    protected void deactivateItem(Component2 item) {
    }
}
