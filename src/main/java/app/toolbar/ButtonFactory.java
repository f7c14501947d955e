/*
 * Declares how ToolbarPanel obtains its buttons. Plain and toggle buttons can be built from
 * nothing, an Action, an icon, a name, or an image path with an icon, and the toggle variants can
 * also take the initial selected state. ToolbarPanel forwards its create methods to whichever
 * implementation it holds.
 */
package app.toolbar;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * Strategy for ToolbarPanel: how to create buttons.
 */
public interface ButtonFactory {
	public JButton createButton();
	
	public JButton createButtonForAction(Action action);
	
	public JButton createButtonForIcon(Icon img);

	public JButton createButtonNamed(String name);
	
	public JButton createButtonWithIcon(String imgPath, Icon icon);

	public JToggleButton createToggleButton();
	
	public JToggleButton createToggleButtonForAction(Action action);
	
	public JToggleButton createToggleButtonForIcon(Icon img);

	public JToggleButton createToggleButtonForIconState(Icon img, boolean selected);

	public JToggleButton createToggleButtonNamed(String name);
	
	public JToggleButton createToggleButtonNamedState(String name, boolean selected);

	public JToggleButton createToggleButtonNamedWithIcon(String imgPath, Icon icon);
	
	public JToggleButton createToggleButtonNamedWithIconState(String imgPath, Icon icon, boolean selected);
}
