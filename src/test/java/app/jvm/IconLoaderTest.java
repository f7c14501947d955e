/*
 * Loads a PNG from the class path through the icon loader singleton and checks that it is 16
 * pixels wide.
 */
package app.jvm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class IconLoaderTest {
	@Test
	void loadsIconFromClassPath() {
		assertEquals(16, IconLoader.getInstance().getIcon("icon/VPLogo.png").getIconWidth());
	}
}
