/*
 * Checks that runMain finds a class by its binary name, here MainLauncherTest$Target, and calls
 * its static main with the given arguments.
 */
package app.by;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class MainLauncherTest {
	static String[] received;

	public static class Target {
		public static void main(String[] args) {
			received = args;
		}
	}

	@Test
	void runsMainOfClassFoundByName() throws Exception {
		MainLauncher.runMain(Target.class.getName(), new String[] { "-shutdown" });
		assertArrayEquals(new String[] { "-shutdown" }, received);
	}
}
