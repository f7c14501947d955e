/*
 * Starts the JaltatorInstaller wizard for the Enterprise edition where the VisualStudioIntegration
 * item, the last in the item list, is unavailable. It checks that clicking that item neither ticks
 * its box nor activates it, that the label right after the box quotes the item's unavailable
 * reason, and that the first item stays enabled.
 */
package app.installer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import app.component.Component2;
import app.installer4.InstallManager;
import jaltator.integration.VisualStudioIntegration;

class JaltatorInstallerTest {

    @TempDir
    File dir;

    @Test
    @Timeout(60)
    void theVisualStudioItemCannotBeTickedHereAndSaysWhy() throws Exception {
        String home = System.getProperty("user.home");
        System.setProperty("user.home", dir.getPath());
        try {
            JaltatorInstaller.main(new String[] { "Enterprise" }); // no Visual Studio on this machine
            Component2[] items = InstallManager.getInstance().getMode().toItemArray();
            VisualStudioIntegration vs = (VisualStudioIntegration) items[items.length - 1];
            Frame frame = Frame.getFrames()[Frame.getFrames().length - 1];
            // The click is attempted anyway; the box has to ignore it.
            SuiteInstallerTest.click(frame, vs.getName());
            AbstractButton box = SuiteInstallerTest.find(frame, vs.getName());
            assertFalse(box.isSelected());
            assertFalse(vs.getState().getActive());
            Container list = box.getParent();
            // The reason label is the sibling one place after the box in its parent's z-order; the
            // cast fails if anything else sits there.
            JLabel reason = (JLabel) list.getComponent(list.getComponentZOrder(box) + 1);
            assertTrue(reason.getText().contains(vs.getUnavailableReason()), reason.getText());
            assertTrue(SuiteInstallerTest.find(frame, items[0].getName()).isEnabled(), "Eclipse can be ticked");
            SwingUtilities.invokeAndWait(frame::dispose);
        } finally {
            // Restored even on failure, because the wizard ran with the temp folder as its home.
            System.setProperty("user.home", home);
        }
    }
}
