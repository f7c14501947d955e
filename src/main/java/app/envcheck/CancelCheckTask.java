/*
 * Asks the page's progress task to cancel. When that succeeds the wizard advances past the page;
 * otherwise a warning dialog reports that the process cannot be cancelled.
 */
package app.envcheck;

import javax.swing.SwingUtilities;

import app.swing.Dialogs;
import app.installer4.InstallManager;

class CancelCheckTask implements Runnable
{
	final EnvironmentCheckPage page;

	CancelCheckTask(EnvironmentCheckPage page)
	{
		this.page = page;
	}
	public void run()
	{
		if (page.progress.cancel())
		{
			page.getWizard().next(page);
		}
		else
		{
			Dialogs.showWarning(SwingUtilities.getRoot(page.getComponent()), "Cannot cancel the process", InstallManager.getInstance().getMode().getTitle(), 2);
		}
	}
}
