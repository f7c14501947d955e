/*
 * Runs EnvironmentCheckPage's font check against a FontDetector compiled during the test. That
 * detector exits with 1 and prints S:Bad unless Bad is among its arguments. The compiled class is
 * placed ahead of the existing java.class.path entries, and the original path is restored at the
 * end. The page runs as the first of two wizard steps. The test waits for the page to pass to the
 * welcome page and to record Bad in resources/ignorefonts.txt, then checks that a late cancel
 * returns.
 */
package app.envcheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import app.installer5.QuatevioInstaller;
import app.screen.Screen;
import app.screen.WizardFlow;
import app.steps.SequentialStepController;
import app.steps.Step;
import app.welcome.WelcomePage;

class FontCheckTaskTest {

    /** A FontDetector that fails on the font "Bad" unless it is told to skip it. */
    static final String FAILING_DETECTOR = "package com.vp.platform.installer;\n"
            + "public class FontDetector { public static void main(String[] a) {\n"
            + "  if (!java.util.Arrays.asList(a).contains(\"Bad\")) { System.out.println(\"S:Bad\"); System.exit(1); }\n"
            + "  System.exit(0); } }\n";

    @TempDir
    File dir;

    @Test
    void recordsTheFontThatMakesTheDetectorFail() throws Exception {
        File classes = new File(dir, "classes");
        File source = new File(dir, "com/vp/platform/installer/FontDetector.java");
        source.getParentFile().mkdirs();
        Files.writeString(source.toPath(), FAILING_DETECTOR);
        // 0 is the compiler's success code. The compiled class goes under the classes directory.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), source.getPath()));
        String classPath = System.getProperty("java.class.path");
        // Prepended so that this FontDetector is found before any other on the path.
        System.setProperty("java.class.path", classes.getPath() + File.pathSeparator + classPath);
        try {
            File install = new File(dir, "install");
            new File(install, "resources").mkdirs();
            InstallManager.getInstance().setService(new DirectoryInstallService(install));
            InstallManager.getInstance().setMode(new QuatevioInstaller());
            EnvironmentCheckPage page = new EnvironmentCheckPage();
            WelcomePage next = new WelcomePage();
            Screen[] screens = { page, next };
            Step[] steps = { page, next };
            SequentialStepController controller = new SequentialStepController(steps);
            // Builds the flow over both screens and shows the current one before the controller
            // starts the first step.
            new WizardFlow(screens, controller).refreshCurrentScreen();
            controller.start();

            // Polls every 100 ms for up to 300 tries, about 30 seconds, until the page hands over
            // to the next screen.
            for (int i = 0; i < 300 && page.getNavigator().getActiveScreen() != next; i++) {
                Thread.sleep(100);
            }
            // The empty task flushes pending event-thread work before the active screen is
            // checked.
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue(page.getNavigator().getActiveScreen() == next, "the page goes on by itself");
            // The failing font's name is written to the ignore list in the install's resources.
            List<String> ignored = Files.readAllLines(new File(install, "resources/ignorefonts.txt").toPath());
            assertTrue(ignored.contains("Bad"), ignored.toString());

            Thread cancel = new Thread(() -> page.progress.cancel()); // Cancel pressed after the check ended
            // A daemon thread cannot keep the JVM alive if cancel never returns.
            cancel.setDaemon(true);
            cancel.start();
            // Waits at most 5 seconds. A thread still alive afterwards means cancel blocked.
            cancel.join(5000);
            assertFalse(cancel.isAlive(), "the cancel returns");
        } finally {
            // Restores the original class path so that later tests see it unchanged.
            System.setProperty("java.class.path", classPath);
        }
    }
}
