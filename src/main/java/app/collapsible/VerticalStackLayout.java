/*
 * Stacks children top to bottom at their preferred heights on top of a Y-axis BoxLayout, and
 * resizes the container to their summed height.
 */
package app.collapsible;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BoxLayout;

class VerticalStackLayout extends BoxLayout {

  public VerticalStackLayout(StepPanel owner, Container target) {
    super(target, BoxLayout.Y_AXIS);
    this.owner = owner;
  }
  
  @Override
  public Dimension preferredLayoutSize(Container target) {
    // Preferred height is the sum of the children's preferred heights; only the width comes from
    // BoxLayout.
    int rootPanelPref = 0;
    Component[] comps = target.getComponents();
    int cnt = comps == null? 0: comps.length;
    for(int i = 0; i < cnt; i++){
      Component c = comps[i];
      
      Dimension dim = c.getPreferredSize();
      // Each child is also resized to its preferred height here.
      c.setSize(c.getWidth(), dim.height);
      rootPanelPref+= dim.height;
    }

    Dimension dim = super.preferredLayoutSize(target);
    Dimension pref = new Dimension(dim.width, rootPanelPref);
    
    return pref;
  }

  @Override
  public void layoutContainer(Container target) {
    // BoxLayout runs first; the loop then replaces every position: children of heights 30 and 50
    // land at y 0 and 30, and the container becomes 80 high.
    super.layoutContainer(target);
    // stack the components vertically at their preferred heights
    int totHgt = 0;
    Component[] comps = target.getComponents();
    int cnt = comps == null ? 0 : comps.length;
    for (int i = 0; i < cnt; i++) {
      Component c = comps[i];
      Dimension dim = c.getPreferredSize();
      c.setLocation(0, totHgt);
      c.setSize(c.getWidth(), dim.height);
      totHgt += dim.height;
    }
    target.setSize(target.getWidth(), totHgt);
  }
  
  
  final StepPanel owner;

}
