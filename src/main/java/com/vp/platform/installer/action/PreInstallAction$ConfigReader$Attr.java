package com.vp.platform.installer.action;

/**
 * Attribute names of install_config.xml. edition and programGroup sit on the root element; the
 * others sit on FloatingLicenseServer or WorkspaceSetting.
 */
public class PreInstallAction$ConfigReader$Attr {
	public static final String programGroup	= "programGroup";
	
	public static final String edition		= "edition";	
	
	public static final String protocol	= "protocol";
	public static final String host        	= "host";
	public static final String port        	= "port";
	public static final String accessCode  	= "accessCode";	// can be empty
	
	public static final String workspaceDir	= "workspaceDir";
	public static final String userLanguage	= "userLanguage";
	public static final String useProxy    	= "useProxy";		// true / false, default to false
	public static final String proxyHost   	= "proxyHost";
	public static final String proxyPort   	= "proxyPort";
	public static final String proxyNeedLogin	= "proxyNeedLogin";	// true / false, default to false
	public static final String proxyUsername	= "proxyUsername";	// can be empty
	public static final String proxyPassword	= "proxyPassword";	// can be empty
}
