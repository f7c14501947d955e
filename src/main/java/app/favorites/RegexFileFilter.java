package app.favorites;

import java.io.File;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and the files whose name matches a regular expression.
 */
public class RegexFileFilter extends FileFilter {
	private Pattern pattern;
	private boolean showHiddenFiles = true;

	/** @throws java.util.regex.PatternSyntaxException if the expression is not valid */
	public void setPattern(String regex) {
		pattern = Pattern.compile(regex);
	}

	public void setShowHiddenFiles(boolean show) {
		showHiddenFiles = show;
	}

	public boolean accept(File f) {
		if (!showHiddenFiles && f.isHidden())
			return false;
		// Folders always pass, and matches() needs the whole name to match. setPattern must run
		// before accept or getDescription.
		return f.isDirectory() || pattern.matcher(f.getName()).matches();
	}

	public String getDescription() {
		return pattern.pattern();
	}
}
