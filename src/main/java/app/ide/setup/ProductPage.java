/*
 * Contract for a product's wizard page: its Swing component, show and hide hooks, validation
 * filling message slots, and apply.
 */
package app.ide.setup;

import java.awt.Component;

/**
 * <p>This interface defines a configuration panel.</p>
 */

public interface ProductPage {

    public boolean isEnabled();

    public Component getComponent();

    public void onShow();

    public void onHide();

    public boolean validate( String messages[], Component components[] );

    public void apply();
}
