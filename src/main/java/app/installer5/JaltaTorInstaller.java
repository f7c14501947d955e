/*
 * Offers four IDE integration components (Eclipse, Visual Studio, NetBeans and IntelliJ), each
 * built for the edition string given to the constructor. All four share one product-info category
 * and each gets its own renderer factory. After the run, activateItem registers the items
 * installed in this run with ItemRegistry, and deactivateItem unregisters them again unless the
 * run was saved.
 */
package app.installer5;

import app.component.Component2;
import app.install.ProductState;
import jaltator.integration.EclipseIntegration;
import jaltator.integration.IntelliJIntegration;
import jaltator.integration.NetBeansIntegration;
import jaltator.integration.VisualStudioIntegration;
import jaltator.product.JaltatorProductInfo;
import app.registry.ItemRegistry;
import app.ide.setup.EclipsePanelFactory;
import app.ide.setup.NetBeansPanelFactory;
import app.ide.setup.PathPanelFactory;
import app.ide.setup.VisualStudioOptionFactory;

public class JaltaTorInstaller extends InstallerComponent
{
	//======================================================================================================
	// VARIABLES
	//======================================================================================================

	private final String edition;
	
	//======================================================================================================
	// CONSTRUCTOR
	//======================================================================================================

	/**
	 Creates a new instance of this installer application.
	 */
	public JaltaTorInstaller (final String edition)
	{
		super ("VP-UML IDE Integration", "icon/JALTATORInstallerTopLeftImage40.png", "icon/JALTATORLogo48.png");
		
		// Assigned before initialize () runs, so any code reached from initialize () reads the
		// given edition instead of null.
		this.edition = edition;
		
		initialize ();
	}

	//======================================================================================================
	// ITEM MANAGEMENT
	//======================================================================================================

	/**
	 Builds all visual items.
	 */
	@Override
	protected final void buildItems ()
	{
		// This local shadows the field, so all four integrations below are created with the same
		// edition string.
		String edition = this.edition;

		//create category
		JaltatorProductInfo info = new JaltatorProductInfo ();

		//create component
		EclipseIntegration product = new EclipseIntegration (edition);

		//set visual properties
		addItem (product, info);
		addRenderer (product, new EclipsePanelFactory ());

		//create component
		VisualStudioIntegration product2 = new VisualStudioIntegration (edition);

		//set visual properties
		addItem (product2, info);
		// Visual Studio gets an option factory, while the other three integrations get panel
		// factories.
		addRenderer (product2, new VisualStudioOptionFactory ());

		//create component
		NetBeansIntegration product3 = new NetBeansIntegration (edition);

		//set visual properties
		addItem (product3, info);
		addRenderer (product3, new NetBeansPanelFactory ());

		//create component
		IntelliJIntegration product4 = new IntelliJIntegration (edition);

		//set visual properties
		addItem (product4, info);
		addRenderer (product4, new PathPanelFactory ());
	}

	//======================================================================================================

	/**
	 Activates or register the given component.
	 */
	@Override
	protected void activateItem (Component2 item)
	{
		//get product state
		ProductState state = item.getState ();

		// Only items installed during this run are registered. Other items are left as they are,
		// so this method never unregisters anything.
		if (state.getInstalledInRun ())
		{
			//register for removal
			ItemRegistry.register (item);
		}
	}

	//======================================================================================================

	/**
	 Deactivates or unregister the given component.
	 */
	@Override
	protected void deactivateItem (Component2 item)
	{
		ProductState state = item.getState ();

		// An item stays registered only when the run was saved and the item was installed in it.
		// For example, saved true and installedInRun true makes both tests false, so the
		// registration is kept.
		if (!getSaved () || !state.getInstalledInRun ())
		{
			//unregister from removal
			ItemRegistry.unregister (item);
		}
	}
}
