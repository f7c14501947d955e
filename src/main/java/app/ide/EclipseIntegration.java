package app.ide;

import com.vp.platform.installer.uninstall.DBVAEC;

import java.io.File;

import app.jvm.IconLoader;
import app.jvm.SystemExec;
import app.target.EclipseInstall;

public class EclipseIntegration extends IdeIntegration
{
	public EclipseIntegration()
	{
		super("dbva_integration_ec",
			IconLoader.getInstance().getIcon("icon/Eclipse.png"),
			new EclipseInstall());
	}

	public boolean isAvailable()
	{
		return true;
	}

	public String getIntegrationPath()
	{
		if (SystemExec.isMacOsX())
		{	
			switch (EclipseInstall.detectVersion(new File(getInstallOptions().getInstallPath())))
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
		
		String installPath = getInstallOptions().getInstallPath();
		if (installPath != null && ((EclipseInstall) getTarget()).isWsapInstall(new File(installPath)))
			return
				"sde" + File.separator + "sdeecwsap";
		else	
			switch (EclipseInstall.detectVersion(new File(getInstallOptions().getInstallPath())))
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

	public String getProductMd5Path()
	{
		return "sde" + File.separator + "vpproductmd5.xml";
	}

	public String[] getRemovablePaths()
	{
		return
			new String[]
			{
				"sde",
			};
	}

	public String[] getInstalledPaths()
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
