/*
 * Wizard page that, when first entered, walks the current mode's item tree on a background thread.
 * It starts a ProductTask on the progress panel for each locally installed FileItem, then sets
 * done and moves the wizard on by itself. Back is refused, and Next waits for done.
 */
package app.updatestep;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Iterator;

import javax.swing.JPanel;

import app.component.Component2;
import app.component.FileItem;
import app.installer4.InstallManager;
import app.progress.ProgressPanel;
import app.screen.WizardPage;
import app.tasks.ProductTask;

/**
 * After the files are updated: re-deploys every item installed locally (IDE integrations) from the
 * updated installation, then goes on by itself.
 */
public class PostUpdateScreen extends WizardPage {
	private final JPanel panel = new JPanel(new BorderLayout());
	private final ProgressPanel progress = new ProgressPanel();
	/**
	 * Volatile since the worker thread writes it while the wizard reads it through isNextAllowed.
	 */
	private volatile boolean done;

	public PostUpdateScreen() {
		progress.setCancelable(false);
		panel.add(progress.getComponent(), BorderLayout.NORTH);
	}

	public Component getComponent() {
		return panel;
	}

	public String getTitle() {
		return "Post Update";
	}

	public boolean isNextAllowed() {
		return done;
	}

	public boolean isBackAllowed() {
		return false;
	}

	public void onEnter() {
		if (done) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				Component2[] items = InstallManager.getInstance().getMode().toItemArray();
				for (int i = 0; items != null && i < items.length; i++) {
					deploy(items[i]);
				}
				done = true;
				getWizard().next(PostUpdateScreen.this);
			}
		}).start();
	}

	private void deploy(Component2 item) {
		if (item.getState().isInstalledLocally() && item instanceof FileItem) {
			progress.start(new ProductTask((FileItem) item, progress), true);
		}
		// Children are walked whatever the parent's state, so installed items under a
		// non-installed parent are still deployed; a null iterator ends the branch.
		for (Iterator it = item.getState().getComponentIterator(); it != null && it.hasNext();) {
			deploy((Component2) it.next());
		}
	}
}
