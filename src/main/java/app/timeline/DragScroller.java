package app.timeline;

/**
 * While the panel.hovering flag is true, continuously scrolls the viewport
 * according to the panel.pressOffset value.
 * 
 */
class DragScroller implements Runnable {

  final TimelineSlider panel;

  DragScroller(TimelineSlider panel) {
    this.panel = panel;
  }

  public void run() {
    try {
      // Runs until mouseReleased clears hovering. A pressOffset of 0 scrolls nothing while the
      // mouse is away from the edges.
      while (panel.hovering) {
        panel.scrollBy(panel.pressOffset);
        Thread.sleep(100);
      }
    } catch (InterruptedException e) {

    }
  }
}
