/*
 * Runs the nested Child main in a forked JVM through a JavaExecution. It checks that the argument,
 * the VM property and the working directory take effect. It also checks that standard output and
 * standard error lines reach the observer separately.
 */
package app.exec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaExecutionTest {

	public static class Child {
		public static void main(String[] args) {
			System.out.println(args[0] + " " + System.getProperty("greeting"));
			// Prints only the last name of the working directory, which must match the temp
			// directory.
			System.out.println(new File(System.getProperty("user.dir")).getName());
			System.err.println("problem");
		}
	}

	@Test
	void forkedMainSendsItsOutputLinesToTheContext(@TempDir File dir) throws Exception {
		final List<String> out = new ArrayList<String>();
		final List<String> err = new ArrayList<String>();
		JavaExecution java = ExecuteManager.getInstance().createJavaExecutionDefault();
		java.reset();
		// The class path is the location Child was loaded from, so the forked JVM can load it.
		java.setClasspath(new String[] { new File(Child.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath() });
		java.setVmArguments(new String[] { "-Dgreeting=world" });
		java.setMainClass(Child.class);
		java.setArguments(new String[] { "hello" });
		java.setWorkingDirectory(dir.getAbsolutePath());
		java.setObserver(new ExecutionContext() {
			public void onOutput(String line) {
				out.add(line);
			}

			public void onError(String line) {
				err.add(line);
			}
		});

		// exitValue throws if the process is still running, so execute(true) must have waited for
		// it to end.
		assertTrue(java.execute(true));

		assertEquals(0, java.getProcess().exitValue());
		// hello comes from the argument and world from -Dgreeting. The second line is the temp
		// directory's name.
		assertEquals(List.of("hello world", dir.getName()), out);
		assertEquals(List.of("problem"), err);
	}

}
