/*
 * Applies install_config.xml from the installer directory to the chosen product item and the
 * InstallManager's registry. If the file is missing, the bundled schema and sample XML are printed
 * to the log and stdout, and the method returns false. Otherwise the edition is selected and the
 * item activated. An optional FloatingLicenseServer element becomes the registry's license server
 * list, and an optional WorkspaceSetting element becomes an InstallerSettings controller. The
 * programGroup attribute sets the program group name. A false result makes PreInstallAction reject
 * the installation.
 */
package com.vp.platform.installer.action;

import com.install4j.api.context.InstallerContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import app.component.Component2;
import app.installer4.InstallManager;
import app.installer4.InstallerContextService;
import app.installer4.ProgramGroupVariables;
import app.install.InstallerSettings;
import app.jvm.IconLoader;
import app.jvm.Logger;
import app.licensing.ServerAddress;
import app.licenseserver.LicenseServerList;
import app.xml2.XmlDocumentLoader;
import app.xml2.XmlElement;

class PreInstallAction$ConfigReader {

		/**
		 * Requires the InstallManager mode and installation directory to be set already, since the
		 * license server and workspace steps write into that mode.
		 */
		public boolean readInstallConfig(InstallerContextService service, InstallerContext context, Component2 item) {
			File configFile = new File(service.findInstallerDirectory(), "install_config.xml");
			if (!configFile.exists()) {
				String message = "Config file \"install_config.xml\" not found in \"" + service.findInstallerDirectory().getAbsolutePath() + "\"";
				Logger.logWarning(message);
				Logger.getStdOut().println(message);

				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				try {
					// A missing or unreadable sample resource is silently skipped. Only the part
					// that was read is printed, decoded with the platform default charset.
					InputStream in = IconLoader.getInstance().getResourceAsStream("sample/install_config.xsd");
					try {
						byte[] bytes = new byte[1024 * 10];
						int nb = in.read(bytes);
						while (nb > -1) {
							bout.write(bytes, 0, nb);
							nb = in.read(bytes);
						}
					} finally {
						in.close();
					}
				} catch(Exception e) {}
				byte[] bytes = bout.toByteArray();
				// toByteArray never returns null. The length check is what skips the output when
				// nothing was read.
				if (bytes != null && bytes.length > 0) {
					String outputMessage = "\nSchema:\n" + new String(bytes);
					Logger.logWarning(outputMessage);
					Logger.getStdOut().println(outputMessage);
				}

				bout = new ByteArrayOutputStream();
				try {
					InputStream in = IconLoader.getInstance().getResourceAsStream("sample/install_config.xml");
					try {
						byte[] chunk = new byte[1024 * 10];
						int nb = in.read(chunk);
						while (nb > -1) {
							bout.write(chunk, 0, nb);
							nb = in.read(chunk);
						}
					} finally {
						in.close();
					}
				} catch(Exception e) {}
				bytes = bout.toByteArray();
				if (bytes != null && bytes.length > 0) {
					String outputMessage = "\nSample XML:\n" + new String(bytes);
					Logger.logWarning(outputMessage);
					Logger.getStdOut().println(outputMessage);
				}
				// Returns false even after printing the help, so the caller rejects the
				// installation.
				return false;
			}

			try {
				XmlDocumentLoader xmlLoader = new XmlDocumentLoader();
				boolean success = true;
				XmlElement configRoot = xmlLoader.loadDocument(configFile).getRootElement();
				// This one-element array is an out flag that selectEdition sets when a product was
				// selected.
				boolean[] selectFlag = new boolean[] { false };
				// selectEdition also sets the item's install path to the current installation
				// directory.
				success = selectEdition(configRoot, item, InstallManager.getInstance().getInstallationDirectory().getAbsolutePath(), selectFlag) && success;
				if (!selectFlag[0]) {
					String message = "Please select product(s) to be installed (set @install=true).";
					Logger.logWarning(message);
					Logger.getStdOut().println(message);
					return false;
				}
				
				XmlElement licenseServerElement = configRoot.getChild("FloatingLicenseServer", 0);
				if (licenseServerElement != null) {
					try {
						String protocol = licenseServerElement.getAttribute("protocol", "http");
						String host = licenseServerElement.getAttribute("host", (String)null);
						int port = licenseServerElement.getIntAttribute("port", -1);
						String accessCode = licenseServerElement.getAttribute("accessCode", (String)null);
						// The access code is masked in the log whenever it is present.
						Logger.logMessage(">>> floating license server connection: " + protocol + ", " + host + ", " + port + ", " + (accessCode != null ? "******" : null));
						if (host != null && port != -1 && protocol != null) {
							ServerAddress connection = new ServerAddress(protocol + "://", host, String.valueOf(port), accessCode);
							InstallManager.getInstance().getMode().setLicenseServers(new LicenseServerList(new ServerAddress[] {connection}));
						}
					} catch(Exception e) {
						String message = "Failed to read the Floating License Server connection setting.";
						Logger.logWarning(message);
						Logger.getStdOut().println(message);
						return false;
					}
				}
				
				XmlElement workspaceSettingElement = configRoot.getChild("WorkspaceSetting", 0);
				if (workspaceSettingElement != null) {
					InstallerSettings settings = new InstallerSettings();
					// workspaceDir is stored as the product code. PostInstallAction later creates
					// that directory and writes it into the workspace info file.
					settings.setProductCode(workspaceSettingElement.getAttribute("workspaceDir", (String)null));
					settings.setLanguage(workspaceSettingElement.getAttribute("userLanguage", (String)null));
					settings.setUseProxy(workspaceSettingElement.getBooleanAttribute("useProxy", false));
					settings.setProxyHost(workspaceSettingElement.getAttribute("proxyHost", (String)null));
					settings.setProxyPort(workspaceSettingElement.getAttribute("proxyPort", (String)null));
					settings.setNeedLogin(workspaceSettingElement.getBooleanAttribute("proxyNeedLogin", false));
					settings.setUsername(workspaceSettingElement.getAttribute("proxyUsername", (String)null));
					settings.setPassword(workspaceSettingElement.getAttribute("proxyPassword", (String)null));
					// The registry's controller is replaced only when a WorkspaceSetting element
					// exists.
					InstallManager.getInstance().getMode().setController(settings);
				}

				String programGroup = configRoot.getAttribute("programGroup", (String)null);
				// A missing or empty programGroup leaves the installer's program group name
				// unchanged.
				if (programGroup != null && programGroup.length() > 0) {
					ProgramGroupVariables.setProgramGroupName(context, programGroup);
				}
				
				return success;
			} catch(Exception e) {
				// Parse errors are logged and fall through to return false.
				Logger.logWarningException(e);
			}
			return false;
		}

