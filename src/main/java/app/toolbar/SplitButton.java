/*
 * Builds a panel from a main button in the center and a drop-down arrow on the east side, with
 * helper listeners writing the shared press, hover and popup flags back into it. Both halves
 * repaint on each flag change and draw their beveled edges from those flags through
 * paintMainBorder and paintArrowBorder. A left release over the enabled main half notifies the
 * registered action listeners, and a left press on the arrow opens the menu supplied by the host.
 * Subclasses can swap either half through the factory methods and react to the popup through the
 * two hooks.
 */
package app.toolbar;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Line2D;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.jvm.IconLoader;

/**
 *     Enhanced-look split button used by toolbars and other UI controls
 */
public class SplitButton extends JPanel {
   /**
    * Null listeners and listeners already registered are ignored, so each listener is told at most
    * once per click. The vector is created on the first add.
    */
   public void addActionListener(ActionListener listener) {
      boolean request = listener != null &&
                        (this.listeners == null || !this.listeners.contains(listener));

      if (request) {
         if (this.listeners == null) {
            this.listeners = new Vector();
         }
         this.listeners.add(listener);
      }
   }

   /**
    * Does nothing before any listener has been added, and removing a listener that was never
    * registered leaves the vector as it was.
    */
   public void removeActionListener(ActionListener listener) {
      if (this.listeners != null) {
         this.listeners.remove(listener);
      }
   }


   /**
    * Asked for its popup menu on every arrow press, so the menu may differ from one press to the
    * next.
    */
   final PopupMenuProvider host;
   /**
    * Set by the arrow press and cleared by the popup listener. While it is true, the arrow paints
    * sunken and the main half paints raised.
    */
   boolean popupShowing = false;
   /**
    * Package-visible so the listeners can repaint both halves. Both are assigned by the factory
    * methods during construction.
    */
   FlatToolButton mainButton, arrowButton;
   private Vector listeners;
   /**
    * The pressed flag is set by a left press on the main half and cleared by its left release, and
    * hovered follows enter and exit on either half.
    */
   private boolean pressed, hovered, leftButtonEntered;
   boolean arrowVisible = true;

   /**
    * Both buttons exist once layoutComponents returns, so every other method may rely on them
    * being non-null.
    */
   public SplitButton(PopupMenuProvider host) {
      this.host = host;
      layoutComponents();
   }

   /**
    * Widths add up and the taller height wins: a 24x24 main half beside a 14x20 arrow gives 38x24.
    */
   public Dimension getPreferredSize() {
      final Dimension mainSize = mainButton.getPreferredSize();
      final Dimension arrowSize = arrowButton.getPreferredSize();
      return new Dimension(mainSize.width + arrowSize.width,
                           Math.max(mainSize.height, arrowSize.height));
   }

   /**
    * A stretching layout can make the panel at most 10 pixels wider than preferred and up to 1000
    * tall.
    */
   public Dimension getMaximumSize() {
      return new Dimension(getPreferredSize().width + 10, 1000);
   }

   private void layoutComponents() {
      setOpaque(false);
      // The center half takes all extra width, while the east arrow keeps its preferred width.
      setLayout(new BorderLayout());

      final Component mainBtn = initMainButton();
      final Component arrowBtn = initArrowButton();

      add(BorderLayout.CENTER, mainBtn);
      add(BorderLayout.EAST, arrowBtn);

      // Rollover and content fill are turned off because the beveled look comes from the two
      // border painters instead.
      mainButton.setRolloverEnabled(false);
      mainButton.setContentAreaFilled(false);
      arrowButton.setRolloverEnabled(false);
      arrowButton.setContentAreaFilled(false);
   }

   private Component initMainButton() {
      mainButton = createMainButton();
      mainButton.setFocusPainted(false);
      mainButton.setMargin(new Insets(0, 0, 0, 0));
      mainButton.setBorderPainted(false);
      // An empty tooltip still registers the button with the tooltip manager, so its
      // getToolTipText(MouseEvent) override, which returns the panel's text, gets called.
      mainButton.setToolTipText("");

      MouseListener listener = new MainButtonMouseListener(this);
      mainButton.addMouseListener(listener);

      return mainButton;
   }

