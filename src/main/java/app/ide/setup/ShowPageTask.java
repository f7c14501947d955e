/*
 * Runnable that asks the owner's wizard to advance past the owner page.
 */
package app.ide.setup;

class ShowPageTask implements Runnable
{
	final IdeConfigPage owner;

	ShowPageTask (IdeConfigPage owner)
	{
		this.owner = owner;
	}

	public void run ()
	{
		owner.getWizard().next(owner);
	}
}