		/**
		 * Matches the edition attribute case-insensitively against the item's editions and sets
		 * the label to the canonical spelling. For example, editions A and B with text b give
		 * label B. An unknown edition lists the available ones and keeps the current label. In
		 * every case the item is activated, the flag is set and true is returned.
		 */
		private boolean selectEdition(XmlElement configRoot, Component2 item, String installPath, boolean[] result) {
			item.getState().setInstallPath(installPath);
			String editionText = configRoot.getAttribute("edition", (String)null);
			if (editionText != null && editionText.length() > 0) {
				String[] allEditions = item.getEditions();
				int editionCount = ((allEditions == null) ? 0 : allEditions.length);
				if (editionCount > 0) {
					boolean selected = false;
					for (int i = 0 ; i < editionCount ; i++) {
						if (allEditions[i].equalsIgnoreCase(editionText)) {
							item.getState().setLabel(allEditions[i]);
							selected = true;
							break;
						}
					}
					
					if (!selected) {
						String message = "Unknown @edition, available editions: ";
						StringBuffer b = new StringBuffer();
						b.append("   ");
						for (int i = 0 ; i < editionCount ; i++) {
							if (i > 0) {
								b.append(", ");
							}
							b.append(allEditions[i]);
						}
						String message2 = "It will be installed as the default edition: " + item.getState().getLabel();

						Logger.logWarning(message);
						Logger.logWarning(b.toString());
						Logger.logWarning(message2);
						Logger.getStdOut().println(message);
						Logger.getStdOut().println(b.toString());
						Logger.getStdOut().println(message2);
					}
				}
			}

			// Activation happens even when the edition is absent or unknown.
			item.getState().setActive(true);
			
			String message = "Installing " + item.getName() + " at " + item.getState().getInstallPath();
			Logger.logMessage(message);
			Logger.getStdOut().println(message);

			result[0] = true;
			return true;
		}
	}
