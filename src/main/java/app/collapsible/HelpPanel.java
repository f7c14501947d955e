package app.collapsible;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import app.components.ComponentFactory;
import app.ui.FixedStyleComponent;
import app.jvm.IconLoader;
import app.toolbar.FlatToolButton;

/**
 * Utility class with routines to add a help panel with a grey text to the bottom of any Component.
 * 
 */
public class HelpPanel {

	/**
	 * Create a help panel with the specified component and text.
	 * 
	 * @param component
	 *          component to add on to
	 * @param text
	 *          help panel text
	 * @return JPanel help panel 
	 */
	public static JPanel createHelpPanel(JComponent component, String text) {
	  // A JTextArea always fills the width; a JTextField fills only when it has no column count.
	  boolean textAreaOrTextField = false;
	  if(component instanceof JTextArea){
	    textAreaOrTextField = true;	    
	  }else if(component instanceof JTextField){
	    textAreaOrTextField = ((JTextField)component).getColumns() > 0 ? false : true;
	  }
	  return createHelpPanelWithWrap(component, text, textAreaOrTextField);
	}

	/**
	 * Create a help panel with the specified component and text.
	 * 
	 * @param component
	 *          component to add on to
	 * @param text
	 *          help panel text
	 * @param wrapHorizontally
	 *          whether the component fills the width
	 * @return JPanel help panel 
	 */
	public static JPanel createHelpPanelWithWrap(JComponent component, String text, boolean wrapHorizontally) {
	  JTextArea textArea = ComponentFactory.createTextArea(text);
	  return new HelpPanel(component, textArea, wrapHorizontally ? LAYOUT_FILL : LAYOUT_DEFAULT).getPanel();
	}

	/**
	 * Create a help panel with the specified component and text.
	 * 
	 * @param component
	 *          component to add on to
	 * @param text
	 *          help panel text
	 * @param layout
	 *          layout type
	 * @return JPanel help panel
	 */
	public static JPanel createHelpPanelWithLayout(JComponent component, String text, int layout) {
		JTextArea textArea = ComponentFactory.createTextArea(text);
		return new HelpPanel(component, textArea, layout).getPanel();
	}
	
	/**
	 * Create a panel with the specified component and content.
	 * 
	 * @param component
	 *          component to add on to
	 * @param content
	 *          panel to add below the component
	 * @return JPanel help panel 
	 */
	public static JPanel createPanelWithHelp(JComponent component, JComponent content) {
	  int layout = HelpPanel.LAYOUT_DEFAULT;
    if(component instanceof JTextArea){
      layout = HelpPanel.LAYOUT_FILL;
    }else if(component instanceof JTextField){
      layout = ((JTextField)component).getColumns() > 0 ? HelpPanel.LAYOUT_DEFAULT : HelpPanel.LAYOUT_FILL;
    }
	  return createPanel(component, content, layout);
	}
	
	/**
	 * Create a panel with the specified component and content.
	 * 
	 * @param component
	 *          component to add on to
	 * @param content
	 *          panel to add below the component
	 * @return JPanel help panel 
	 */
	public static JPanel createPanel(JComponent component, JComponent content, int layout) {
		return newBuilder(component, content, layout).getPanel();
	}

	public static HelpPanel newBuilder(JComponent component, JComponent content, int layout) {
		return new HelpPanel(component, content, layout);
	}

	public static HelpPanel newIconBuilder(JComponent component, JComponent content) {
		return new HelpPanel(component, content, LAYOUT_ICON);
	}
	
