package p.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Gives a group of components a shared minimum preferred width, such as a row of buttons.
 * Components added after setWidth get that width at once.
 */
public class ComponentWidthSynchronizer {
  public static final int DEFAULT_WIDTH = 75;
  private Vector components = new Vector();
  /**
   * -1 means no width has been set yet, so addComponent leaves new components unchanged.
   */
  private int targetWidth = -1;
  public ComponentWidthSynchronizer() {
    // Nothing to do.
  }
  public void setComponents(JComponent[] objects) {
    components.clear();
    addAll(objects);
  }
  public void addAll(JComponent[] objects) {
    for (int i = 0; i < objects.length; i++) {
      addComponent(objects[i]);
    }
  }
  /**
   * Replaces the list with the buttons found in the container, plus the container itself when it
   * is a button.
   */
  public void resetFrom(Container container, boolean includeContainer) {
    components.clear();
    // If it is a button, add it to the list.
    if (container instanceof AbstractButton) {
      addComponent((JComponent)container);
    }
    // Collect buttons.
    collectButtons(container);
  }
  private void collectButtons(Container container) {
    Component[] children = container.getComponents();
    for (int i = 0; i < children.length; i++) {
      // If it is a button, add it to the list.
      if (children[i] instanceof AbstractButton) {
        addComponent((JComponent)children[i]);
      }
      // Look into the panels that hold buttons, not into the parts of combo boxes or spinners.
      else if (children[i] instanceof JPanel || children[i] instanceof Box) {
        collectButtons((Container)children[i]);
      }
    }
  }
  public void addComponent(JComponent button) {
    // Add the button to the button list.
    components.add(button);
    // Have we already synchronized on a width?
    if (targetWidth != -1) {
      applyWidth(button);
    }
  }
  /**
   * Removing a component does not restore its earlier preferred size.
   */
  public void removeComponent(JComponent obj) {
    components.remove(obj);
  }
  public void setWidth(int width) {
    // Save a copy of the new width.
    targetWidth = width;
    // Enumerate the components.
    for (java.util.Enumeration e = components.elements(); e.hasMoreElements(); ) {
      Object object = e.nextElement();
      if (object instanceof JComponent) {
        applyWidth((JComponent)object);
      }
    }
  }
  /**
   * Only ever widens. With a target of 75, a button preferring 60 becomes 75 and one preferring 90
   * stays at 90. A later, smaller width does not shrink a component that was already widened, and
   * the height is kept.
   */
  private void applyWidth(JComponent object) {
    // Save the current preferred height.
    Dimension bounds = object.getPreferredSize();
    // Change the button's width.
    // The new width is overridden if the
    // actual content is too large.
    int proposedWidth = Math.max(targetWidth, bounds.width);
    object.setPreferredSize(
      new Dimension(proposedWidth, bounds.height)
    );
    // Re-layout the button.
    Container parent = object.getParent();
    if (parent != null) {
      parent.doLayout();
    }
  }
}
