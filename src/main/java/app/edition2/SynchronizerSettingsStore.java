/*
 * Stores the update synchronizer's server and directory in a properties file under the
 * installation directory. loadSettings and saveSettings go through private helpers that resolve
 * the same path from InstallManager. Failures on either side are logged, not thrown.
 */
package app.edition2;

import app.installer4.InstallManager;
import app.jvm.Logger;
import app.update2.SynchronizerSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class SynchronizerSettingsStore {

	private final static String localPropertiesPath = "updatesynchronizer"+File.separator+"local.updatesynchronizer.properties";
	
	private final static String serverKey = "server";
	private final static String directoryKey = "directory";
	
	/**
	 * Returns a settings object even when the file is absent; a missing or empty value leaves its
	 * field unset.
	 */
	public static SynchronizerSettings loadSettings()
	{
		Properties props = loadProperties();
		SynchronizerSettings us = new SynchronizerSettings();
		
		if(props != null) {
			
			String value = props.getProperty(serverKey);
			
			if(value != null && value.length() > 0) {
				
				us.setServer(value);
			}
			
			value = props.getProperty(directoryKey);
			
			if(value != null && value.length() > 0) {
			
				us.setDirectory(value);
			}
		}
		
		return us;
	}
	
	/**
	 * Starts from empty properties rather than the stored ones, so only the non-null server and
	 * directory are passed to writeProperties.
	 */
	public static void saveSettings(SynchronizerSettings us)
	{
		Properties props = new Properties();
		
		if(us.getServer() != null) {
			
			props.setProperty(serverKey, us.getServer());
		
		}
		
		if(us.getDirectory() != null) {
			
			props.setProperty(directoryKey, us.getDirectory());
		
		} 
		
		saveProperties(props);
	}
	
	/**
	 * Returns null only when the file does not exist. A read error is logged and the possibly
	 * incomplete properties are still returned.
	 */
	private static Properties loadProperties()
	{
		File pf = new File(InstallManager.getInstance().getInstallationDirectory(), localPropertiesPath);
		
		if(pf.exists()) {
			
			// load stored properties
			Properties props = new Properties();
			try {
				
				InputStream in = new FileInputStream(pf);
				try {
					
					props.load(in);
				
				} catch (Exception ex) {

					Logger.logWarning("Cannot load installer properties");
					Logger.logWarningException(ex);
				}

				in.close();

			} catch (Exception ex) {

				Logger.logWarning("Cannot load installer properties... ");
				Logger.logWarningException(ex);
			}
			
			return props;
		}
		
		return null;
	}
	
	private static void saveProperties(Properties props)
	{
		File pf = new File(InstallManager.getInstance().getInstallationDirectory(), localPropertiesPath);
		
		try {
			
			InstallManager.getInstance().writeProperties(props, pf);
			
		} catch (Exception ex) {

			Logger.logWarning("failed on save installer properties... ");
			Logger.logWarningException(ex);
		}
	}
	
	private SynchronizerSettingsStore()
	{
	}
}
