package app.collapsible;

import java.awt.Dimension;

import javax.swing.SwingUtilities;

/**
* Grow the height of the content step by step until it reaches its full height
*
*/
class ExpandTask implements Runnable {
	/**
	 * Runs on its own thread and grows in equal steps, e.g. 200 px over 20 steps gives 0, 10, ...
	 * 190, then 200.
	 */
	public void run() {
		Dimension size = this.content.getSize();
		if (size != null) {
			for (int i = 0; i < HelpPanel.animationSteps; i++) {
				// we may have to readjust size if a component inside
				// configures itself after the other one is set
				 if(this.content.getHeight() > size.height){
				 //just readjust the size to the max
				 size = this.content.getSize();
				 }
				int h = (int) ((size.getHeight() / HelpPanel.animationSteps) * i);
				this.content.animateTo(h);
				this.content.setSize(size.width, h);
				try {
					Thread.sleep(HelpPanel.animationDelay);
				} catch (Exception e) {
					//ignore
				}
			}
			this.content.setSize(size);
			// Turns child painting back on once the final size is set.
			this.content.collapse();
			this.content.repaint();
			SwingUtilities.invokeLater(new ScrollToVisibleTask(this));
		}
		// Cleared even when no animation ran, so later toggles are not blocked.
		this.busyFlag.setBusy(false);
	}
	
	public ExpandTask(CollapsePanel content, BusyFlag busyFlag) {
		this.content = content;
		this.busyFlag = busyFlag;
	}
	
	private BusyFlag busyFlag;
	CollapsePanel content;
}
