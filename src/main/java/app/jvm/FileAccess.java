package app.jvm;

import java.io.File;
import java.nio.file.Files;

/** Write-access check of a file or folder; a path not created yet is checked on its nearest existing parent. */
public class FileAccess {
	public static boolean checkAccess(String path) {
		File f = new File(path).getAbsoluteFile();
		while (f != null && !f.exists())
			f = f.getParentFile();
		return f != null && Files.isWritable(f.toPath());
	}
}
