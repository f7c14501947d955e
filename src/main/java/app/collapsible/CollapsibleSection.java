/*
 * Contract for a titled section with a header and a body, backed by a StepPanel model, that can be
 * collapsed, expanded and refreshed, and that wraps, colors and attaches components.
 */
package app.collapsible;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * CollapsibleSection interface.
 */
public interface CollapsibleSection {

	public void setModel(StepPanel m);
	
	public StepPanel getModel();
	
	public String getTitle();
	
	public boolean isCollapsed();
	
	public void collapseSection();
	
	public void expandSection();
	
	public void refresh();
	
	public JComponent wrap(JComponent comp);
	
	public Color colorFor(JComponent comp);
	
	public void attach(JComponent comp);
	
	public JComponent getHeader();

	public JComponent getBody();
	
	public boolean isExpandable();
	
}
