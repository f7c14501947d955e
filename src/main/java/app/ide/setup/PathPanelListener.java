package app.ide.setup;

import app.ide.option.ConfigOption;
import app.ide.option.OptionListener;

/**
 * Re-validates the panel whenever its path option changes.
 */
class PathPanelListener implements OptionListener {

    final PathPanel panel;

    PathPanelListener( PathPanel panel ) {
        this.panel = panel;
    }

    /**
     * Goes through validateSelf, which also revalidates other active path panels.
     */
    public void onOptionChanged( ConfigOption source ) {
        panel.validateSelf();
    }
}