   private Component initArrowButton() {
      String iconName = "uiwidgetIcons/dropDown.gif";
      ImageIcon icon = IconLoader.getInstance().getIcon(iconName);
      arrowButton = createArrowButton(icon);
      arrowButton.setBorderPainted(false);
      arrowButton.setMargin(new Insets(0, 0, 0, 0));
      arrowButton.setFocusPainted(false);
      arrowButton.setToolTipText("");

      MouseListener listener = new ArrowMouseListener(this);
      arrowButton.addMouseListener(listener);
      // Adds 6 pixels of width and 4 of height around the arrow icon, so an 8x4 icon gives a 14x8
      // button.
      Dimension d = new Dimension(icon.getIconWidth() + 6, icon.getIconHeight() + 4);
      arrowButton.setPreferredSize(d);

      return arrowButton;
   }

   void updateHover(MouseEvent e) {
      // remembers whether the left button was already down when the pointer entered
      leftButtonEntered = !pressed && (e.getModifiers() & MouseEvent.BUTTON1_MASK) > 0;

      // Both halves repaint because each one paints from this same shared flag.
      hovered = true;
      mainButton.repaint();
      arrowButton.repaint();
   }

   final void clearHover() {
      hovered = false;
      mainButton.repaint();
      arrowButton.repaint();
   }

   /**
    * Only the main half sets pressed; a press on the arrow opens the menu instead.
    */
   final void pressButton() {
      pressed = true;
      mainButton.repaint();
      arrowButton.repaint();
   }

   /**
    * Fires only for a left release while the button is enabled and still hovered, so moving off
    * the button before releasing cancels the click. Listeners are copied to an array first, so a
    * listener that adds or removes listeners while being notified does not disturb the loop.
    */
   void onMainRelease(MouseEvent e) {
      if (SwingUtilities.isLeftMouseButton(e)) {
         pressed = false;
         mainButton.repaint();
         arrowButton.repaint();

         if (isEnabled() && hovered && listeners != null) {
            final int listenerCount = listeners.size();
            if (listenerCount > 0) {
               // Every listener receives this same event, with id 0 and the command string
               // ActionCommand.
               ActionEvent evt = new ActionEvent(this, 0, "ActionCommand");
               ActionListener[] actionListeners = new ActionListener[listenerCount];
               listeners.toArray(actionListeners);
               for (int i = 0; i < listenerCount; i++) {
                  actionListeners[i].actionPerformed(evt);
               }
            }
         }
      }
   }

   /**
    * Picks one of three bevels: sunken with a heavier left edge while the popup shows, raised when
    * hovered and not pressed, and sunken when pressed and hovered. Otherwise, and whenever the
    * button is disabled, nothing is drawn.
    */
   void paintArrowBorder(Graphics g) {
      if (isEnabled()) {
         if (popupShowing) {
            int width = arrowButton.getWidth();
            int height = arrowButton.getHeight();
            Point tl = new Point(0, 0);
            // The corners sit at width - 1 and height - 1, so the lines fall on the last pixel
            // inside the button.
            Point tr = new Point(width - 1, 0);
            Point bl = new Point(0, height - 1);
            Point br = new Point(width - 1, height - 1);

            g.setColor(Color.gray);
            g.drawLine(tl.x, tl.y, tr.x, tr.y);
            Graphics2D g2d = (Graphics2D) g;
            Line2D line = new Line2D.Double();
            line.setLine(tl, bl);
            // The 1.5 stroke stays set on g, so the white right and bottom lines drawn after it
            // use it too.
            g2d.setStroke(new BasicStroke(1.5f));
            g2d.draw(line);

            g.setColor(Color.white);
            g.drawLine(tr.x, tr.y, br.x, br.y);
            g.drawLine(bl.x, bl.y, br.x, br.y);
         } else if (hovered && !pressed) {
            int width = arrowButton.getWidth();
            int height = arrowButton.getHeight();
            Point tl = new Point(0, 0);
            Point tr = new Point(width - 1, 0);
            Point bl = new Point(0, height - 1);
            Point br = new Point(width - 1, height - 1);
            g.setColor(Color.white);
            g.drawLine(tl.x, tl.y, tr.x, tr.y);
            g.drawLine(tl.x, tl.y, bl.x, bl.y);
            g.setColor(Color.gray);
            g.drawLine(tr.x, tr.y, br.x, br.y);
            g.drawLine(bl.x, bl.y, br.x, br.y);
         } else if (pressed && hovered) {
            int width = arrowButton.getWidth();
            int height = arrowButton.getHeight();
            Point tl = new Point(0, 0);
            Point tr = new Point(width - 1, 0);
            Point bl = new Point(0, height - 1);
            Point br = new Point(width - 1, height - 1);
            g.setColor(Color.gray);
            g.drawLine(tl.x, tl.y, tr.x, tr.y);
            g.drawLine(tl.x, tl.y, bl.x, bl.y);
            g.setColor(Color.white);
            g.drawLine(tr.x, tr.y, br.x, br.y);
            g.drawLine(bl.x, bl.y, br.x, br.y);
         }
      }
   }

