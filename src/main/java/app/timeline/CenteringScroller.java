/*
 * Runs on its own thread and scrolls the slider in steps until the thumb's xpoints[2] reaches the
 * panel's horizontal centre. The steps shrink as the distance shrinks, with a 100 ms pause between
 * them.
 */
package app.timeline;

/**
 * Gradually scrolls the panel until the thumb is at the horizontal centre of
 * the panel.
 * 
 */
class CenteringScroller implements Runnable {

  final TimelineSlider panel;

  CenteringScroller(TimelineSlider panel) {
    this.panel = panel;
  }

  public void run() {
    try {
      int lastX = 0;
      do {

        lastX =
            panel.getWidth() / 2;

        int offset = panel.thumb.xpoints[2] - lastX;

        // Step table: a distance of 80 px becomes a step of 15, 20 px becomes 3, and 4 px becomes
        // 1. Distances of 1 or 2 px pass through unchanged, and 0 ends the run.
        if (offset > 100) {
          offset = 20;
        } else if (offset < -100) {
          offset = -20;
        } else if (offset > 50) {
          offset = 15;
        } else if (offset < -50) {
          offset = -15;
        } else if (offset > 25) {
          offset = 7;
        } else if (offset < -25) {
          offset = -7;
        } else if (offset > 12) {
          offset = 3;
        } else if (offset < -12) {
          offset = -3;
        } else if (offset > 6) {
          offset = 2;
        } else if (offset < -6) {
          offset = -2;
        } else if (offset > 2) {
          offset = 1;
        } else if (offset < -2) {
          offset = -1;
        } else if (offset == 0) {
          return;
        }

        panel.scrollBy(offset);
        // A scroll offset at either end, 0 or maxScroll, ends the run.
        if (panel.scrollOffset > 0 && panel.scrollOffset < panel.maxScroll) {
          Thread.sleep(100);
        } else {
          return;
        }

      } while (lastX != panel.thumb.xpoints[2]);
    } catch (InterruptedException e) {

    }
  }
}
