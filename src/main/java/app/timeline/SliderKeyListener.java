package app.timeline;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Moves the time pointer of a TimelineSlider with the left and right arrow
 * keys.
 * 
 */
class SliderKeyListener implements KeyListener {

  final TimelineSlider panel;

  /**
   * Creates a new listener for the given panel.
   * 
   * @param panel
   *          the slider to control
   * 
   * @see #panel
   */
  SliderKeyListener(TimelineSlider panel) {
    this.panel = panel;
  }

  public void keyTyped(KeyEvent e) {

  }

  public void keyReleased(KeyEvent e) {
    // The model is updated only on release, so holding an arrow key moves the selection without a
    // model event per step.
    panel.model.setPointer(panel.getSelectedIndex());
    panel.autoScrollIfNeeded();

  }

  public void keyPressed(KeyEvent e) {

    if (e.getKeyCode() == KeyEvent.VK_LEFT) {

      // Clamped so the selection never goes below index 0.
      int time =
          Math.max(panel.getSelectedIndex() - 1, 0);
      panel.updateSelection(time, false);
      panel.repaint();
    } else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {

      int time =
          Math.min(panel.getSelectedIndex() + 1, panel.model.getRevisionCount() - 1);
      panel.updateSelection(time, false);
      panel.repaint();
    }
  }

}
