/*
 * Wizard page that shows a progress panel and, on entry, starts a FontCheckTask in it, which
 * advances the wizard itself when it ends. Back is never allowed and Next follows the enabled
 * flag. Cancelling goes through a confirmation dialog, and the actual stop is handed to a
 * CancelCheckTask on a new thread.
 */
package app.envcheck;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.progress.ProgressPanel;
import app.screen.WizardPage;
import app.swing.Dialogs;
import app.installer4.InstallManager;

/**
 * 
 * Font Checking Page
 * 
 */
public class EnvironmentCheckPage extends WizardPage
{
	final ProgressPanel progress;
	private boolean finished;

	private boolean cancellable;
	private boolean enabled;

	final JComponent panel;

	public EnvironmentCheckPage()
	{
		JPanel container = new JPanel();
		container.setOpaque(false);
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
		
		ProgressPanel progress = new ProgressPanel();

		container.add(progress.getComponent());

		this.progress = progress;
		
		panel = container;

		finished = false;
		cancellable = true;
		enabled = true;
	}

	/**
	 * @see app.screen.WizardPage#getComponent()
	 */
	@Override
	public Component getComponent()
	{
		return panel;
	}


	@Override
	public boolean isNextAllowed()
	{
		return enabled;
	}


	public boolean isOptional()
	{
		return false;
	}


	@Override
	public void onEnter()
	{
		// Started each time the page is entered; the task calls the wizard's next(page) when it
		// ends.
		progress.start(new FontCheckTask(this), false);
	}


	public String getTitle()
	{
		return "Checking System Environment";
	}


	@Override
	public void onExit()
	{
		// Removes the progress component from the container when the wizard leaves the page.
		panel.removeAll();
	}

	@Override
	public boolean isFinishAllowed()
	{
		return finished;
	}
	
	public String getDescription()
	{
		return "Checking system environment.";
	}

	@Override
	public boolean isBackAllowed()
	{
		return false;
	}

	@Override
	public boolean isCancellable()
	{
		return cancellable;
	}
	
	@Override
	public boolean requestCancel()
	{
		if(cancellable)
		{
			int option = Dialogs.showOption(SwingUtilities.getRoot(getComponent()), "Stop the system environment checking may make the program running not normally. \nAre you sure you want to cancel the checking?", InstallManager.getInstance().getMode().getTitle(), 0, 2);
			// Option 0 confirms, and the cancel then runs on a new thread rather than on the event
			// thread.
			if(option == 0)
			{ 
				new Thread(new CancelCheckTask(this)).start();
			}
		}
		else if(finished)
		{
			Dialogs.showWarning(SwingUtilities.getRoot(getComponent()), "Please click \"Next\" to finish checking.", InstallManager.getInstance().getMode().getTitle(), 1);
		}
		// Always false, so the wizard is never closed here; the page advances through
		// CancelCheckTask or through the ending task.
		return false;
	}
}
