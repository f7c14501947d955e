/*
 * Confirms cancellation of the update wizard started by LegacyUpdateInstaller, asking whether to
 * cancel the updating in a prompt titled by the current install mode and parented to the screen's
 * root window.
 */
package app.updater;

import java.awt.Component;

import javax.swing.SwingUtilities;

import app.components.ComponentFactory;
import app.installer4.InstallManager;
import app.screen.CancelHandler;
import app.screen.Screen;

/**
 * LegacyUpdateCancelHandler
 */
class LegacyUpdateCancelHandler extends CancelHandler {

    final LegacyUpdateInstaller owner;

    /**
     * Constructor
     */
    LegacyUpdateCancelHandler(LegacyUpdateInstaller owner) {
	this.owner = owner;
    }

    @Override
    public boolean confirmCancel(Screen screen) {
	String message = "Are you sure you want to cancel the updating?";
	// Reads the mode that LegacyUpdateInstaller.runUpdate sets right after registering this
	// handler.
	String title = InstallManager.getInstance().getMode().getTitle();
	Component c = SwingUtilities.getRoot(screen.getComponent());
	return ComponentFactory.confirm(message, title, c);
    }

}
