package app.installer4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class CommandLineArgsTest {

	@Test
	void parsesAndReserialisesTheOptions() {
		CommandLineArgs args = new CommandLineArgs(new String[] { "-process", "-q", "-server=http://127.0.0.1:1/u/",
				"-directory=/opt/p", "-productName=ag", "-updateindex=2", "-autoUpdate=12.0;20140101",
				"-proxyEnabled=true", "-proxyHost=h", "-proxyPort=81" });
		assertTrue(args.isProcessRequested() && args.isQuiet() && args.isAutoUpdate());
		assertEquals("12.0", args.getAutoUpdateValue());
		assertEquals("20140101", args.getAutoUpdateExtra());
		assertEquals('e', args.getProductCode());
		assertEquals("http://www.vendor.example/download/productpatch/jaltator.jsp", args.getPatchServerPath());

		List<String> again = Arrays.asList(args.toArgs());
		assertTrue(again.containsAll(Arrays.asList("-updateindex=3", "-process", "-q", "-server=http://127.0.0.1:1/u/",
				"-directory=/opt/p", "-productName=ag", "-proxyHost=h", "-proxyPort=81", "-autoUpdate=12.0")), again.toString());
		assertEquals(4, new CommandLineArgs(args.toArgs()).updateIndex);
	}
}
