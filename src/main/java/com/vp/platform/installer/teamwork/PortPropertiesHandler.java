package com.vp.platform.installer.teamwork;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import app.jvm.Logger;

/**
 * Keeps the ports of the teamwork server in <code>bin/port.properties</code> of its installation folder:
 * the port it serves on and the port its jetty listens on for the stop command.
 */
public class PortPropertiesHandler {

	public static final String FILE_NAME = "port.properties";

	public static void save(File installDir, String port, String stopPort) {
		File binDir = new File(installDir, "bin");
		binDir.mkdirs();
		File file = new File(binDir, FILE_NAME);
		Properties prop = new Properties();
		try {
			if (file.exists()) {
				InputStream in = new FileInputStream(file);
				try {
					prop.load(in);
				} finally {
					in.close();
				}
			}
			prop.setProperty("port", port);
			prop.setProperty("stopPort", stopPort);
			OutputStream out = new FileOutputStream(file);
			try {
				prop.store(out, "Teamwork Server ports");
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Logger.logWarningException(e);
		}
	}
}
