package p.ui;

import javax.swing.UIManager;

// Sort arrow for table headers, UP = 0 (ascending) or DOWN = 1 (descending); drawn darker while pressed.
// Arrows are drawn flat, so raised makes no difference.
public class SortArrowIcon extends TriangleIcon {
  public SortArrowIcon(int direction, boolean raised, boolean pressed) {
    super(UIManager.getColor(pressed ? "controlDkShadow" : "controlShadow"), 7, direction);
  }
}
