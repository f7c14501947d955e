package app.collapsible;

import java.awt.Dimension;

/**
* Shrink the height of the content step by step, then hide it
*
*/
class CollapseTask implements Runnable {
	public void run() {
		Dimension size = this.content.getSize();
		if (size != null) {
			for (int i = 0; i < HelpPanel.animationSteps; i++) {
				int h = (int) (size.height - (size.getHeight() / HelpPanel.animationSteps) * i);
				this.content.animateTo(h);
				this.content.setSize(size.width, h);
				try {
					Thread.sleep(HelpPanel.animationDelay);
				} catch (Exception e) {
					//ignore
				}
			}
			this.content.expand();
			this.content.setSize(size);
			this.content.setVisible(false);
		}
		this.busyFlag.setBusy(false);
		if (this.listener != null) {
			this.listener.onCollapsed();
		}
	}

	public CollapseTask(CollapsePanel content, BusyFlag busyFlag, CollapseCallback listener) {
		this.content = content;
		this.busyFlag = busyFlag;	
		this.listener = listener;
	}

	private CollapsePanel content;
	private BusyFlag busyFlag;
	private CollapseCallback listener;
}
