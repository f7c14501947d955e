/*
 * Checks that CommandLineArgs parses its options, splits the autoUpdate value and writes the
 * options back through toArgs. It also checks that choosing a local update source replaces -server
 * with -local in the rewritten arguments.
 */
package app.installer4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.server.ServerInfo;

class CommandLineArgsTest {

	@Test
	void parsesAndReserialisesTheOptions() {
		// The autoUpdate value splits at the semicolon: 12.0 comes back from getAutoUpdateValue
		// and the rest from getAutoUpdateExtra.
		CommandLineArgs args = new CommandLineArgs(new String[] { "-process", "-q", "-server=http://127.0.0.1:1/u/",
				"-directory=/opt/p", "-productName=ag", "-updateindex=2", "-autoUpdate=12.0;20140101",
				"-proxyEnabled=true", "-proxyHost=h", "-proxyPort=81" });
		assertTrue(args.isProcessRequested() && args.isQuiet() && args.isAutoUpdate());
		assertEquals("12.0", args.getAutoUpdateValue());
		assertEquals("20140101", args.getAutoUpdateExtra());
		assertEquals('e', args.getProductCode());
		assertEquals("http://www.vendor.example/download/productpatch/jaltator.jsp", args.getPatchServerPath());

		List<String> again = Arrays.asList(args.toArgs());
		// Only the value part of autoUpdate is written back, and the proxy host and port are kept.
		assertTrue(again.containsAll(Arrays.asList("-updateindex=3", "-process", "-q", "-server=http://127.0.0.1:1/u/",
				"-directory=/opt/p", "-productName=ag", "-proxyHost=h", "-proxyPort=81", "-autoUpdate=12.0")), again.toString());
		// The index rises by one per round: 2 given, -updateindex=3 written, and 4 in updateIndex
		// once that output is parsed again.
		assertEquals(4, new CommandLineArgs(args.toArgs()).updateIndex);
	}

	@Test
	void aChosenLocalSourceReplacesTheServerGivenAtStart() throws Exception {
		CommandLineArgs args = new CommandLineArgs(new String[] { "-process", "-server=http://127.0.0.1:1/u/" });
		// A relative folder is enough; the source only needs a file URL and a path.
		File folder = new File("updates");
		args.applyUpdateSource(ServerInfo.fromFile(folder.toURI().toURL(), folder.getPath(), false));
		List<String> again = Arrays.asList(args.toArgs());
		assertFalse(again.contains("-server=http://127.0.0.1:1/u/"), again.toString());
		assertTrue(again.contains("-local=" + args.getLocal()), again.toString());
	}
}
