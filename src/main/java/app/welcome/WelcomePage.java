/*
 * Lists the active items of the install mode, and their active children, before the installation
 * starts. When a request key panel is given, the page also shows a licence key panel. Next is
 * refused while that option is chosen without a file, and the chosen file (or null) is passed to
 * the mode. Next then marks every active top-level item as installed in this run.
 */
package app.welcome;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import app.component.Component2;
import app.components.ComponentFactory;
import app.installer4.InstallManager;
import app.license.CombinedLicenseKeyPanel;
import app.license.LicenseKeyPanel;
import app.screen.WizardPage;

/**
 * The page before the installation starts: lists the items that will be installed. Going on
 * marks them as installed in this run, so that the installer registers them when it finishes
 * (the page copying files clears the mark again for an item whose copy was cancelled).
 */
public class WelcomePage extends WizardPage {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final JTextArea text = ComponentFactory.createTextArea();
    private final CombinedLicenseKeyPanel licenseKey;

    public WelcomePage() {
        this(null);
    }

    /** With a request key panel, the page also takes the license key file that the installation imports. */
    public WelcomePage(LicenseKeyPanel requestKey) {
        panel.setOpaque(false);
        panel.add(text, BorderLayout.NORTH);
        // The licence panel exists only with a request key panel; a null licenseKey makes onNext
        // skip the key step.
        licenseKey = requestKey == null ? null : new CombinedLicenseKeyPanel("11.0");
        if (licenseKey != null) {
            JPanel keys = new JPanel(new BorderLayout());
            keys.setOpaque(false);
            keys.add(requestKey.getComponent(), BorderLayout.NORTH);
            keys.add(licenseKey.getComponent(), BorderLayout.SOUTH);
            panel.add(keys, BorderLayout.SOUTH);
        }
    }

    public Component getComponent() {
        return panel;
    }

    public String getTitle() {
        return "Welcome";
    }

    public String getDescription() {
        return "Welcome to " + InstallManager.getInstance().getMode().getTitle() + ".";
    }

    public void onEnter() {
        StringBuffer buffer = new StringBuffer("The following will be installed:\n\n");
        Component2[] items = InstallManager.getInstance().getMode().toItemArray();
        // Example: active item A with children B (active) and C (inactive) gives "    A" then "
        // B". An inactive item hides all of its children, active or not.
        for (int i = 0; items != null && i < items.length; i++) {
            if (items[i].getState().getActive()) {
                buffer.append("    ").append(items[i].getName()).append('\n');
                Iterator children = items[i].getState().getComponentIterator();
                // A null iterator is treated as an item with no children.
                while (children != null && children.hasNext()) {
                    Component2 child = (Component2) children.next();
                    if (child.getState().getActive()) {
                        buffer.append("        ").append(child.getName()).append('\n');
                    }
                }
            }
        }
        buffer.append("\nClick Next to continue.");
        text.setText(buffer.toString());
    }

    public boolean onNext() {
        if (licenseKey != null) {
            boolean chosen = licenseKey.getRadioButton().isSelected();
            File key = chosen ? licenseKey.getKeyPanel().getLicenseFile() : null;
            // Returning false keeps the user on this page until a key file is picked.
            if (chosen && key == null) {
                return false;
            }
            // Receives null when the licence option is not selected.
            InstallManager.getInstance().getMode().setDirectory(key);
        }
        // Only top-level active items are marked here; their children get no mark from this page.
        Component2[] items = InstallManager.getInstance().getMode().toItemArray();
        for (int i = 0; items != null && i < items.length; i++) {
            if (items[i].getState().getActive()) {
                items[i].getState().setInstalledInRun(true);
            }
        }
        return true;
    }
}
