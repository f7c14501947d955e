package app.installer5;

import app.component.Component2;
import app.install.ProductState;
import app.installer4.InstallManager;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.registry.ItemRegistry;
import app.ide.setup.StandardPanelFactory;
import app.tool.ToolConfig;
import app.tool.ToolItem;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Installer with a single tool item. On systems other than Windows it also marks the bundled shell
 * scripts as executable during activation.
 */
public class ElaborViewInstaller extends InstallerComponent
{
	//======================================================================================================
	// CONSTRUCTOR
	//======================================================================================================

	/**
	 Creates a new instance of this installer application.
	 */
	public ElaborViewInstaller()
	{
		super ("ElaborView Installation", "icon/VPLogo.png", "icon/AnnotacianSuite_frame.png");
		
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
		ToolConfig section = new ToolConfig ();
		
		//create item
		Component2 config = new ToolItem ();
		
		//set visual properties
		addItem (config, section);
		// The tool item starts active but is not marked selected here.
		addRenderer (config, new StandardPanelFactory (false));
		
		//set variable properties
		config.getState ().setActive (true);
	}

	//======================================================================================================

	/**
	 Activates or register the given component.
	 */
	@Override
	protected void activateItem (Component2 item)
	{
		ProductState state = item.getState ();

		// Only items installed in this run get a default path and are registered for removal.
		if (state.getInstalledInRun ())
		{
			// The tool item falls back to the installation directory only when no path is set yet,
			// so a chosen path is kept.
			if (item instanceof ToolItem && state.getInstallPath () == null)
			{
				//get dir
				File dir = InstallManager.getInstance ().getInstallationDirectory ();
				
				//set path
				state.setInstallPath (dir.getAbsolutePath ());
			}
			
			//register for removal
			ItemRegistry.register (item);
		}
		
		//make program executable
		try
		{
			//check if windows
			if (!SystemExec.isWindows ())
			{
				//create array
				String[] commandArray = null;
				
				//create list
				Collection coll = new ArrayList ();
				
				//push command names
				coll.add ("ExportDiagramImage.sh");
				// Names with no file under the scripts folder of the installation directory are
				// skipped, so an extra entry does nothing.
				coll.add ("ExportXMI.sh");
				coll.add ("ExportXML.sh");
				coll.add ("GenerateORM.sh");
				coll.add ("GenerateReport.sh");
				coll.add ("ExportReportDiagram.sh");
				coll.add ("ImportXMI.sh");
				coll.add ("ImportXML.sh");
				coll.add ("InstantGenerator.sh");
				coll.add ("InstantReverse.sh");
				coll.add ("JavaCodeSync.sh");
				coll.add ("ProjectPublisher.sh");
				coll.add ("UpdateTeamworkProject.sh");
				coll.add ("Plugin.sh");
				coll.add ("ExportExcel.sh");
				coll.add ("ImportExcel.sh");
				coll.add ("ProjectAnonymousTool.sh");
				coll.add ("ProjectStatistic.sh");
				coll.add ("ProjectValidator.sh");
				coll.add ("ConvertProjectToLatestVersion.sh");
				
				//create new array
				commandArray = new String[coll.size ()];
				
				//load array
				coll.toArray (commandArray);
				
				//get installation directory
				File installDir = InstallManager.getInstance ().getInstallationDirectory ();
				
				//get scripts directory
				File binDir = new File (installDir, "scripts");
				
				//get runtime reference
				Runtime r = Runtime.getRuntime ();
				
				//create array 
				String[] scripts = new String[] {"chmod", "u+x", null};
				
				//check all scripts
				for (int i = 0; i < commandArray.length; i++)
				{
					//create file
					File file = new File (binDir, commandArray[i]);
					
					//check file
					if (file.exists ())
					{
						//set file
						scripts[2] = file.getAbsolutePath ();
						
						//execute via runtime
						r.exec (scripts);
					}
				}
			}
		}
		
		catch (Exception ex)
		{
			// exec does not wait for chmod. An exception ends the loop, so later scripts stay
			// unchanged. It is only logged, and the method returns normally.
			Logger.logWarningException (ex);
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
		
		// Registration is kept only when the run was saved and the item was installed in it.
		if (!getSaved () || !state.getInstalledInRun ())
		{
			//unregister from removal
			ItemRegistry.unregister (item);
		}
	}

	//======================================================================================================
	// OTHER
	//======================================================================================================

	/**
	 Gets the help text for current installation.
	 */
	@Override
	public String getHelpText ()
	{
		// This installer supplies no help text.
		return null;
	}
}
