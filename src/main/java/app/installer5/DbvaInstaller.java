package app.installer5;

import app.component.Component2;
import app.selvebex.DbvaCategory;
import app.ide.EclipseIntegration;
import app.ide.IntelliJIntegration;
import app.ide.NetBeansIntegration;
import app.install.ProductState;
import app.registry.ItemRegistry;
import app.ide.setup.EclipsePanelFactory;
import app.ide.setup.NetBeansPanelFactory;
import app.ide.setup.PathPanelFactory;

/**
 * Installer for the DB-VA integrations with Eclipse, NetBeans and IntelliJ, all in one category.
 */
public class DbvaInstaller extends InstallerComponent
{
	//======================================================================================================
	// CONSTRUCTOR
	//======================================================================================================

	/**
	 Creates a new instance of this installer application.
	 */
	public DbvaInstaller()
	{
		// Uses the two-argument base constructor, with no frame image.
		super ("DB-VA Integration", "icon/TitleImage.png");
		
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
		//create category
		DbvaCategory category = new DbvaCategory ();

		//create component
		EclipseIntegration product = new EclipseIntegration ();

		//set visual properties
		addItem (product, category);

		//set renderer
		addRenderer (product, new EclipsePanelFactory ());

		//create component
		NetBeansIntegration product3 = new NetBeansIntegration ();

		//set visual properties
		addItem (product3, category);

		//set renderer
		addRenderer (product3, new NetBeansPanelFactory ());

		//create component
		IntelliJIntegration product4 = new IntelliJIntegration ();

		//set visual properties
		addItem (product4, category);

		//set renderer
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

		// Only items installed in this run are registered for removal. Nothing else happens on
		// activation.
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

		// Registration is kept only when the run was saved and the item was installed in it. An
		// unsaved run drops every registration.
		if (!getSaved () || !state.getInstalledInRun ())
		{
			//unregister from removal
			ItemRegistry.unregister (item);
		}
	}
}
