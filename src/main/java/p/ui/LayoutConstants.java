package p.ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * This interface represents constants for commonly used
 * values that may be set in the look and feel of the
 * application.
 */
public interface LayoutConstants {
  // A one-pixel empty border.
  public Border EMPTY_BORDER = new EmptyBorder(1, 1, 1, 1);
  // Spacing in pixels.
  public int SMALL_SPACING = 6;
  /**
   * Interface fields are implicitly public static final, so these act as shared constants.
   */
  public int TINY_SPACING = 2;
  public int LARGE_SPACING = 10;
  // Pixel spacing used for the dialog border.
  public int DIALOG_SPACING = 10;
  public int MEDIUM_SPACING = 8;
  /**
   * Built from DIALOG_SPACING, so changing that value changes all four sides of this border.
   */
  public Border DIALOG_BORDER = BorderFactory.createEmptyBorder(
    DIALOG_SPACING,
    DIALOG_SPACING,
    DIALOG_SPACING,
    DIALOG_SPACING
  );
  public String UNSPECIFIED_TEXT = "<Unspecified>";
  public int DEFAULT_PADDING = 2;
}
