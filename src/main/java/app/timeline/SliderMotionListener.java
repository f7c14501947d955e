package app.timeline;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Moves the time pointer of a TimelineSlider while it is dragged and updates
 * the cursor while the mouse is over the pointer.
 * 
 */
class SliderMotionListener extends MouseMotionAdapter {

  final TimelineSlider panel;

  /**
   * Creates a new listener for the given panel.
   * 
   * @param panel
   *          the slider to control
   * 
   * @see #panel
   */
  SliderMotionListener(TimelineSlider panel) {
    this.panel = panel;
  }

  public void mouseDragged(MouseEvent e) {

    if (panel.hovering) {

      panel.mousePoint = e.getPoint();

      // Within 30 px of the left edge, the speed is the sum 1+…+j of the depth into that band,
      // with j capped at 30. A depth of 3 gives 6, and the cap gives 465.
      if (e.getX() - panel.hoverOffset < 30) {
        int offset = (e.getX() - panel.hoverOffset) - 30;
        int j = Math.min(offset * -1, 30);
        int total = 0;
        for (int i = 1; i <= j; i++) {
          total += i;
        }

        panel.pressOffset = -1 * total;
      } else if (e.getX() - panel.hoverOffset > panel.getWidth() - 30) {
        // Mirrors the left edge band, with a positive speed.
        int offset = (panel.getWidth() - (e.getX() - panel.hoverOffset)) - 30;
        int j = Math.min(offset * -1, 30);
        int total = 0;
        for (int i = 1; i <= j; i++) {
          total += i;
        }
        panel.pressOffset = total;

      } else {
        // Outside both bands, scrolling stops and the drag selects the index under the mouse.
        panel.pressOffset = 0;

        panel.updateSelection(
            panel.indexAt(e.getX(),
                panel.hoverOffset),
            true);
      }

    }

    panel.repaint();
  }

  public void mouseMoved(MouseEvent e) {
    Point p = e.getPoint();
    if (panel.pointerBounds.contains(p) ||
        panel.thumb.contains(p)) {
      panel.setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));

    } else {
      panel.setCursor(Cursor.getDefaultCursor());
    }
  }
}
