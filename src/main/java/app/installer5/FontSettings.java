package app.installer5;

import java.io.File;

/**
 * Font settings found by the environment check: the file listing the fonts the product must not load.
 */
public class FontSettings {
  private File ignoredFontsFile;

  public void setIgnoredFontsFile(File file) {
    ignoredFontsFile = file;
  }
}
