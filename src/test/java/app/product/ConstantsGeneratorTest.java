/*
 * Runs the constants generator in a separate JVM on a small project XML and checks the Java source
 * it writes. It then runs the generator's validate mode in process and checks the single warning
 * that mode logs. The project sits in a SuiteDeploy folder beside the SuiteInstaller work folder
 * the generator is started in. The output is expected under src/platform/constants of that work
 * folder.
 */
package app.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.jvm.Logger;

class ConstantsGeneratorTest {
	@TempDir
	Path tmp;

	@Test
	void generatesConstantsFromInstall4jProject() throws Exception {
		File project = tmp.resolve("SuiteDeploy/VPSuite/suite.install4j").toFile();
		project.getParentFile().mkdirs();
		// The application name uses a compiler variable reference, which the generated getter must
		// expand into a string concatenation, as the last assertion checks.
		Files.write(project.toPath(), ("<install4j>"
				+ "<application name=\"${compiler:PRODUCT_NAME} Suite\"><variables>"
				+ "<variable name=\"PRODUCT_NAME\" value=\"Acme Modeler\"/>"
				+ "<variable name=\"PRODUCT_VERSION\" value=\"_PRODUCT_VERSION\"/>"
				+ "</variables></application>"
				+ "<launchers><launcher name=\"Acme Modeler\" id=\"3\" excludeFromMenu=\"false\" menuName=\"${compiler:PRODUCT_NAME}\">"
				+ "<executable name=\"Acme_Modeler\" executableDir=\"bin\" iconFile=\"./resources/acme.ico\"/>"
				+ "</launcher></launchers></install4j>").getBytes());
		// The test creates the output folder before the run.
		File workDir = tmp.resolve("SuiteInstaller").toFile();
		File constants = new File(workDir, "src/platform/constants");
		constants.mkdirs();

		// The class path puts the generator's own code location first, followed by the test JVM's
		// class path so that its dependencies load.
		String classPath = new File(ConstantsGenerator.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path");
		// Headless mode keeps the child JVM from needing a display.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
				"-cp", classPath, ConstantsGenerator.class.getName())
				.directory(workDir).redirectErrorStream(true).redirectOutput(tmp.resolve("out.txt").toFile()).start();
		assertTrue(p.waitFor(120, TimeUnit.SECONDS));

		File generated = new File(constants, "JALTATORConstants.java");
		// If the file is missing, the failure message shows the child's combined output.
		assertTrue(generated.exists(), new String(Files.readAllBytes(tmp.resolve("out.txt"))));
		String text = new String(Files.readAllBytes(generated.toPath()));
		assertTrue(text.contains("public class JALTATORConstants implements LauncherConstantsIntf {"), text);
		assertTrue(text.contains("public static final VariableIntf PRODUCT_NAME = new VariableIntf(\"PRODUCT_NAME\", \"Acme Modeler\");"), text);
		assertTrue(text.contains("public static final LauncherIntf Acme_Modeler = new LauncherIntf(\"3\", \"Acme Modeler\", false, \"Acme_Modeler\", \"bin/\" + \"Acme_Modeler\", false, \"./resources/acme.ico\");"), text);
		assertTrue(text.contains("return \"Acme Modeler\" + \" Suite\";"), text);
	}

	@Test
	void validateReportsLauncherWithShortcutIdButNoMenuEntry() {
		List<String> warnings = new ArrayList<String>();
		// Collects only the messages that start with the marker prefix that the validation
		// warnings carry.
		Logger.setListener((msg, level) -> {
			if (msg.startsWith("xxx")) {
				warnings.add(msg);
			}
		});
		// Gives one launcher a key with the flag set, which validation must report as exactly one
		// warning. The finally block restores the key and removes the listener, because both are
		// static state shared with other tests.
		StandardEditionCatalog.uninstallEcLauncher.setLauncherKey("uninstall_ec", true);
		try {
			ConstantsGenerator.main(new String[] { "validate" });
		} finally {
			Logger.setListener(null);
			StandardEditionCatalog.uninstallEcLauncher.setLauncherKey(null, false);
		}
		assertEquals(1, warnings.size(), warnings.toString());
		assertTrue(warnings.get(0).startsWith("xxx Wrongly have shortcut id: StandardEditionCatalog, 30,"), warnings.get(0));
	}
}