   void paintMainBorder(Graphics g) {
      if (isEnabled()) {
         // Because && binds tighter than ||, the raised bevel shows when hovered and not pressed,
         // or at any time the popup shows; pressed and hovered gives the sunken bevel below.
         if (hovered && !pressed || popupShowing) {
            int width = mainButton.getWidth();
            int height = mainButton.getHeight();
            Point tl = new Point(0, 0);
            Point tr = new Point(width - 1, 0);
            Point bl = new Point(0, height - 1);
            Point br = new Point(width - 1, height - 1);
            g.setColor(Color.white);
            g.drawLine(tl.x, tl.y, tr.x, tr.y);
            g.drawLine(tl.x, tl.y, bl.x, bl.y);
            g.setColor(Color.gray);
            g.drawLine(tr.x, tr.y, br.x, br.y);
            g.drawLine(bl.x, bl.y, br.x, br.y);
         } else if (pressed && hovered) {
            int width = mainButton.getWidth();
            int height = mainButton.getHeight();
            Point tl = new Point(0, 0);
            Point tr = new Point(width - 1, 0);
            Point bl = new Point(0, height - 1);
            Point br = new Point(width - 1, height - 1);
            g.setColor(Color.gray);
            g.drawLine(tl.x, tl.y, tr.x, tr.y);
            g.drawLine(tl.x, tl.y, bl.x, bl.y);
            g.setColor(Color.white);
            g.drawLine(tr.x, tr.y, br.x, br.y);
            g.drawLine(bl.x, bl.y, br.x, br.y);
         }
      }
   }

   public void setText(String text) {
      mainButton.setText(text);
   }

   public String getText() {
      return mainButton.getText();
   }

   public Icon getIcon() {
      return mainButton.getIcon();
   }

   public void setIcon(Icon icon) {
      mainButton.setIcon(icon);
      // A non-null icon also stores a preferred size 4 pixels larger each way, such as 20x20 for a
      // 16x16 icon. A null icon leaves the stored size as it was.
      if (icon != null) {
         final int pad = 4;
         setPreferredSize(new Dimension(icon.getIconWidth() + pad, icon.getIconHeight() + pad));
      }
   }

   /**
    * Enables or disables both halves together, and isEnabled below is true only when both are
    * enabled.
    */
   public void setEnabled(boolean enabled) {
      mainButton.setEnabled(enabled);
      arrowButton.setEnabled(enabled);
   }

   public boolean isEnabled() {
      return mainButton.isEnabled() && arrowButton.isEnabled();
   }

   /**
    * Called from the constructor, so an override runs before the subclass's own field
    * initializers.
    */
   protected FlatToolButton createMainButton() {
      return new MainButton(this);
   }

   protected FlatToolButton createArrowButton(ImageIcon icon) {
      return new ArrowButton(this, icon);
   }

   protected void onPopupShown() {
   }

   /**
    * Runs when the popup is about to hide, after popupShowing has been cleared. The cancel
    * callback does not call it.
    */
   protected void onPopupHidden() {
   }

   public void clickArrow() {
      // doClick fires no mouse press, and the menu opens on a press of the arrow
      if (isShowing()) {
         // The synthetic event is a single left-button press on the arrow at 0,0; the listener
         // reads only which button was pressed, so the position does not matter. The isShowing
         // check matters because menu.show places the menu from the main button's screen location.
         new ArrowMouseListener(this).mousePressed(new MouseEvent(arrowButton, MouseEvent.MOUSE_PRESSED,
               System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 0, 0, 1, false, MouseEvent.BUTTON1));
      }
   }

   public void setArrowVisible(boolean b) {
      // Takes effect on the arrow's next paint. The arrow keeps its layout space and its mouse
      // listener either way.
      arrowVisible = b;
   }
}
