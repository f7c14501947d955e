/*
 * Builds a section that checks the chosen update server against the installed product and shows
 * the outcome. collapseSection is the entry point: it hides every result widget, then schedules
 * the update, starts downloadAndInstall, or calls evaluateUpdateStatus. In the last case it shows
 * the matching text, update option, IDE integration notice, out-of-support note or upgrade notice,
 * along with the proper buttons. evaluateUpdateStatus turns comparisons of product name, suite
 * version, build and updater version into one status code. All widgets are created once in the
 * constructor and live in the header; setModel must be called before isCollapsed or
 * collapseSection runs.
 */
package app.update;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import app.collapsible.CollapsibleSection;
import app.collapsible.HelpPanel;
import app.collapsible.StepPanel;
import app.collapsible.UpdateWindow;
import app.download.BatchDownloader;
import app.download.DownloadTask;
import app.ide.EclipseInstall;
import app.edition2.EnvironmentCheck;
import app.edition2.ProductRegistration;
import app.installer4.CommandLineArgs;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.component.DataEntry;
import app.component.FileItem;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.help.HelpLink;
import app.link.HyperlinkOptions;
import app.link.LinkTextPane;
import platform.installer.update.BackgroundTask;
import platform.installer.update.ProductInfo;
import platform.installer.update.ProductUpdateXml;
import app.progress.ProgressPanel;
import app.server.ServerInfo;
import app.swing.Dialogs;
import app.components.ComponentFactory;

public class UpdatePanel implements CollapsibleSection {
	private final JComponent contentPanel;
	final UpdateWindow host;
	private final String title;
	private final String updateKind;
	private final String updateMessage;
	private final JTextArea upToDateText;
	private final JComponent downloadingPanel;
	final ProgressPanel progress;
	private final JTextArea infoText;
	final JRadioButton updateOption;
	private final JComponent releaseNoteLink;
	/**
	 * Set only when an update is available and unsupported IDE entries exist; collapseSection
	 * resets it to null first.
	 */
	DataEntry[] availableIdes;
	private final JComponent integrationPanel;
	final JCheckBox uninstallCheckBox;
	private final LinkTextPane ideMessage;
	final JPanel progressContainer;
	private final JTextArea newVersionText;
	final JButton performButton;
	/**
	 * Its radio buttons share one ButtonGroup with updateOption, so choosing a license server
	 * clears the update option and the reverse.
	 */
	final LicenseOptionsPanel licenseOptions = new LicenseOptionsPanel();
	private final JButton finishButton;
	final JButton configureButton;
	StepPanel navigator;
	// result codes of the update check
	private static final int STATUS_VERSION_NOT_SUPPORTED = 1;
	private static final int STATUS_NO_UPDATE_FILES = 2;
	private static final int STATUS_UP_TO_DATE = 3;
	private static final int STATUS_CANCELED = 4;
	private static final int STATUS_NEW_UPDATER = 5;
	private static final int STATUS_UPDATE_AVAILABLE = 6;
	private static final int STATUS_PRODUCT_NOT_SUPPORTED = 7;
	private static final int STATUS_OUT_OF_SUPPORT = 8;

	/**
	 * Hotfix wording is the default; PatchUpdatePanel passes its own.
	 */
	public UpdatePanel(UpdateWindow window) {
		this(window, "Check updates", "hotfix", "There is update available. We strongly recommend you update to the latest hotfix.");
	}
	
