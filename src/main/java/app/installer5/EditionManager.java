package app.installer5;

import app.component.Component2;
import app.selvebex.DbvaIjProduct;
import app.selvebex.DbvaNbProduct;
import app.selvebex.DbvaEcProduct;
import app.selvebex.DbvaVsProduct;
import app.edition2.InstallationRegistry;
import app.edition2.ProductEditionFiles;
import app.edition2.ShortcutUtil;
import app.export.ExportGroup;
import app.export.ExportItem;
import app.install.ProductState;
import jaltator.integration.EclipseIntegration;
import jaltator.integration.IntelliJIntegration;
import jaltator.integration.NetBeansIntegration;
import jaltator.integration.VisualStudioIntegration;
import app.quatevio.QuatevioCategory;
import app.quatevio.QuatevioProduct;
import jaltator.product.JaltatorProduct;
import jaltator.product.JaltatorProductInfo;
import app.sde.SdeEcEdition;
import app.sde.SdeIjEdition;
import app.sde.SdeNbEdition;
import app.sde.SdeVsEdition;
import app.ide.setup.StandardPanelFactory;
import app.tool.ToolConfig;
import app.tool.ToolItem;
import java.util.Iterator;

/**
 * Saves edition files for locally installed products and their components. For a locally installed
 * product it also refreshes the suite registry and installs a shortcut. Deactivation does nothing.
 */
public class EditionManager extends InstallerComponent
{
	//======================================================================================================
	// CONSTRUCTOR
	//======================================================================================================

	/**
	 Creates a new instance of this installer application.
	 */
	public EditionManager ()
	{
		super ("Product Edition Manager", "icon/EditionManager_size48.png", "icon/EditionManager.png");
		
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
		// The four IDE integrations share one category. The product, the export item and the tool
		// item each have their own.
		JaltatorProductInfo category = new JaltatorProductInfo ();
		ToolConfig config         = new ToolConfig ();
		QuatevioCategory mainCat  = new QuatevioCategory ();
		ExportGroup category2     = new ExportGroup ();

		//create component
		JaltatorProduct product = new JaltatorProduct ();

		//set visual properties
		addItem (product, category);
		addRenderer (product, new StandardPanelFactory ());

		//create component
		Component2 product2 = new EclipseIntegration ("Enterprise");

		//set visual properties
		addItem (product2, category);
		// Each integration is built for the Enterprise edition. Its sub-components are attached to
		// its state and handled later in activateItem.
		addRenderer (product2, new StandardPanelFactory ());
		
		//get sub-state
		ProductState substate = product2.getState ();

		//add components
		substate.addComponent (new SdeEcEdition ());
		substate.addComponent (new DbvaEcProduct ());
		// Fully qualified because jaltator.integration.EclipseIntegration is imported under the
		// same simple name. The same holds for NetBeans and IntelliJ below.
		substate.addComponent (new app.ide.EclipseIntegration ());
		
		//create component
		Component2 product2b = new VisualStudioIntegration ("Enterprise");

		//set visual properties
		addItem (product2b, category);
		addRenderer (product2b, new StandardPanelFactory ());
		
		//get sub-state
		ProductState substate2b = product2b.getState ();
		
		//add components
		substate2b.addComponent (new SdeVsEdition ());
		// The Visual Studio integration carries only these two sub-components, with no app.ide
		// integration.
		substate2b.addComponent (new DbvaVsProduct ());
		
		//create component
		Component2 product3 = new NetBeansIntegration ("Enterprise");

		//set visual properties
		addItem (product3, category);
		addRenderer (product3, new StandardPanelFactory ());
		
		//get sub-state
		ProductState substate3 = product3.getState ();
		
		//add components
		substate3.addComponent (new SdeNbEdition ());
		substate3.addComponent (new DbvaNbProduct ());
		substate3.addComponent (new app.ide.NetBeansIntegration ());
		
		//create component
		Component2 product4 = new IntelliJIntegration ("Enterprise");

		//set visual properties
		addItem (product4, category);
		addRenderer (product4, new StandardPanelFactory ());
		
		//get sub-state
		ProductState substate4 = product4.getState ();
		
		//add components
		substate4.addComponent (new SdeIjEdition ());
		substate4.addComponent (new DbvaIjProduct ());
		substate4.addComponent (new app.ide.IntelliJIntegration ());
		
		//create component
		QuatevioProduct product5 = new QuatevioProduct ();

		//set visual properties
		addItem (product5, mainCat);
		addRenderer (product5, new StandardPanelFactory ());

		//create item
		ExportItem product5b = new ExportItem ();

		//set visual properties
		addItem (product5b, category2);
		addRenderer (product5b, new StandardPanelFactory ());

		//create item
		ToolItem config2 = new ToolItem ();

		//set visual properties
		addItem (config2, config);
		addRenderer (config2, new StandardPanelFactory (false));
	}

	//======================================================================================================

	/**
	 Activates all the components.
	 */
	@Override
	protected void activateItems ()
	{
		Iterator iterator = itemIterator ();

		// A null iterator means there are no items, so nothing is activated.
		if (iterator != null)
		{
			//iterate items
			while (iterator.hasNext ())
			{
				//get item
				Component2 item = (Component2)iterator.next ();

				//activate item
				activateItem (item);
			}
		}
	}

	//======================================================================================================

	/**
	 Activates or register the given component.
	 */
	@Override
	protected void activateItem (Component2 item)
	{
		// Entered when the item itself or any of its components is installed locally. For example,
		// an Eclipse integration that is not local but has a local SdeEcEdition only saves that
		// component's editions. It gets no registry refresh and no shortcut.
		if (item.getState ().isInstalledLocally () || item.getState ().anyComponentInstalledLocally ())
		{
			// The item's own editions are saved only when the item itself is local. Its local
			// components are saved either way.
			if (item.getState ().isInstalledLocally ())
			{
				//save editions
				ProductEditionFiles.saveEditions (item);
			}

			//get iterator
			Iterator iterator = item.getState ().getComponentIterator ();

			//check iterator
			if (iterator != null)
			{
				//iterate items
				while (iterator.hasNext ())
				{
					//get component
					Component2 component = (Component2)iterator.next ();

					//check install path
					if (component.getState ().isInstalledLocally ())
					{
						//save editions
						ProductEditionFiles.saveEditions (component);
					}
				}
			}

			//check if product is local
			if (item.getState ().isInstalledLocally ())
			{
				//register products
				InstallationRegistry.refreshSuiteProducts (item);

				//install icon
				ShortcutUtil.installShortcut (item);
			}
		}
	}

	//======================================================================================================

	/**
	 Does nothing for the given component.
	 */
	@Override
	protected void deactivateItem (Component2 item)
	{
	}
}
