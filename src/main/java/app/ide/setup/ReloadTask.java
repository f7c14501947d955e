/*
 * Runnable that asks the owner's wizard to step back from the owner page.
 */
package app.ide.setup;

class ReloadTask implements Runnable
{
	final IdeConfigPage owner;

	ReloadTask (IdeConfigPage owner)
	{
		this.owner = owner;
	}

	public void run ()
	{
		owner.getWizard().back(owner);
	}
}
