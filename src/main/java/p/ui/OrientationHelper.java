/*
 * Applies right-to-left orientation to components only when a marker file exists in the user's
 * home directory.
 */
package p.ui;

import java.awt.ComponentOrientation;
import java.io.File;

import javax.swing.JComponent;

public class OrientationHelper {
  private static boolean rightToLeft;
  public static void applyOrientation(JComponent component) {
    if (rightToLeft) {
      component.applyComponentOrientation(
        ComponentOrientation.RIGHT_TO_LEFT
      );
    }
  }
  static {
    // Checked once when the class loads, so adding or deleting the file takes effect only in a new
    // JVM.
    rightToLeft = new File(
      System.getProperty("user.home"),
      "exampleapp/textRightToLeft.option"
    ).exists();
  }
}
