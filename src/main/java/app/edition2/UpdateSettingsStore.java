/*
 * Loads and saves update settings in an update.properties file under the installation directory.
 * Reading prefers resources/update.properties and falls back to bin/update.properties. Saving
 * always writes the resources copy and records it in the installation's file index. Saving merges
 * into whatever was loaded, so keys this class does not handle are kept.
 */
package app.edition2;

import app.installer4.InstallManager;
import app.jvm.Logger;
import app.update2.UpdateSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class UpdateSettingsStore {

	private final static String resourcePropertiesPath = "resources"+File.separator+"update.properties";
	private final static String binPropertiesPath = "bin"+File.separator+"update.properties";
	
	private final static String serverKey = "server";
	private final static String localKey = "local";
	private final static String serversUrlKey = "serversUrl";
	private final static String specifiedKey = "specified";
	private final static String lastCheckingKey = "lastChecking";
	
	/**
	 * Fields keep their defaults when the file is missing or a value is empty. Boolean.valueOf
	 * makes specified true only for the text true, in any case. lastChecking is written on save
	 * but not read here.
	 */
	public static UpdateSettings loadSettings()
	{
		Properties props = loadProperties();
		UpdateSettings us = new UpdateSettings();
		
		if(props != null) {
			
			String value = props.getProperty(serverKey);
			
			if(value != null && value.length() > 0) {
				
				us.setServer(value);
			}
			
			value = props.getProperty(localKey);
			
			if(value != null && value.length() > 0) {
			
				us.setLocal(value);
			}
			
			value = props.getProperty(serversUrlKey);
			
			if(value != null && value.length() > 0) {
			
				us.setServersUrl(value);
			}
			
			value = props.getProperty(specifiedKey);
			
			if(value != null && value.length() > 0) {
			
				us.setSpecified(Boolean.valueOf(value).booleanValue());
			}
		}
		
		return us;
	}
	
	/**
	 * A null field removes its key, so no old value is left behind. specified and lastChecking are
	 * written every time, lastChecking as the current time in milliseconds. For example, settings
	 * loaded from bin/update.properties are saved to resources/update.properties, which later
	 * loads read first.
	 */
	public static void saveSettings(UpdateSettings us)
	{
		Properties props = loadProperties();
		
		if(props == null) {
			
			props = new Properties();
		}
		
		if(us.getServer() != null) {
			
			props.setProperty(serverKey, us.getServer());
		
		} else {
			
			props.remove(serverKey);
		}
		
		if(us.getServersUrl() != null) {
			
			props.setProperty(serversUrlKey, us.getServersUrl());
		
		} else {
			
			props.remove(serversUrlKey);
		}
		
		if(us.getLocal() != null) {
			
			props.setProperty(localKey, us.getLocal());
		
		} else {
			
			props.remove(localKey);
		}
		
		props.setProperty(specifiedKey, Boolean.toString(us.isSpecified()));
		props.setProperty(lastCheckingKey, String.valueOf(System.currentTimeMillis()));
		
		saveProperties(props);
	}
	
	/**
	 * Returns null only when neither file exists; a read error is logged and the properties read
	 * so far are returned.
	 */
	private static Properties loadProperties()
	{
		File pf = new File(InstallManager.getInstance().getInstallationDirectory(), resourcePropertiesPath);
		
		if(!pf.exists()) {
			
			pf = new File(InstallManager.getInstance().getInstallationDirectory(), binPropertiesPath);
		}
		
		if(pf.exists()) {
			
			// load stored properties
			Properties props = new Properties();
			try {
				
				InputStream in = new FileInputStream(pf);
				try {

					props.load(in);

				} finally {

					in.close();
				}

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
		File pf = new File(InstallManager.getInstance().getInstallationDirectory(), resourcePropertiesPath);
		
		try {
			
			InstallManager.getInstance().writeProperties(props, pf);
			
			// register the saved file with the installation
			if(pf.exists()) {
				
				InstallManager.getInstance().getMode().getFileIndex().add(pf);
			}
			
		} catch (Exception ex) {

			Logger.logWarning("failed on save installer properties... ");
			Logger.logWarningException(ex);
		}
	}
	
	private UpdateSettingsStore()
	{
	}
}
