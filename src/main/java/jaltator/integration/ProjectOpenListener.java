/*
 * Reacts to state changes of one Visual Studio integration component by locating a Visual Studio
 * install and queueing an update for it. onProductChanged ignores other components and re-runs
 * detection on the shared VisualStudioInstaller. It then picks the newest install path found,
 * reads which product suite is already recorded there, and adds an UpdateItem aimed at that folder
 * to the state. Label changes are ignored.
 */
package jaltator.integration;

import java.io.File;

import app.component.Component2;
import app.ide.VisualStudioInstaller;
import app.edition2.InstallationRegistry;
import app.edition2.InstalledProduct;
import app.edition2.ProductEditionFiles;
import app.install.ProductState;
import app.install.StateListener;
import app.update2.UpdateItem;

public class ProjectOpenListener implements StateListener
{
	private final Component2	project;
	private final VisualStudioInstaller	vsSettings;
	
/*----------------------------------------------------------------*/
	
	private boolean	handling;
	
	public ProjectOpenListener(Component2 product, VisualStudioInstaller settings)
	{
		this.handling = false;
		this.project = product;
		this.vsSettings = settings;
	}
	public void onLabelChanged(ProductState state)
	{
	}
	public void onProductChanged(ProductState state)
	{
		String	key;
		String	name;
		
		key = this.project.getId();
		name = this.project.getName();
		// Ids are compared so that only changes to the component this listener was built for are
		// handled.
		if (key.equals(state.getComponent().getId()) && !this.handling)
		{
			// handling stays set for the span of one handled call, so another onProductChanged
			// that arrives for this component while it runs does nothing; the flag is cleared only
			// at the end of this branch.
			this.handling = true;
			this.vsSettings.detectInstallations();
			if (this.vsSettings.hasVs2003() || this.vsSettings.hasVs2005()
			 || this.vsSettings.hasVs2008() || this.vsSettings.hasVs2010()
			 || this.vsSettings.hasVs2012() || this.vsSettings.detectInstallations())
			{
				String	folder;
				String	existing;
				
				// Paths are tried newest first, 2013 down to 2003; with both 2010 and 2012
				// present, the 2012 folder is used.
				folder = this.vsSettings.getVs2013Path();
				if (folder == null)
				{
					folder = this.vsSettings.getVs2012Path();
				}
				if (folder == null)
				{
					folder = this.vsSettings.getVs2010Path();
				}
				if (folder == null)
				{
					folder = this.vsSettings.getVs2008Path();
				}
				if (folder == null)
				{
					folder = this.vsSettings.getVs2005Path();
				}
				if (folder == null)
				{
					folder = this.vsSettings.getVs2003Path();
				}
				existing = null;
				
				//
				// read the version for the existing install
				//
				if (folder != null)
				{
					File	vsdevenv;
					
					vsdevenv = new File(folder);
					if (vsdevenv.exists())
					{
						InstalledProduct[]	products;
						int					products_count;
						
						// A null result counts as zero products; the loop stops at the first
						// product whose id equals this component's and takes its suite as the
						// existing version.
						products = InstallationRegistry.readProductProperties(vsdevenv);
						products_count = (products == null ? 0 : products.length);
						for (int i = 0; existing == null && i < products_count; i++)
						{
							if (key.equals(products[i].getId()))
							{
								existing = products[i].getSuite();
							}
						}
					}
					
					//
					// add a download for this version
					//
					state.setInstallPath(folder);
					{
						UpdateItem	item;
						
						// The download is aimed at the chosen folder even if that folder does not
						// exist; existing stays null when no matching product was found there.
						item = new UpdateItem(key, name, ProductEditionFiles.loadEdition(this.project), folder);
						item.setLocalPath(existing);
						state.addDownload(item);
					}
				}
			}
			this.handling = false;
		}
	}
}
