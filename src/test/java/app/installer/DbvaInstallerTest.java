/*
 * Runs the whole DbvaInstaller wizard against a temp installation and IDE home in which a plain
 * file sits where the plug-in folder has to be created, so the first copy fails. The test then
 * removes the blocking file and goes back from the failure page. It checks that the second copy
 * succeeds and that the item's failure list is cleared rather than still holding the earlier
 * entry. user.home points at the temp folder for the run and is restored afterwards.
 */
package app.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import app.component.Component2;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;

class DbvaInstallerTest {

    @TempDir
    File dir;

    @Test
    @Timeout(120)
    void backAfterAFailedCopyCopiesAgainWithoutTheOldFailures() throws Exception {
        File install = new File(dir, "install");
        File plugin = new File(install, "sde/sdeec/plugins/sdeec/sde.jar");
        plugin.getParentFile().mkdirs();
        Files.writeString(plugin.toPath(), "plug-in");
        File eclipse = new File(dir, "eclipse");
        File jdt = new File(eclipse, "plugins/org.eclipse.jdt.core.jar");
        jdt.getParentFile().mkdirs();
        Files.writeString(jdt.toPath(), "jdt");
        File blocker = new File(eclipse, "plugins/sdeec"); // a file where the plug-in folder must go
        Files.writeString(blocker.toPath(), "in the way");
        String home = System.getProperty("user.home");
        System.setProperty("user.home", dir.getPath());

        try {
            DbvaInstaller.main(new String[0]);
            // Set after main returns and before the pages below start copying, so the copy reads
            // from the hand-made installation.
            InstallManager.getInstance().setService(new DirectoryInstallService(install));
            Component2 item = InstallManager.getInstance().getMode().toItemArray()[0]; // Eclipse
            // The wizard is taken to be the most recently created frame.
            Frame frame = Frame.getFrames()[Frame.getFrames().length - 1];
            SuiteInstallerTest.click(frame, item.getName());
            SwingUtilities.invokeAndWait(() -> SuiteInstallerTest.field(frame).setText(eclipse.getPath()));
            SuiteInstallerTest.click(frame, "Next >"); // products
            SuiteInstallerTest.click(frame, "Next >"); // welcome; the copy goes on by itself
            // Waits up to 600 × 100 ms, about 60 s, for both a recorded failure and an enabled
            // Back button, so the click below lands on the failure page.
            for (int i = 0; i < 600 && (item.getState().getFailures().length == 0
                    || !SuiteInstallerTest.find(frame, "< Back").isEnabled()); i++) { // the failure page
                Thread.sleep(100);
            }
            assertEquals(1, item.getState().getFailures().length);

            // With the blocking file gone, the plug-in folder can be made on the second pass.
            blocker.delete();
            SuiteInstallerTest.click(frame, "< Back"); // copies again
            // Same 60 s limit; find returns null until the Finish button is on screen. The two
            // waits together fit within the 120 s timeout.
            for (int i = 0; i < 600 && SuiteInstallerTest.find(frame, "Finish") == null; i++) {
                Thread.sleep(100);
            }
            assertEquals(0, item.getState().getFailures().length);
            // The blocking path is now the plug-in folder holding the copied jar.
            assertEquals("plug-in", Files.readString(new File(blocker, "sde.jar").toPath()));
            SuiteInstallerTest.click(frame, "Finish");
        } finally {
            System.setProperty("user.home", home);
        }
    }
}