	public UpdatePanel(UpdateWindow window, String title, String updateKind, String updateMessage) {
		this.host = window;
		this.title = title;
		this.updateKind = updateKind;
		this.updateMessage = updateMessage;
		
		JComponent titleText = ComponentFactory.createTextPane(title);
		titleText.setFont(titleText.getFont().deriveFont(20f));
		JTextArea upToDateText = ComponentFactory.createTextArea("You are running the latest " + updateKind + " build. No need to update.");
		JTextArea downloadingPanel = ComponentFactory.createTextArea("Downloading the new update program.\nIt will be restarted automatically. Please wait... ");
		ProgressPanel progress = new ProgressPanel();
		progress.setCancelable(false);
		JTextArea infoText = ComponentFactory.createTextArea();
		JRadioButton updateOption = new JRadioButton();
		updateOption.setOpaque(false);

		String releaseNoteText = "View latest " + updateKind + " release note";
		String releaseNoteUrl = "http://www.vendor.example/news/latestchangelog.jsp";
		LinkTextPane releaseNoteLink = ComponentFactory.createTextPane(releaseNoteText);
		releaseNoteLink.setOptions(new HyperlinkOptions(), true);
		releaseNoteLink.setLinks(new HelpLink[] { new HelpLink(releaseNoteUrl, releaseNoteText) });

		JCheckBox uninstallCheckBox = new JCheckBox("Uninstall Non-supported IDE Integration");
		uninstallCheckBox.setOpaque(false);
		uninstallCheckBox.setForeground(Color.red);
		LinkTextPane ideMessage = ComponentFactory.createLinkPane();
		HelpPanel integrationPanel = HelpPanel.newBuilder(uninstallCheckBox, ideMessage, 3);
		JPanel integrationContent = integrationPanel.getPanel();
		integrationPanel.setListener(new UpdatePanelListener(this));

		JPanel progressContainer = new JPanel(new BorderLayout());
		progressContainer.setOpaque(false);

		JTextArea newVersionText = ComponentFactory.createTextArea();
		JButton performButton = new JButton("Perform update");
		JButton finishButton = new JButton("Finish");
		JButton configureButton = new JButton("Configure update source");

		JPanel contentPanel = new JPanel();
		{
			contentPanel.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 15));
			contentPanel.setOpaque(false);
			GridBagLayout layout = new GridBagLayout();
			contentPanel.setLayout(layout);
			// GridBagLayout.setConstraints stores a copy, so the same gbc can be changed between
			// calls. The title gets no insets, while every later row gets a top inset of 14 and a
			// left inset of 28.
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.weightx = 1.0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			layout.setConstraints(titleText, gbc);
			gbc.insets.top = 14;
			gbc.insets.left += 28;
			layout.setConstraints(upToDateText, gbc);
			layout.setConstraints(downloadingPanel, gbc);
			layout.setConstraints(progress.getComponent(), gbc);
			layout.setConstraints(infoText, gbc);
			layout.setConstraints(newVersionText, gbc);
			layout.setConstraints(releaseNoteLink, gbc);
			layout.setConstraints(integrationContent, gbc);
			layout.setConstraints(progressContainer, gbc);
			layout.setConstraints(licenseOptions.panel, gbc);
			// Only updateOption keeps its natural width instead of stretching across the row.
			gbc.fill = GridBagConstraints.NONE;
			layout.setConstraints(updateOption, gbc);
			// The buttons use gridwidth 1 so they share the last row, and weighty 1.0 pushes that
			// row to the bottom. Configure sits on the left with zero weight; Perform and Finish
			// are anchored to the right.
			gbc.gridwidth = 1;
			gbc.weighty = 1.0;
			gbc.anchor = GridBagConstraints.SOUTHEAST;
			layout.setConstraints(performButton, gbc);
			layout.setConstraints(finishButton, gbc);
			gbc.weightx = 0;
			gbc.anchor = GridBagConstraints.SOUTHWEST;
			gbc.insets.left = 0;
			layout.setConstraints(configureButton, gbc);
			// The add order, not the setConstraints order, sets the vertical order, so the update
			// option sits right under the info text and the buttons come last.
			contentPanel.add(titleText);
			contentPanel.add(upToDateText);
			contentPanel.add(infoText);
			contentPanel.add(updateOption);
			contentPanel.add(releaseNoteLink);
			contentPanel.add(integrationContent);
			contentPanel.add(progressContainer);
			contentPanel.add(newVersionText);
			contentPanel.add(licenseOptions.panel);
			contentPanel.add(downloadingPanel);
			contentPanel.add(progress.getComponent());
			contentPanel.add(configureButton);
			contentPanel.add(performButton);
			contentPanel.add(finishButton);
		}

		this.contentPanel = contentPanel;
		this.upToDateText = upToDateText;
		this.downloadingPanel = downloadingPanel;
		this.progress = progress;
		this.infoText = infoText;
		this.updateOption = updateOption;
		this.releaseNoteLink = releaseNoteLink;
		this.integrationPanel = integrationContent;
		this.uninstallCheckBox = uninstallCheckBox;
		this.ideMessage = ideMessage;
		this.progressContainer = progressContainer;
		this.newVersionText = newVersionText;
		this.performButton = performButton;
		this.finishButton = finishButton;
		this.configureButton = configureButton;

		configureButton.addActionListener(new StartListener(this));
		performButton.addActionListener(new UpdateActionListener(this));
		finishButton.addActionListener(new ExitListener(this));
		// One switcher watches updateOption and is also registered with the license options, so
		// both kinds of radio button report to the same listener.
		ActionTextSwitcher switcher = new ActionTextSwitcher(this, updateOption);
		updateOption.addItemListener(switcher);
		licenseOptions.register(switcher);
		ButtonGroup group = new ButtonGroup();
		group.add(updateOption);
		licenseOptions.register(group);
	}

	public void setModel(StepPanel model) {
		this.navigator = model;
	}

	public StepPanel getModel() {
		return navigator;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * With no current step, only the first section counts as collapsed. Otherwise a section is
	 * collapsed once the model index reaches it; for example, section 2 with the model at 3 gives
	 * true.
	 */
	public boolean isCollapsed() {
		int sectionIdx = getModel().indexOf(this);
		if (getModel().getCurrent() == null) {
			return sectionIdx == 0;
		} else {
			return getModel().getIndex() >= sectionIdx;
		}
	}

	/**
	 * Each call starts by hiding all result widgets and resetting the license options, so nothing
	 * from an earlier check stays visible.
	 */
	public void collapseSection() {
		configureButton.setEnabled(true);
		performButton.setEnabled(true);
		finishButton.setVisible(false);
		configureButton.setVisible(true);
		upToDateText.setVisible(false);
		downloadingPanel.setVisible(false);
		progress.getComponent().setVisible(false);
		infoText.setVisible(false);
		updateOption.setVisible(false);
		releaseNoteLink.setVisible(false);
		availableIdes = null;
		integrationPanel.setVisible(false);
		progressContainer.setVisible(false);
		newVersionText.setVisible(false);
		performButton.setVisible(false);
		licenseOptions.reset();
		UpdateInstaller installer = InstallManager.getInstance().getInstallSession();
		// In this mode both buttons stay disabled and the update is scheduled. The exception is
		// when isBpvaProduct holds and the user cancels the rename notice; then Perform is shown
		// and enabled so the user can continue by hand.
		if (installer.getOptions().isAutoUpdate2()) {
			configureButton.setEnabled(false);
			performButton.setEnabled(false);
			if (isBpvaProduct() && !askProductRename()) {
				performButton.setVisible(true);
				performButton.setEnabled(true);
			} else {
				navigator.scheduleUpdate();
			}
		} else if (installer.isAutoRun()) {
			if (installer.isQuietMode()) {
				downloadAndInstall();
			} else {
				navigator.scheduleUpdate();
			}
		} else {
			UpdateStatus updateStatus = evaluateUpdateStatus();
			// A newer updater on the server goes straight to downloadAndInstall, and no result
			// text is shown.
			if (updateStatus.code == STATUS_NEW_UPDATER) {
				downloadAndInstall();
			} else {
				boolean updateAvailable = false;
				// Only status 8 sets this flag, which suppresses the up-to-date text below.
				int outdated = 0;
				boolean noUpgrade = false;
				if (updateStatus.code == STATUS_UPDATE_AVAILABLE) {
					updateAvailable = true;
				} else if (updateStatus.code == STATUS_OUT_OF_SUPPORT) {
					outdated = 1;
				}
				// The new-version notice needs three things: the subclass allows upgrades, the
				// status is not upgradeable, and a license server is selected. Only status 6 with
				// a newer remote suite is upgradeable, so every other status counts as not
				// upgradeable here.
				if (isUpgradeSupported() && !updateStatus.upgradeable) {
					noUpgrade = licenseOptions.hasSelection();
				}
				if (updateAvailable) {
					infoText.setText(updateMessage);
					updateOption.setText("Update to build: " + updateStatus.build);
					infoText.setVisible(true);
					updateOption.setVisible(true);
					releaseNoteLink.setVisible(true);
					// A null or empty array from the install mode shows no IDE notice.
					DataEntry[] idesNotInList = InstallManager.getInstance().getMode().getEntries();
					if (idesNotInList != null && idesNotInList.length > 0) {
						availableIdes = idesNotInList;
						String productName = InstallManager.getInstance().getInstallSession().getOptions().getProductDisplayName();
						boolean multiple = idesNotInList.length > 1;
						// The single-entry text is used only for one entry, on Mac OS X, whose
						// install handler is an EclipseInstall.
						final boolean isEclipseInstall = !multiple && SystemExec.isMacOsX() && idesNotInList[0].item.getInstallHandler() instanceof EclipseInstall;
						StringBuffer buffer = new StringBuffer();
						HelpLink link = null;
						if (isEclipseInstall) {
							String txt = "(more details)";
							String ref = "http://www.vendor.example/support/articles/eclipse-in-mac.jsp";
							String msg = "Eclipse integration is no longer supported in Mac OS X. In order to update Example Vendor for UML, you must uninstall the integration with Eclipse first. " + txt;
							buffer.append(msg);
							link = new HelpLink(ref, txt);
						} else {
							if (multiple) {
								buffer.append("Non supported IDEs found. ");
							} else {
								buffer.append("Your ");
								buffer.append(idesNotInList[0].item.getName());
								buffer.append(" is out of mainstream support. ");
							}
							buffer.append("In order to update " + productName + ", you must uninstall the integration with ");
							buffer.append(multiple ? "the incompatible IDEs" : idesNotInList[0].item.getName());
							buffer.append(" first. ");
							buffer.append("You may, however, re-install the integration with a supported version of ");
							buffer.append(multiple ? "IDEs" : idesNotInList[0].item.getName());
							buffer.append(" or upgrade your ");
							buffer.append(multiple ? "IDEs" : idesNotInList[0].item.getName());
							buffer.append(" before updating " + productName + ".");
							buffer.append("\n");
							buffer.append("\n");
							buffer.append("Here are the versions of IDEs supported:");

							// Each entry adds its handler name on a new line. EclipseInstall
							// entries on Mac OS X add a linked note instead; if several do, the
							// last link is kept, and all of them use the same URL.
							for (DataEntry entry : idesNotInList) {
								buffer.append("\n");
								FileItem item = entry.item;
								if (item.getInstallHandler() instanceof EclipseInstall && SystemExec.isMacOsX()) {
									String txt = "(more details)";
									String ref = "http://www.vendor.example/support/articles/eclipse-in-mac.jsp";
									String msg = "Eclipse - Eclipse integration is not supported in Mac OS X. " + txt;
									buffer.append(msg);
									link = new HelpLink(ref, txt);
								} else {
									buffer.append(item.getInstallHandler().getName());
								}
							}
						}
						ideMessage.setText(buffer.toString());
						// A hyperlink is set only when a linked note was added; otherwise the text
						// stays plain.
						if (link != null) {
							ideMessage.setOptions(new HyperlinkOptions(), true);
							ideMessage.setLinks(new HelpLink[] { link });
						}
						// The checkbox is cleared on every check, so uninstallIdeIntegration will
						// not continue until the user ticks it again.
						uninstallCheckBox.setSelected(false);
						integrationPanel.setVisible(true);
					}
				} else if (outdated != 0) {
					UpdateInstaller install = InstallManager.getInstance().getInstallSession();
					String message = "The version " + install.getSourceName() + " of " + install.getOptions().getProductDisplayName()
							+ " is already out of mainstream support which means there are no more updates available. If your maintenance period is still active, we recommend you upgrade to the latest version as soon as possible.";
					infoText.setText(message);
					infoText.setVisible(true);
				}
				if (noUpgrade) {
					String message = "A new version is available. We recommend you upgrade to it. Please contact the license holder/provider about the upgrade.";
					newVersionText.setText(message);
					newVersionText.setVisible(true);
				}
				// When no notice applies: status 3 shows the up-to-date text and Finish; status 8
				// shows Finish beside the out-of-support note; statuses 1, 2, 4 and 7 show their
				// message without Finish.
				if (!updateAvailable && !noUpgrade) {
					if (outdated == 0) {
						upToDateText.setText(updateStatus.message);
						upToDateText.setVisible(true);
					}
					if (updateStatus.code == STATUS_UP_TO_DATE || updateStatus.code == STATUS_OUT_OF_SUPPORT) {
						finishButton.setVisible(true);
					}
				} else {
					// An available update takes precedence, so the button reads Perform upgrade
					// only when just the new-version notice applies.
					if (updateAvailable) {
						performButton.setText("Perform update");
					} else {
						performButton.setText("Perform upgrade");
					}
					performButton.setVisible(true);
					performButton.requestFocus();
				}
			}
		}
	}
	
	/**
	 * Disables both action buttons and clears the license choice; collapseSection enables the
	 * buttons again.
	 */
	public void expandSection() {
		configureButton.setEnabled(false);
		performButton.setEnabled(false);
		licenseOptions.clear();
	}

	public void refresh() {
	}

	/**
	 * All content lives in the header, so getBody returns null.
	 */
	public JComponent getHeader() {
		return contentPanel;
	}

	public JComponent getBody() {
		return null;
	}

	public boolean isExpandable() {
		return true;
	}

	/**
	 * PatchUpdatePanel overrides this to return false.
	 */
	protected boolean isUpgradeSupported() {
		return true;
	}

	/**
	 * Hides the offer widgets and shows the download text and progress. It then writes the current
	 * server into the command-line options before fetching the installer jar from that server.
	 */
	final void downloadAndInstall() {
		downloadingPanel.setVisible(true);
		progress.getComponent().setVisible(true);
		configureButton.setVisible(false);
		infoText.setVisible(false);
		updateOption.setVisible(false);
		releaseNoteLink.setVisible(false);
		integrationPanel.setVisible(false);
		progressContainer.setVisible(false);
		performButton.setVisible(false);
		// Disabling the update option keeps it from being picked while the download runs.
		updateOption.setEnabled(false);
		licenseOptions.clear();
		UpdateInstaller install = InstallManager.getInstance().getInstallSession();
		ServerInfo serverInfo = install.getSource();
		CommandLineArgs options = install.getOptions();
		options.applyUpdateSource(serverInfo);
		try {
			// The jar goes to a new temp file and is fetched on its own thread.
			// CleanupExitCallback receives the options, session, task and file. Any exception,
			// such as a failed temp file, is only logged.
			File tempFile = File.createTempFile("platformupdatelib", ".jar");
			DownloadTask downloadTask = new DownloadTask("Libraries", ProductUpdateXml.getInstallerJarUrl(serverInfo), tempFile);
			BatchDownloader downloader = new BatchDownloader(new DownloadTask[] { downloadTask }, new CleanupExitCallback(this, options, install, downloadTask, tempFile));
			new Thread(downloader).start();
		} catch (Exception ex) {
			Logger.logWarningException(ex);
		}
	}

	/**
	 * In fallback mode the result is status 8 at once, and no product info is read. Otherwise
	 * local and remote product info are compared in a fixed order, and the first failing test
	 * decides the result.
	 */
	private UpdateStatus evaluateUpdateStatus() {
		UpdateStatus suiteStatus = null;
		UpdateInstaller install = InstallManager.getInstance().getInstallSession();
		ServerInfo source = install.getSource();
		if (install.isFallbackMode()) {
			suiteStatus = new UpdateStatus(8, false, "The version " + install.getSourceName() + " of "
					+ install.getOptions().getProductDisplayName()
					+ " is already out of mainstream support which means there are no more updates available. If your maintenance period is still active, we recommend you upgrade to the latest version as soon as possible.",
					null);
		} else {
			String localFileVersion;
			String localVuffix;
			boolean hasUpgrade = false;
			String localMessage;
			String localProductName;
			String localSuite;
			ProductInfo localInfo = ProductUpdateXml.readDefaultProductInfo();
			localFileVersion = localInfo.getProgramVersion();
			localSuite = localInfo.getVersion();
			localVuffix = localInfo.getBuild();
			localProductName = localInfo.getProductName();
			// The remote info is stored in the install session before any comparison, so it is
			// kept even when an early return follows.
			ProductInfo serverInfo = ProductUpdateXml.readProductInfo(install.getInstallPath());
			install.setProductInfo(serverInfo);
			String remoteVersion = serverInfo.getProgramVersion();
			String remoteSuite = serverInfo.getVersion();
			String remotePackage = serverInfo.getBuild();
			String remoteProductName = serverInfo.getProductName();
			// The updater version logged here is the same fixed literal that is later compared
			// with the remote program version.
			Logger.logInfo("Version --- " + source.getDescription() + " \n" + "program: \n\t" + "20131204" + "\n\t" + remoteVersion + "\n" + "product: \n\t"
					+ localProductName + "\n\t" + remoteProductName + "\n" + "build: \n\t" + localVuffix + "\n\t" + remotePackage + "\n" + "suite version: \n\t" + localSuite
					+ "\n\t" + remoteSuite);
			// compare local and remote product
			// the product name change from "bpva" to "lz" is allowed
			if (!localProductName.equals(remoteProductName)) {
				// The message names the remote product when it is known and otherwise ends with a
				// period.
				if (!"bpva".equals(localProductName) || !"lz".equals(remoteProductName)) {
					localMessage = "The selected server \"" + install.getSource().getName() + "\"" + " "
							+ "(" + install.getSource().getDescription() + ")" + " does not support the current product \"" + localProductName + "\""
							+ (remoteProductName != null ? ", it supports product \"" + remoteProductName + "\" only." : ".") + "\n\n" + "Please select another server.";
					return new UpdateStatus(7, hasUpgrade, localMessage, remotePackage);
				}
			}
			// compare local and remote suite
			if (ProductUpdateXml.compareVersion(localSuite, remoteSuite) > 0) {
				localMessage = "The selected server \"" + install.getSource().getName() + "\"" + " " + "(" + install.getSource().getDescription() + ")" + " does not support the current version \""
						+ localSuite + "\"" + (remoteSuite != null ? ", it supports version \"" + remoteSuite + "\" only." : ".") + "\n\n" + "Please select another server.";
				return new UpdateStatus(1, hasUpgrade, localMessage, remotePackage);
			}
			// This check runs after the suite comparison, so a null remote suite has already been
			// passed to compareVersion.
			if (remoteVersion == null || remotePackage == null || remoteSuite == null) {
				localMessage = "Cannot find out the update files from the server \"" + install.getSource().getDescription() + "\"";
				suiteStatus = new UpdateStatus(2, hasUpgrade, localMessage, remotePackage);
			} else if (ProductUpdateXml.compareVersions(localSuite, localVuffix, remoteSuite, remotePackage) >= 0) {
				localMessage = "You are running the latest " + updateKind + " build. No need to update.";
				suiteStatus = new UpdateStatus(3, hasUpgrade, localMessage, remotePackage);
			} else {
				// warn when the local program version is older than 20070503
				if ("20070503".compareTo(localFileVersion) > 0) {
					String message = "<html><body>Project file saved from the upgraded version will not be able to be opened by any earlier versions. <br>Do you want to proceed with the upgrade?</body></html>";
					int answer = JOptionPane.showOptionDialog(getHeader(), message, InstallManager.getInstance().getMode().getTitle(), JOptionPane.OK_CANCEL_OPTION,
							JOptionPane.WARNING_MESSAGE, null, new Object[] { "OK", "Cancel" }, "Cancel");
					if (answer != JOptionPane.OK_OPTION) {
						localMessage = "Update process is canceled.";
						return new UpdateStatus(4, hasUpgrade, localMessage, remotePackage);
					}
				}
				// the remote updater version is newer
				if (ProductUpdateXml.compareNullableStrings("20131204", remoteVersion) < 0) {
					suiteStatus = new UpdateStatus(5, hasUpgrade, null, remotePackage);
				} else {
					// hasUpgrade is only computed here: it is true when the remote suite is newer
					// than the local one, and it goes out with status 6 as upgradeable.
					hasUpgrade = ProductUpdateXml.compareVersion(localSuite, remoteSuite) < 0;
					suiteStatus = new UpdateStatus(6, hasUpgrade, null, remotePackage);
				}
			}
		}
		return suiteStatus;
	}

	/**
	 * A missing registration or a missing product name gives false.
	 */
	final boolean isBpvaProduct() {
		ProductRegistration info = EnvironmentCheck.readRegistration(InstallManager.getInstance().getInstallationDirectory());
		if (info != null && info.productName != null && info.productName.startsWith("Business Process Visual ARCHITECT")) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true only when the reply equals OK_OPTION; any other reply counts as a refusal.
	 */
	final boolean askProductRename() {
		String message = "Dear our valued customer, \n\n"
				+ "We are proud to announce that we are changing our product name from Business Process Visual ARCHITECT (BP-VA) to Quatevio.\n\n"
				+ "The business process modeling tool has undergone a significant transformation in past few years. "
				+ "The new identity had to satisfy all of the existing expectations of what our original mark stands for traditional business process modeling.\n\n"
				+ "In keeping things simple we will not be changing the product logo and version number. "
				+ "Please also note the following points:\n"
				+ "- *** Your current license will remain in effect as it was prior to updating. ***\n"
				+ "- All features will remain unchanged.\n"
				+ "- Project file will remain valid.\n\n"
				+ "For details, please click here.\n\n" + "Yours Sincerely, \nExample Vendor International";
		LinkTextPane message1 = ComponentFactory.createTextPane(message);
		message1.setOptions(new HyperlinkOptions(), true);
		message1.setLinks(new HelpLink[] { new HelpLink("http://www.vendor.example/aboutus/newsreleases/bpvatologizian.jsp", "here") });
		ComponentFactory.sizeComponent(message, message1, 760, new Dimension(760, 240));
		// A failure to read the label background is ignored, so the dialog still appears.
		try {
			message1.setBackground(UIManager.getColor("Label.background"));
		} catch (Exception ignore) {
		}
		int answer = Dialogs.showOption(getHeader(), message1, InstallManager.getInstance().getMode().getTitle(), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.INFORMATION_MESSAGE);
		if (answer != JOptionPane.OK_OPTION) {
			return false;
		}
		return true;
	}

	/**
	 * The uninstall runs only when the checkbox is ticked. Each run adds a new indeterminate
	 * progress panel to progressContainer and disables Perform, Configure and the checkbox while
	 * UninstallIdeTask works. Without the tick, a warning appears and focus moves to the checkbox.
	 */
	void uninstallIdeIntegration(final DataEntry[] entries) {
		if (uninstallCheckBox.isSelected()) {
			ProgressPanel progressPanel = new ProgressPanel();
			progressPanel.setCancelable(false);
			progressContainer.add(progressPanel.getComponent());
			progressContainer.setVisible(true);
			progressPanel.getProgressBar().setIndeterminate(true);
			final BackgroundTask uninstallIdeOperation = new UninstallIdeTask(this, entries, progressPanel);
			performButton.setEnabled(false);
			configureButton.setEnabled(false);
			uninstallCheckBox.setEnabled(false);
			uninstallIdeOperation.setMessage("Uninstalling IDE Integration, please wait...");
			progressPanel.start(uninstallIdeOperation, false);
		} else {
			String title = InstallManager.getInstance().getMode().getTitle();
			String message = "Uninstall non supported IDE Integration is required. \n" + "Please select \"Uninstall Non-supported IDE Integration\" before updating.";
			JTextArea textArea = ComponentFactory.createTextArea(message);
			ComponentFactory.sizeComponent(message, textArea, 460, new Dimension(460, 40));
			Dialogs.showWarning(getHeader(), textArea, title, JOptionPane.WARNING_MESSAGE);
			uninstallCheckBox.requestFocus();
		}
	}

	/**
	 * Returns the same gray for every component; attach applies it as the foreground color.
	 */
	public Color colorFor(JComponent component) {
		return new Color(160, 160, 160);
	}

	public void attach(JComponent section) {
		section.setForeground(colorFor(section));
	}

	/**
	 * Returns the section unchanged.
	 */
	public JComponent wrap(JComponent section) {
		return section;
	}
}
