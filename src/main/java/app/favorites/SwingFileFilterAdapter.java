/*
 * Lets a Swing file filter be used where a java.io FileFilter is expected, by delegating accept
 * unchanged.
 */
package app.favorites;

import java.io.File;
import java.io.FileFilter;

final class SwingFileFilterAdapter implements FileFilter {
	final javax.swing.filechooser.FileFilter filter;

	SwingFileFilterAdapter(javax.swing.filechooser.FileFilter filter) {
		this.filter = filter;
	}

	@Override
	public boolean accept(File f) {
		return filter.accept(f);
	}
}
