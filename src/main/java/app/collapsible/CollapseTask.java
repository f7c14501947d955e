/*
 * Collapses a CollapsePanel on a background thread: it shrinks the height over
 * HelpPanel.animationSteps steps with animationDelay ms pauses, then hides the panel, clears the
 * shared BusyFlag and notifies the callback, with each Swing change routed through onEdt.
 */
package app.collapsible;

import java.awt.Dimension;
import javax.swing.SwingUtilities;

/**
* Shrink the height of the content step by step, then hide it
*
*/
class CollapseTask implements Runnable {
	public void run() {
		final Dimension size = this.content.getSize();
		if (size != null) {
			for (int i = 0; i < HelpPanel.animationSteps; i++) {
				// Height drops linearly: at 200 pixels and 20 steps, i=0 gives 200, i=1 gives 190,
				// down to 10 at i=19.
				final int h = (int) (size.height - (size.getHeight() / HelpPanel.animationSteps) * i);
				onEdt(new Runnable() {
					public void run() {
						content.animateTo(h);
						content.setSize(size.width, h);
					}
				});
				try {
					Thread.sleep(HelpPanel.animationDelay);
				} catch (Exception e) {
					//ignore
				}
			}
			onEdt(new Runnable() {
				public void run() {
					// Restoring the full size means the next expand starts from the real height.
					content.expand();
					content.setSize(size);
					content.setVisible(false);
				}
			});
		}
		// This runs even when size is null, so the busy flag is always released.
		onEdt(new Runnable() {
			public void run() {
				busyFlag.setBusy(false);
				if (listener != null) {
					listener.onCollapsed();
				}
			}
		});
	}

	public CollapseTask(CollapsePanel content, BusyFlag busyFlag, CollapseCallback listener) {
		this.content = content;
		this.busyFlag = busyFlag;	
		this.listener = listener;
	}

	private CollapsePanel content;
	private BusyFlag busyFlag;
	private CollapseCallback listener;

	/**
	 * Runs inline on the event thread; otherwise it waits for that thread and drops any failure.
	 */
	private static void onEdt(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			//ignore
		}
	}
}