	/**
	 * The content starts hidden; toggle shows and animates it. LAYOUT_ICON skips help styling, so
	 * its content keeps its own font and color.
	 */
	private HelpPanel(JComponent component, JComponent content, int layout) {
		this.panel = new JPanel();
		panel.setOpaque(false);
		//change look of inner content
		if(layout != LAYOUT_ICON){
			styleComponents(content);
		}
		this.content = new CollapsePanel(content);
		this.content.setVisible(false);
		Icon icon = layout==LAYOUT_ICON ? new TriangleIcon(this.content) : 
		  								     IconLoader.getInstance().getIcon("update2/Help.png");
		// button
		FlatToolButton helpButton = new FlatToolButton(icon);
		//set the layout
		GridBagLayout layoutManager = new GridBagLayout();
		// One constraints object is reused; setConstraints stores a copy, so each component keeps
		// the values set before its call.
		GridBagConstraints constraints = new GridBagConstraints();
		panel.setLayout(layoutManager);

    //organize based on layout
    if (layout == LAYOUT_RIGHT) {
      constraints.weightx = 1.0;
      constraints.anchor = GridBagConstraints.EAST;
    }else if (layout == LAYOUT_FILL) {
      constraints.weightx = 1.0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
    } else if (layout == LAYOUT_ICON) {
      constraints.weightx = 1.0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
    } else {
      constraints.anchor = GridBagConstraints.WEST;
    }
		//constraints for the component
		layoutManager.setConstraints(component, constraints);
		// set constraints for toggle button
		constraints.insets.left = 2;
		if(layout == LAYOUT_DEFAULT || layout == LAYOUT_RIGHT){
		  constraints.weightx = 1.0;
		  constraints.anchor = GridBagConstraints.WEST;
		}else{
  		// Resets the fill taken over from the component so the button keeps its own size.
  		constraints.fill = GridBagConstraints.NONE;
  		constraints.weightx = 0;
		}
	  constraints.anchor = GridBagConstraints.NORTHWEST;
		if (layout != LAYOUT_ICON) {
			constraints.gridwidth = GridBagConstraints.REMAINDER;
		} else {
			// With LAYOUT_ICON the button is added first and takes the cell before the component,
			// which then ends the row.
			constraints.gridwidth = GridBagConstraints.RELATIVE;
		}
		layoutManager.setConstraints(helpButton, constraints);
		// constraints for the collapsible content
		constraints.fill = GridBagConstraints.BOTH;
		// The content row takes all extra vertical space.
		constraints.weighty = 1.0;
		// Indents the content under the component; LAYOUT_RIGHT keeps the 2 px button inset.
		if(layout != LAYOUT_RIGHT) constraints.insets.left = 30;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		layoutManager.setConstraints(this.content, constraints);
		// add the components to this panel
		if (layout == LAYOUT_ICON) {
			panel.add(helpButton);
		}
		panel.add(component);
		if (layout != LAYOUT_ICON) {
			panel.add(helpButton);
		}
		panel.add(this.content);
		// listen to the button event
		helpButton.addActionListener(new ToggleListener(this));
	}

	public void setListener(CollapseCallback listener) {
		this.listener = listener;
	}

	public void toggle() {
		// Clicks during an animation are ignored.
		if (busyFlag.isBusy()) {
			return;
		}	
		busyFlag.setBusy(true);
		// isOpen true means children are not painted, i.e. the content is hidden and should
		// expand.
		if (content.isOpen()) {		  	
			Dimension prevSize = content.getSize();
			// The listener starts ExpandTask once the shown content is resized, or at once if it
			// already had a height.
			content.addComponentListener(new ShowResizeListener(this, prevSize));
			content.setVisible(true); //Triggers ShowResizeListener
			// onExpanded fires before the animation ends, whereas onCollapsed fires only after
			// collapsing finishes.
			if (listener != null) {
				listener.onExpanded();
			}
		} else { //Hide
			// Collapsing sleeps between steps, so it runs on a new thread instead of blocking the
			// EDT.
			Thread newThread = new Thread(new CollapseTask(content, busyFlag, listener));
			newThread.start();
		}
	}

	/**
   * Style the components with the smaller grey help font
   * 
   * @param comp
   *          component to style
   */
  public static void styleComponents(Component comp) {
    // Components marked FixedStyleComponent or with a Color.blue foreground keep their look, but
    // their children are still visited.
    if (!(comp instanceof FixedStyleComponent) && !Color.blue.equals(comp.getForeground())) {
      Font font = comp.getFont();
      comp.setFont(font.deriveFont(12.0F));
      comp.setForeground(new Color(81, 81, 81));
    }
    if (comp instanceof Container) {
      Component[] comps = ((Container) comp).getComponents();
      int total = comps == null ? 0 : comps.length;
      for (int index = 0; index < total; index++) {
        styleComponents(comps[index]);
      }
    }
  }

  public static final int LAYOUT_FILL = 1;
	public static final int LAYOUT_RIGHT = 2;
	public static final int LAYOUT_DEFAULT = 3;
	private CollapseCallback listener;
  /**
   * Shared by all panels: 20 steps of 10 ms give about 200 ms per animation plus painting time.
   */
  static int animationSteps = 20;
  static int animationDelay = 10;
  BusyFlag busyFlag = new BusyFlag();
	private final JPanel panel;
	/**
	 * Holds the panel for which the toggled version is displayed
	 */
	final CollapsePanel content;

	public JPanel getPanel() {
		return panel;
	}

	public static final int LAYOUT_ICON = 4;
}
