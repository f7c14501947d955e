/*
 * Setup page for the floating license server, using ServerSetupPage's flow with a default port of
 * 1998, an optional key and no skip. Its port check refuses a port when a license server already
 * answers there or another program holds it. It also refuses one when a license server answers on
 * the port recorded in bin/.vpFloatingLicenseServerInfo.
 */
package app.license.server;

import java.io.File;

import javax.swing.SwingUtilities;

import app.license.LicenseServer;
import app.license.ServerTask;
import app.by.LicenseServerChecker;
import app.by.PortChecker;
import app.installer4.InstallManager;
import app.model.SetupModel;
import app.setup.ServerSetupPage;

/**
 * 
 * 	Floating License Server Page
 * 
 */
public class FloatingLicensePage extends ServerSetupPage
{
	public static final String SERVICE_NAME = "VPLicenseServiceController";
	/**
	 * Evaluates to /servlet/VPLicenseServiceController.
	 */
	public static final String SERVICE_PATH = "/servlet/" + SERVICE_NAME;
	
	private boolean backAllowed = true;
	
	public FloatingLicensePage(boolean backAllowed)
	{
		super("Floating License Server", false);
		this.backAllowed = backAllowed;
	}

	@Override
	public boolean isBackAllowed()
	{
		// Back needs both the superclass's consent and the constructor flag.
		return super.isBackAllowed() && backAllowed;
	}
	
	@Override
	public String getDescription()
	{
		StringBuffer description = new StringBuffer(128);
		
		description.append("Set the port number, and select the license key (\"floatinglicense.keys\") for ");
		description.append(getServerName());
		description.append(".");
		
		return description.toString();
	}

	@Override
	protected String getDefaultPort()
	{
		return "1998";
	}

	@Override
	protected ServerTask createServer(SetupModel model)
	{
		return new LicenseServer(model.getSettings(), null);
	}
	
	@Override
	protected boolean isSkippable()
	{
		return false;
	}
	
	@Override
	protected boolean isKeyRequired()
	{
		return false;
	}

	@Override
	protected String getHelpText()
	{
		return null;
	}

	@Override
	protected String getExtraLabel()
	{
		return null;
	}

	@Override
	protected String getPortLabel()
	{
		return "Port:";
	}

	@Override
	protected boolean validatePort(String port, String[] errMsg)
	{	
		boolean success = false;
		
		success = LicenseServerChecker.checkLicenseServer("127.0.0.1", port, SwingUtilities.getRoot(this.getComponent()));
		if(success) 
		{
			errMsg[0] = "It is detected Floating License Server is running. Please shutdown the Floating License Server before proceeding";
		}
		else
		{
			success = PortChecker.isPortInUse("127.0.0.1", port, SwingUtilities.getRoot(this.getComponent()));
			
			if(success)
			{
				errMsg[0] =  "The port \"" + port
				+ "\" is used by another application. "
				+ "Please specify another port.";
			}
			else
			{
				File file = new File(new File(InstallManager.getInstance().getInstallationDirectory(), "bin"), ".vpFloatingLicenseServerInfo");
				if(file.exists()) 
				{
					// The port comes from the file's second line; a missing file or a null result
					// skips this check.
					String licensePort = LicenseServerChecker.readSecondLineNumber(file);
					if(licensePort != null)
					{
						success = LicenseServerChecker.checkLicenseServer("127.0.0.1", licensePort, SwingUtilities.getRoot(this.getComponent()));
						if(success) 
						{
							errMsg[0] = "It is detected that Floating License Server is running. Please shutdown the Floating License Server before proceeding";
						}
					}
				}
			}
		}
		
		// success means a problem was found, so it is inverted. For example, a free port 1998 with
		// a server answering on a recorded port 2000 returns false.
		return !success;
	}
}
