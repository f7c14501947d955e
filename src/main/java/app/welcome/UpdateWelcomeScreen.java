/*
 * First wizard page; on each onEnter it fills its text with the current mode's title and the
 * absolute installation directory from the InstallManager singleton.
 */
package app.welcome;

import java.awt.Component;

import javax.swing.JTextArea;

import app.components.ComponentFactory;
import app.installer4.InstallManager;
import app.screen.WizardPage;

/**
 * The first page of the update wizard: says which installation will be updated.
 */
public class UpdateWelcomeScreen extends WizardPage {

    private final JTextArea text = ComponentFactory.createTextArea();

    /**
     * The text area itself is the page component, with no wrapping panel.
     */
    public Component getComponent() {
        return text;
    }

    public String getTitle() {
        return "Welcome";
    }

    public void onEnter() {
        text.setText("This wizard updates " + InstallManager.getInstance().getMode().getTitle() + " in "
                + InstallManager.getInstance().getInstallationDirectory().getAbsolutePath()
                + ".\n\nClick Next to continue.");
    }
}
