package p.ui;

import java.awt.FlowLayout;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

// A component that will be used as a tab heading.
public class TabComponent extends JPanel {
  final JTabbedPane tabbedPane;
  final TabCloseListener listener;
  JButton closeButton;
  public TabComponent(final JTabbedPane tabbedPane, TabCloseListener listener) {
    // Centered flow layout without gaps
    super(new FlowLayout(FlowLayout.CENTER, 0, 0));
    // Fails early with a clear message, since the listeners below are registered on the pane right
    // away.
    if (tabbedPane == null) { throw new NullPointerException("TabbedPane is null"); }
    // Assigned before the label and button are created, because their methods read tabbedPane.
    this.tabbedPane = tabbedPane;
    this.listener = listener;
    // Each tab adds its own hover and exit listeners to the pane. These show this tab's close
    // button background only while the pointer is over this tab.
    tabbedPane.addMouseMotionListener(new TabHoverListener(this, tabbedPane));
    tabbedPane.addMouseListener(new TabComponentExitListener(this));
    setOpaque(false);
    
    // Make JLabel read title and icon from JTabbedPane.
    JLabel label = new TabTitleLabel(this, tabbedPane);
    add(label);
    // Add more space between label and close button.
    label.setBorder(BorderFactory.createEmptyBorder(
      0, 0, 0, 5
    ));
    // Tab button.
    closeButton = new CloseTabButton(this);
    add(closeButton);
    // Add more space to the top of the component.
    setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
  }
  /**
   * One listener shared by all close buttons.
   */
  final static MouseListener CLOSE_BUTTON_ROLLOVER_LISTENER =
    new CloseButtonRolloverListener();
}
