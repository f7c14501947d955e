/*
 * Toolbar button whose icon and size scale together by one factor, relative to a remembered base
 * size.
 */
package app.toolbar;

import java.awt.Dimension;

import javax.swing.Icon;

import p.ui.ScaledIcon;

public class ScalableIconComponent extends FlatToolButton  {
	private double scale = 1.0;
	private Dimension baseSize;
	
	public ScalableIconComponent(Icon icon) {
		this.setIcon(new ScaledIcon(icon, icon.getIconWidth()*scale, icon.getIconHeight()*scale));
		this.baseSize = this.getPreferredSize();
	}
	
	@Override
	public void setPreferredSize(Dimension dimension) {
	    super.setPreferredSize(dimension);
	    this.baseSize = dimension;
	}
	
	/**
	 * Requires the icon to still be the ScaledIcon set in the constructor. Example: a base of
	 * 24x20 at scale 1.5 gives 36x30, with fractions truncated.
	 */
	public void setScale(double scale) {
		this.scale = scale;
		ScaledIcon scaledIcon = (ScaledIcon)this.getIcon();
		Icon icon = scaledIcon.getIcon();
		scaledIcon.setSize(this.scale*icon.getIconWidth(), this.scale*icon.getIconHeight());
		this.setSize((int)(baseSize.width*this.scale), (int)(baseSize.height*this.scale));
	}
}
