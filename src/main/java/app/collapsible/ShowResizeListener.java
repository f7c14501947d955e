/*
 * Starts the ExpandTask thread once a CollapsePanel made visible by HelpPanel.toggle is resized or
 * shown; each handler removes this listener before starting, so later events start nothing more.
 */
package app.collapsible;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
* Triggered when the component should resize to show the content
*
*/
class ShowResizeListener implements ComponentListener {
	public void componentHidden(ComponentEvent event) {		
	}

	public void componentMoved(ComponentEvent event) {		
	}

	public void componentResized(ComponentEvent event) {
		Component c = event.getComponent();
		c.removeComponentListener(this); //stop listening until next time
		Thread newThread = new Thread(new ExpandTask(this.panel.content, this.panel.busyFlag));
		newThread.start();
	}

	public void componentShown(ComponentEvent event) {
		// With no positive earlier height, shown does nothing and leaves the start to
		// componentResized once layout sizes the panel.
		if (this.originalSize != null && this.originalSize.height > 0) {
			Component c = event.getComponent();
			c.removeComponentListener(this); //stop listening until next time
			Thread newThread = new Thread(new ExpandTask(this.panel.content, this.panel.busyFlag));
			newThread.start();
		}
	}
	
	ShowResizeListener(HelpPanel helpPanel, Dimension originalSize) {
		this.panel = helpPanel;
		this.originalSize = originalSize;
	}

	final Dimension originalSize;
	final HelpPanel panel; 	 
}
