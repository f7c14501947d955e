/*
 * Pushes state label changes into an EditionSelector: onLabelChanged selects the edition named by
 * the state's label, while product changes are ignored.
 */
package app.edition;

import app.install.ProductState;
import app.install.StateListener;

public class EditionSyncListener implements StateListener {

    private final EditionSelector selector;
    // guards against re-entrant label updates
    private boolean updating = false;

    public EditionSyncListener(EditionSelector selector) {
        this.selector  = selector;
    }

    public void onProductChanged(ProductState product) {}

    public void onLabelChanged(ProductState state) {
        if (!updating) {
            updating = true;
            selector.setSelectedEdition(state.getLabel());
            // The flag is cleared right after, so only calls arriving during setSelectedEdition
            // are skipped.
            updating = false;
        }
    }

}
