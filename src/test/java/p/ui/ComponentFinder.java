package p.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.AbstractButton;

/** Finds components in the showing windows, for GUI tests. */
public class ComponentFinder {

  /** The first component of the type under root (root included) that passes the test, or null. */
  public static <T> T find(Component root, Class<T> type, Predicate<T> test) {
    // The search is depth-first with the root checked before its children, so the first match in
    // component order wins.
    if (type.isInstance(root) && test.test(type.cast(root))) {
      return type.cast(root);
    }
    if (root instanceof Container) {
      for (Component c : ((Container) root).getComponents()) {
        T found = find(c, type, test);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  public static AbstractButton button(Component root, String text) {
    return find(root, AbstractButton.class, b -> text.equals(b.getText()));
  }

  /** Waits up to 10 s for a showing window that holds a component of the type. */
  public static <T> T waitFor(Class<T> type) throws InterruptedException {
    // 200 rounds of 50 ms give the 10 s limit.
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        // Only showing windows and components count, so a hidden popup from earlier is not
        // returned.
        T found = w.isShowing() ? find(w, type, t -> ((Component) t).isShowing()) : null;
        if (found != null) {
          return found;
        }
      }
      Thread.sleep(50);
    }
    // Failing here fails the test instead of passing null on.
    throw new AssertionError("no window shows a " + type.getSimpleName());
  }
}
