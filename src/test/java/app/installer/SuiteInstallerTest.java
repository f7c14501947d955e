/*
 * Runs the SuiteInstaller wizard end to end with one pre-selected product, a hand-made
 * installation holding a single plug-in jar, an IDE home away from the default, and a licence key
 * file to import. It checks that the plug-in lands in the IDE home, that the product is recorded
 * in the installation's registry file, and that the licence entry is unpacked into the user's
 * config folder. The click, field and find helpers walk the frame's component tree and are shared
 * with DbvaInstallerTest and JaltatorInstallerTest.
 */
package app.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.vp.platform.installer.FontDetector;

import app.component.Component2;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;

class SuiteInstallerTest {

    @TempDir
    File dir;

    @Test
    @Timeout(120)
    void copiesTheSelectedProductAndRegistersIt() throws Exception {
        File install = new File(dir, "suite");
        File plugin = new File(install, "sde/sdeec/plugins/sdeec/sde.jar");
        plugin.getParentFile().mkdirs();
        Files.writeString(plugin.toPath(), "plug-in");
        new File(install, "resources").mkdirs();
        File eclipse = new File(dir, "ide"); // not the default home, user.home/eclipse
        File jdt = new File(eclipse, "plugins/org.eclipse.jdt.core.jar");
        jdt.getParentFile().mkdirs();
        Files.writeString(jdt.toPath(), "jdt");
        // Key file layout: two leading bytes, then a zip whose single key.vpl entry holds the
        // licence text expected in the user's config folder after the run.
        File key = new File(dir, "key.zvpl");
        try (FileOutputStream out = new FileOutputStream(key)) {
            out.write(new byte[2]); // the header the import skips
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("key.vpl"));
            zip.write("licence".getBytes());
            // finish rather than close, so the zip stream leaves the file stream open for the try
            // block to close.
            zip.finish();
        }

        // the font check runs FontDetector in a JVM of its own, on this class path
        String classPath = System.getProperty("java.class.path");
        File classes = new File(FontDetector.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // The code location of FontDetector goes first so the child JVM can load it; the old path
        // is put back in finally.
        System.setProperty("java.class.path", classes + File.pathSeparator + classPath);
        String home = System.getProperty("user.home");
        System.setProperty("user.home", dir.getPath());

        try {
            // The arguments pre-select the sdeec product, which the assertion below confirms.
            SuiteInstaller.main(new String[] { "selectedProducts", "sdeec" });
            // Swapped in after main so the copy reads the temp installation.
            InstallManager.getInstance().setService(new DirectoryInstallService(install));
            // Index 0 assumes at least one product matches the name.
            Component2 sde = InstallManager.getInstance().getMode().filterByName("sdeec")[0];
            assertTrue(sde.getState().getActive(), "pre-selected");

            Frame frame = Frame.getFrames()[Frame.getFrames().length - 1];
            // An empty event flush, so the first page is built before its text field is looked up.
            SwingUtilities.invokeAndWait(() -> { });
            SwingUtilities.invokeAndWait(() -> field(frame).setText(eclipse.getPath())); // the Eclipse home
            click(frame, "Next >"); // products
            click(frame, "Combined License Key"); // welcome: the licence key file to import
            SwingUtilities.invokeAndWait(() -> field(frame).setText(key.getPath()));
            click(frame, "Next >"); // the font check and the copy go on by themselves
            // Up to 600 × 100 ms, about 60 s, for the Finish button; find gives null until then.
            for (int i = 0; i < 600 && find(frame, "Finish") == null; i++) {
                Thread.sleep(100);
            }
            // The installation's sde/sdeec/plugins/sdeec/sde.jar is expected at
            // plugins/sdeec/sde.jar under the IDE home.
            assertEquals("plug-in", Files.readString(new File(eclipse, "plugins/sdeec/sde.jar").toPath()));
            assertTrue(sde.getState().getInstalledInRun(), "installed in this run");
            click(frame, "Finish");
            assertFalse(frame.isDisplayable());
        } finally {
            System.setProperty("java.class.path", classPath);
            System.setProperty("user.home", home);
        }
        // Read after the properties are restored; the registry sits in the installation's
        // resources folder.
        String registry = Files.readString(new File(install, "resources/.product_installation.xml").toPath());
        assertTrue(registry.contains("sdeec"), registry);
        // The file holds only the zip entry's text, so the two header bytes were skipped and the
        // entry was unpacked.
        assertEquals("licence", Files.readString(new File(dir, ".config/ModelStudio/.vplls/license1.vpl").toPath()));
    }

    /** Clicks the button once the pages queued so far are shown. */
    static void click(Frame frame, String text) throws Exception {
        // Waits for every event queued so far, such as a page switch started by a previous click,
        // before looking for the button.
        SwingUtilities.invokeAndWait(() -> { });
        // find returns null when no button has the text, so a missing button fails here with a
        // NullPointerException.
        SwingUtilities.invokeAndWait(() -> find(frame, text).doClick());
    }

    /** The first text field shown: the home folder of the pre-selected IDE item. */
    static JTextField field(Container container) {
        // Depth first, in component order; a field that is not showing is skipped, so a field on a
        // hidden page is never returned.
        for (Component c : container.getComponents()) {
            JTextField f = c instanceof JTextField && c.isShowing() ? (JTextField) c
                    : c instanceof Container ? field((Container) c) : null;
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static AbstractButton find(Container container, String text) {
        for (Component c : container.getComponents()) {
            // Exact text match, depth first; the first match wins whether it is showing or not.
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            AbstractButton b = c instanceof Container ? find((Container) c, text) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }
}
