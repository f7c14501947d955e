/*
 * A JButton that SortHeaderRenderer uses as a header cell. When a renderer component has been set,
 * it paints that component at its own bounds first and then the button's text and icon on top of
 * it.
 */
package p.table;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JButton;

/**
 * Header button that paints an optional
 * renderer component below itself.
 */
@SuppressWarnings("serial")
class HeaderButton extends JButton {
   private Component rendererComponent;
   final SortHeaderRenderer owner;

   HeaderButton(SortHeaderRenderer owner) {
      this.owner = owner;
   }

   public void setRendererComponent( Component rendererComponent) {
      this.rendererComponent = rendererComponent;
      // The content area is filled only when the static Nimbus flag is set and no renderer
      // component is given, so a component painted underneath stays visible.
      setContentAreaFilled( SortHeaderRenderer.isNimbus() && rendererComponent == null);
   }

   public Component getRendererComponent() {
      return rendererComponent;
   }

   @Override
   public void paint( Graphics g) {
      Component c = getRendererComponent();
      if( c != null) {
         // The component is given the button's bounds before painting, so it fills the same area.
         c.setBounds( getBounds());
         c.paint( g);
      }
      super.paint( g);
   }
}
