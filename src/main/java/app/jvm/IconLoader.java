/*
 * Looks up icons and resource streams through the class loader that loaded IconLoader, so paths
 * are class-path names with no leading slash. A missing icon is logged and returned as null.
 */
package app.jvm;

import java.io.InputStream;
import java.net.URL;

import javax.swing.ImageIcon;

/** Loads icons and other resources from the class path. */
public class IconLoader {
	private static final IconLoader instance = new IconLoader();

	public static IconLoader getInstance() {
		return instance;
	}

	public ImageIcon getIcon(String path) {
		URL url = IconLoader.class.getClassLoader().getResource(path);
		if (url == null) {
			Logger.logWarning("Icon not found: " + path);
			return null;
		}
		return new ImageIcon(url);
	}

	public InputStream getResourceAsStream(String path) {
		return IconLoader.class.getClassLoader().getResourceAsStream(path);
	}
}
