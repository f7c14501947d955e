/*
 * Checks that arrow keys move the pointer of a slider built over a time model. The helper builds
 * entries valued from 100 with dates one day apart, sizes the slider and paints it once. Key
 * presses go straight to the slider's registered key listeners.
 */
package app.timeline;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.Date;

import org.junit.jupiter.api.Test;

class TimelineSliderTest {

  private static TimelineSlider slider(int revisions) {
    TimedEntry[] entries = new TimedEntry[revisions];
    for (int i = 0; i < revisions; i++) {
      // Entry i gets value 100 + i and a date (revisions - i) days back, so the dates ascend and
      // the last one is a day old.
      entries[i] = new TimedEntry(100 + i, new Date(System.currentTimeMillis() - (revisions - i) * 86400000L));
    }
    TimelineSlider slider = new TimelineSlider(new TimeModel(entries));
    slider.setSize(300, 60);
    // Painting once into an off-screen image runs the painting code for each case, including a
    // model with no entries.
    slider.paint(new BufferedImage(300, 60, BufferedImage.TYPE_INT_RGB).getGraphics());
    return slider;
  }

  private static void press(TimelineSlider slider, int key) {
    KeyEvent e = new KeyEvent(slider, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
    for (KeyListener l : slider.getKeyListeners()) {
      l.keyPressed(e);
      l.keyReleased(e);
    }
  }

  @Test
  void arrowKeysMoveThePointerOfTheModel() {
    TimelineSlider slider = slider(30);
    press(slider, KeyEvent.VK_RIGHT);
    press(slider, KeyEvent.VK_RIGHT);
    press(slider, KeyEvent.VK_LEFT);
    // Two rights and one left leave the pointer at index 1, whose entry was given value 101.
    assertEquals(1, slider.model.getPointer());
    assertEquals(101, slider.getSelectedValue());
  }

  @Test
  void emptyModelPaintsAndTakesKeys() {
    TimelineSlider slider = slider(0);
    press(slider, KeyEvent.VK_RIGHT);
    // With no entries, a right arrow leaves the pointer at 0.
    assertEquals(0, slider.model.getPointer());
  }
}
