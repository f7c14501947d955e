/*
 * Draws the small close button in a tab heading and closes that tab when clicked. It never stores
 * a tab index: each time it asks the owning tabbed pane where its TabComponent currently sits and
 * passes that index to the component's TabCloseListener. The rounded grey background and white
 * cross appear only while the border flag, rollover or press is on. TabHoverListener and
 * TabComponentExitListener switch the border flag as the pointer moves over the pane.
 */
package p.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicButtonUI;

import app.i18n.LanguageManager;

class CloseTabButton extends JButton implements ActionListener {
  /**
   * All three colours are the same grey at rising opacity. In paintComponent the later checks
   * overwrite the colour, so pressed wins over rollover, and rollover wins over border.
   */
  private Color borderColor = new java.awt.Color(128, 128, 128, 128);
  private Color rolloverColor = new java.awt.Color(128, 128, 128, 192);
  private Color pressedColor = new java.awt.Color(128, 128, 128, 224);
  final TabComponent tabComponent;
  public CloseTabButton(TabComponent tabComponent) {
    this.tabComponent = tabComponent;
    int size = 16;
    setPreferredSize(new Dimension(size, size));
    setToolTipText("close this tab");
    // Make the button look the same for all Laf's
    setUI(new BasicButtonUI());
    // Make it transparent
    setContentAreaFilled(false);
    // No need to be focusable
    setFocusable(false);
    // The border is never drawn as a border. Instead, isBorderPainted is read in paintComponent as
    // a flag meaning the pointer is over this tab.
    setBorder(null);
    setBorderPainted(false);
    // Making nice rollover effect
    // we use the same listener for all buttons
    addMouseListener(TabComponent.CLOSE_BUTTON_ROLLOVER_LISTENER);
    setRolloverEnabled(true);
    // Close the proper tab by clicking the button
    addActionListener(this);
  }
  public String getToolTipText() {
    // The index is looked up on each call, so the tip stays right after tabs are dragged or
    // closed. A result of -1 means the heading is not in the pane, and the tip set in the
    // constructor is used.
    int i = tabComponent.tabbedPane.indexOfTabComponent(tabComponent);
    if (i != -1) {
        return LanguageManager.getInstance().translateWithArg(
          "Close {0}",
          tabComponent.tabbedPane.getTitleAt(i)
        );
    }
    return super.getToolTipText();
  }
  public void actionPerformed(ActionEvent e) {
    int i = tabComponent.tabbedPane.indexOfTabComponent(tabComponent);
    if (i != -1) {
      // The button removes nothing itself; the listener decides what closing means.
      tabComponent.listener.closeTab(i);
    }
  }
  // We don't want to update UI for this button
  public void updateUI() {}
  // Paint the cross
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D) g.create();
    // Antialias the drawing
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    // If none of the three states holds, only the transparent default painting happens.
    boolean doDrawButton = false;
    if (isBorderPainted()) {
      g2.setColor(borderColor);
      doDrawButton = true;
    }
    if (getModel().isRollover()) {
      g2.setColor(rolloverColor);
      doDrawButton = true;
    }
    if (getModel().isPressed()) {
      g2.setColor(pressedColor);
      doDrawButton = true;
    }
    if (doDrawButton) {
      int margin = 0;
      g2.fillRoundRect(margin, margin, getWidth(), getHeight(), 5, 5);
      g2.setStroke(new BasicStroke(2));
      g2.setColor(Color.WHITE);
      // On a 16-pixel button, getWidth() - delta - 1 is 5, so the strokes run from (10,10) to
      // (5,5) and from (5,10) to (10,5).
      int delta = 10;
      g2.drawLine(delta, delta, getWidth() - delta - 1, getHeight() - delta - 1);
      g2.drawLine(getWidth() - delta - 1, delta, delta, getHeight() - delta - 1);
      g2.dispose();
    }
  }
}
