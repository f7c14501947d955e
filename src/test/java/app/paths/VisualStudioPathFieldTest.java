/*
 * Checks that the path field starts at the folder passed in and that, after configure, it selects
 * another folder the installer reports. The installer is stubbed so that its two path methods
 * return folders under a temporary directory, and these folders are never created.
 */
package app.paths;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ide.VisualStudioInstaller;

class VisualStudioPathFieldTest {

	@TempDir
	File tmp;

	@Test
	void offersTheVisualStudioFoldersFoundAndSelectsTheChosenOne() {
		final File vs2010 = new File(tmp, "Microsoft Visual Studio 10.0/Common7/IDE");
		final File vs2013 = new File(tmp, "Microsoft Visual Studio 12.0/Common7/IDE");
		VisualStudioInstaller installer = new VisualStudioInstaller() {
			public String getVs2010Path() {
				return vs2010.getPath();
			}

			public String getVs2013Path() {
				return vs2013.getPath();
			}
		};

		VisualStudioPathField field = new VisualStudioPathField("jaltator_integration_vs", vs2010, installer);
		assertEquals(vs2010.getPath(), field.getPath());

		// After configure, the field holds the second reported folder instead of the one it was
		// built with.
		field.configure(installer, tmp);
		assertEquals(vs2013.getPath(), field.getPath());
	}
}
