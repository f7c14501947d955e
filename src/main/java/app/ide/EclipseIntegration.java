/*
 * Eclipse integration for DB-VA. It picks the bundled plugin folder to deploy from the target
 * Eclipse install: a folder under "integration" on macOS and one under "sde" elsewhere, with a
 * separate folder for a detected WSAP install. The other paths point to fixed locations under
 * "sde".
 */
package app.ide;

import com.vp.platform.installer.uninstall.DBVAEC;

import java.io.File;

import app.jvm.IconLoader;
import app.jvm.SystemExec;
import app.ide.EclipseInstall;

public class EclipseIntegration extends IdeIntegration
{
	public EclipseIntegration()
	{
		super("dbva_integration_ec",
			IconLoader.getInstance().getIcon("icon/Eclipse.png"),
			new EclipseInstall());
	}

	public boolean isSupported()
	{
		return true;
	}

	public String getSdePath()
	{
		if (SystemExec.isMacOsX())
		{	
			// A missing install path maps to '0'. Only the detected version 'b' selects a
			// different folder, and every other value falls through to the default one.
			switch (getState().getInstallPath() == null ? '0' : EclipseInstall.detectVersion(new File(getState().getInstallPath())))
			{
				case '0':
				case '1':
				case '7':
				case '8':
				default:
					return
						"integration" + File.separator + "vpumlec";
							
				case 'b':
					
					return
						"integration" + File.separator + "vpumlecmyeclipse75";
			}
		}
		
		String installPath = getState().getInstallPath();
		// The WSAP check runs before version detection and only off macOS, so a WSAP install on
		// macOS still gets the version-based folder.
		if (installPath != null && ((EclipseInstall) getInstallHandler()).isWsapInstall(new File(installPath)))
			return
				"sde" + File.separator + "sdeecwsap";
		else	
			switch (installPath == null ? '0' : EclipseInstall.detectVersion(new File(installPath)))
			{
				case '0':
				case '1':
				case '7':
				case '8':
				default:
					return
						"sde" + File.separator + "sdeec";
							
				case 'b':
					
					return
						"sde" + File.separator + "sdeecmyeclipse75";
			}
	}

	public String getInstalledXmlPath()
	{
		return "sde" + File.separator + "vpproductmd5.xml";
	}

	public String[] getRootFolders()
	{
		return
			new String[]
			{
				"sde",
			};
	}

	public String[] getVersionDirs()
	{
		return
			new String[]
			{
				"sde",
			};
	}

	public Class getUninstallerClass()
	{
		return DBVAEC.class;
	}
}
