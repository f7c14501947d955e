package app.timeline;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Starts and stops dragging of the time pointer of a TimelineSlider.
 * 
 */
class SliderPressListener extends MouseAdapter {

  final TimelineSlider panel;

  /**
   * Creates a new listener for the given panel.
   * 
   * @param panel
   *          the slider to control
   * 
   * @see #panel
   */
  SliderPressListener(TimelineSlider panel) {
    this.panel = panel;
  }

  public void mousePressed(MouseEvent e) {
    panel.mousePoint = e.getPoint();
    panel.requestFocus();

    Point p = e.getPoint();
    if (panel.pointerBounds.contains(p)) {

      panel.hovering = true;

      TimePoint selected = panel.selectedTick();

      // hoverOffset is the mouse distance from the selected tick's on-screen x, so a drag keeps
      // that grip point.
      panel.hoverOffset = e.getX()
          - (selected.time2 - panel.scrollOffset);

    } else if (panel.thumb.contains(p)) {
      panel.hovering = true;
      TimePoint selected = panel.selectedTick();
      panel.hoverOffset = e.getX()
          - (selected.time2 - panel.scrollOffset);

    } else {
      panel.hovering = false;
    }

    if (panel.hovering) {

      // A new DragScroller thread is started per press. It runs until release clears hovering.
      Thread dragger = new Thread(new DragScroller(panel));
      dragger.start();

    }
  }

  public void mouseReleased(MouseEvent e) {
    panel.hovering = false;
    panel.mousePoint = null;
    panel.pressOffset = 0;
    // Release commits the selection. The model fires an event only if the index is in range.
    panel.model.setPointer(panel.getSelectedIndex());
    panel.repaint();
    panel.autoScrollIfNeeded();
  }

}
