/*
 * Path panel for a Visual Studio product. Before the inherited onShow runs, onShow sets up the
 * path field with the item's Visual Studio installer and its stored directory. createOption builds
 * that field type for each item. Validation passes through the parent, then asks the user to
 * confirm that the install resets the Visual Studio layout.
 */
package app.ide.setup;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.install.ProductState;
import app.swing.Dialogs;
import app.ide.VisualStudioInstaller;
import app.ide.option.ConfigOption;
import app.paths.VisualStudioPathField;
import app.component.FileItem;

public class VisualStudioOption extends PathPanel
{
	VisualStudioOption (ProductState option)
	{
		super(option);
	}

	@Override
	public void onHide ()
	{
	}

	@Override
	public void onShow ()
	{
		VisualStudioPathField t;
		FileItem itemContext;
		VisualStudioInstaller visualStudio;
		// The casts require the product's component to be a FileItem with a VisualStudioInstaller
		// handler and the path field to be a VisualStudioPathField; otherwise a ClassCastException
		// is thrown.
		itemContext = (FileItem)getProduct().getComponent();
		visualStudio = (VisualStudioInstaller)itemContext.getInstallHandler();
		
		t = ((VisualStudioPathField)getPathField());
		t.configure(visualStudio, itemContext.getState().getDirectory());
		
		super.onShow();
	}

	@Override
	protected ConfigOption createOption (FileItem item)
	{
		return new VisualStudioPathField(item.getId(), item.getState().getDirectory(), (VisualStudioInstaller)item.getInstallHandler());
	}

	@Override
	public boolean validate (String[] error, Component[] focus)
	{
		boolean state = super.validate(error, focus);
		if (state)
		{
			// Asked only when the parent check passed; any answer other than 0 fails validation
			// and keeps the page.
			if (Dialogs.showOption(SwingUtilities.getRoot(getComponent()), ("Installing " + getProduct().getComponent().getName() + " will restore the layout of your Visual Studio to default. Are you sure to proceed?"), "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != 0)
			{
				state = false;
			}
		}
		return state;
	}
}
