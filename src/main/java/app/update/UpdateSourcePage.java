/*
 * Builds the wizard page where the user picks the official update server or an internal one given
 * by URL or path, then checks it and moves on. Check Updates goes through CheckButtonListener and
 * CheckUpdateRunnable to checkUpdates, which turns the selection into a ServerResult and validates
 * it in applySelectedServer; success advances the shared StepPanel navigator. The navigator
 * arrives through setModel and must be set before collapseSection or checkUpdates run. The first
 * collapseSection preselects a source from a pending auto-update record, the session options or
 * stored settings, and may start a check itself.
 */
package app.update;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import app.collapsible.CollapsibleSection;
import app.collapsible.HelpPanel;
import app.collapsible.StepPanel;
import app.collapsible.UpdateWindow;
import app.edition2.InstallationRegistry;
import app.edition2.UpdateSettingsStore;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.jvm.Logger;
import app.by.LicenseDirectory;
import app.swing.Dialogs;
import app.update2.UpdateItemList;
import app.update2.UpdateSettings;
import app.server.ServerInfo;
import app.server.ServerResult;
import app.dispatch.UpdateDispatcher;
import app.dispatch.UpdateRecord;
import app.components.ComponentFactory;
import app.remote.ServerFactory;
import platform.installer.update.ProductInfo;
import platform.installer.update.ProductUpdateXml;
import platform.installer.update.ServerProbe;

public class UpdateSourcePage implements CollapsibleSection {
	/**
	 * Returned by getHeader: heading, description, both server options, URL row and check button.
	 */
	private final JComponent	contentPanel;
	/**
	 * Returned by getBody: the divider and the Cancel button.
	 */
	private final JComponent	buttonPanel;
	private final JRadioButton	officialServerButton;
	/**
	 * Package-private so ServerChoiceListener can tell its events apart and read its selection.
	 */
	final JRadioButton	       internalServerButton;
	private final JLabel		urlLabel;
	private final JTextField	urlField;
	/**
	 * Visible only while the internal option is selected; toggled here and by
	 * ServerChoiceListener.
	 */
	final JPanel		urlPanel;
	/**
	 * Shared with CheckButtonListener and ServerCheckRunnable, which switch its text and enabled
	 * state around a check.
	 */
	final JButton		checkButton;
	private final JButton		cancelButton;
	final UpdateWindow	wizard;
	/**
	 * Null until setModel; collapseSection, isCollapsed and checkUpdates all read it.
	 */
	StepPanel	navigator;

	public UpdateSourcePage(final UpdateWindow wizard) {
		this.wizard = wizard;
		final JComponent heading = ComponentFactory.createTitle("Configure update source");
		heading.setForeground(Color.black);
		heading.setFont(heading.getFont().deriveFont(20.0f));
		final JTextArea infoText = ComponentFactory.createDescription("Please select the update source.");
		infoText.setFont(infoText.getFont().deriveFont(12.0f));
		infoText.setForeground(Color.black);
		final JRadioButton officialButton = new JRadioButton("Acme Modeler update server");
		officialButton.setFont(officialButton.getFont().deriveFont(14.0f));
		officialButton.setOpaque(false);
		final JTextArea officialDescription = ComponentFactory
				.createDescription("Acme Modeler team keeps enhancing the software to deliver stable software to our user. We keep releasing well tested hotfix in bi-weekly basis. Each hotfix contains usability enhancements and bug fixes. We strongly recommend you update to the latest hotfix.");
		officialDescription.setBorder(BorderFactory.createEmptyBorder(0, 0, 18, 0));
		final JPanel officialContainer = HelpPanel.createPanelWithHelp(officialButton, officialDescription);
		final JRadioButton internalButton = new JRadioButton("Internal update server");
		internalButton.setFont(internalButton.getFont().deriveFont(14.0f));
		internalButton.setOpaque(false);
		final JTextArea intro = ComponentFactory
				.createDescription("Internal update server is a local mirror of Acme Modeler update server. You may setup an internal update server if you fulfill one of the following conditions.");
		final JLabel num1 = new JLabel("1.");
		final JTextArea condition1 = ComponentFactory
				.createDescription("Your team has multiple copies installed and want to save Internet traffic.");
		final JLabel num2 = new JLabel("2.");
		final JTextArea condition2 = ComponentFactory
				.createDescription("There is firewall constraint in your organization, not every computer can connect to the Internet.");
		final JPanel conditionPanel = new JPanel();
		conditionPanel.setOpaque(false);
		final GridBagLayout conditionLayout = new GridBagLayout();
		conditionPanel.setLayout(conditionLayout);
		final GridBagConstraints constraints = new GridBagConstraints();
		// NORTHWEST anchor with 20 pixels on the right keeps each number at the top left of its
		// row, apart from its text.
		constraints.anchor = 18;
		constraints.insets.right = 20;
		conditionLayout.setConstraints(num1, constraints);
		conditionLayout.setConstraints(num2, constraints);
		constraints.insets.right = 0;
		constraints.weightx = 1.0;
		constraints.fill = 2;
		// REMAINDER width makes each text end its row, so the intro fills a row alone and each
		// number sits beside its condition.
		constraints.gridwidth = 0;
		conditionLayout.setConstraints(intro, constraints);
		conditionLayout.setConstraints(condition1, constraints);
		conditionLayout.setConstraints(condition2, constraints);
		conditionPanel.add(intro);
		conditionPanel.add(num1);
		conditionPanel.add(condition1);
		conditionPanel.add(num2);
		conditionPanel.add(condition2);
		final JPanel internalContainer = HelpPanel.createPanelWithHelp(internalButton, conditionPanel);
		final JLabel urlLabel = new JLabel("URL:");
		final JTextField urlField = new JTextField();
		urlField.addFocusListener(new RepaintFocusListener(this));
		final JPanel urlRow = new JPanel();
		urlRow.setOpaque(false);
		final GridBagLayout urlLayout = new GridBagLayout();
		urlRow.setLayout(urlLayout);
		final GridBagConstraints urlGbc = new GridBagConstraints();
		// The label keeps its natural size at the west edge; the field then fills the rest of the
		// width after a 5-pixel gap.
		urlGbc.anchor = 17;
		urlLayout.setConstraints(urlLabel, urlGbc);
		urlGbc.fill = 2;
		urlGbc.weightx = 1.0;
		urlGbc.insets.left = 5;
		urlLayout.setConstraints(urlField, urlGbc);
		urlRow.add(urlLabel);
		urlRow.add(urlField);
		final JButton checkButton = new JButton("Check Updates");
		// Right-aligned flow with no gaps puts the check button at the right edge of its row.
		final JPanel checkRow = new JPanel(new FlowLayout(2, 0, 0));
		checkRow.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));
		checkRow.setOpaque(false);
		checkRow.add(checkButton);
		final JSeparator divider = new JSeparator();
		final JButton cancelButton = new JButton("Cancel");
		final JPanel contentArea = new JPanel();
		contentArea.setBorder(BorderFactory.createEmptyBorder(30, 30, 0, 15));
		contentArea.setOpaque(false);
		final JPanel buttonArea = new JPanel();
		buttonArea.setBorder(BorderFactory.createEmptyBorder(20, 30, 30, 15));
		buttonArea.setOpaque(false);
		final GridBagLayout mainLayout = new GridBagLayout();
		contentArea.setLayout(mainLayout);
		final GridBagConstraints mainGbc = new GridBagConstraints();
		mainGbc.anchor = 17;
		// Every main component ends its row, so they stack vertically at full width.
		mainGbc.gridwidth = 0;
		mainGbc.weightx = 1.0;
		mainGbc.fill = 2;
		mainLayout.setConstraints(heading, mainGbc);
		mainGbc.insets.top = 14;
		// Left insets accumulate: 28 for the description, then 14 for both server options, then 34
		// for the URL row and check row, indenting the URL under the internal option.
		mainGbc.insets.left += 28;
		mainLayout.setConstraints(infoText, mainGbc);
		mainGbc.insets.left -= 14;
		// Top gaps run 14 above the description, 28 above the official option, none for the
		// internal option and URL row, and 28 above the check row.
		mainGbc.insets.top = 28;
		mainLayout.setConstraints(officialContainer, mainGbc);
		mainGbc.insets.top = 0;
		mainLayout.setConstraints(internalContainer, mainGbc);
		mainGbc.insets.left += 20;
		mainLayout.setConstraints(urlRow, mainGbc);
		mainGbc.insets.bottom = 0;
		mainGbc.insets.top = 28;
		mainGbc.insets.right = 20;
		mainLayout.setConstraints(checkRow, mainGbc);
		mainGbc.insets.right = 0;
		contentArea.add(heading);
		contentArea.add(infoText);
		contentArea.add(officialContainer);
		contentArea.add(internalContainer);
		contentArea.add(urlRow);
		contentArea.add(checkRow);
		final GridBagLayout buttonLayout = new GridBagLayout();
		buttonArea.setLayout(buttonLayout);
		final GridBagConstraints buttonGbc = new GridBagConstraints();
		buttonGbc.gridwidth = 0;
		buttonGbc.weightx = 1.0;
		buttonGbc.fill = 2;
		buttonLayout.setConstraints(divider, buttonGbc);
		buttonGbc.insets.top = 12;
		buttonGbc.weightx = 0.0;
		buttonGbc.fill = 0;
		// Cancel keeps its natural size at the bottom right, 12 pixels under the divider that
		// spans the width.
		buttonGbc.anchor = 14;
		buttonLayout.setConstraints(cancelButton, buttonGbc);
		buttonArea.add(divider);
		buttonArea.add(cancelButton);
		this.contentPanel = contentArea;
		this.buttonPanel = buttonArea;
		this.officialServerButton = officialButton;
		this.internalServerButton = internalButton;
		this.urlLabel = urlLabel;
		this.urlField = urlField;
		this.urlPanel = urlRow;
		this.checkButton = checkButton;
		this.cancelButton = cancelButton;
		// The group makes the two options mutually exclusive; one listener instance serves both.
		final ButtonGroup typeGroup = new ButtonGroup();
		typeGroup.add(officialButton);
		typeGroup.add(internalButton);
		final ServerChoiceListener serverListener = new ServerChoiceListener(this);
		officialButton.addItemListener(serverListener);
		internalButton.addItemListener(serverListener);
		checkButton.addActionListener(new CheckButtonListener(this));
		cancelButton.addActionListener(new CancelListener2(this));
	}

	@Override
	public void setModel(final StepPanel model) {
		navigator = model;
	}

	@Override
	public StepPanel getModel() {
		return navigator;
	}

	@Override
	public String getTitle() {
		return "Configure update";
	}

	@Override
	public boolean isCollapsed() {
		// With no current step only the first position counts as collapsed; otherwise the page is
		// collapsed once the current index reaches its position. Example: at index 2, pages at 0
		// to 2 are collapsed and one at 3 is not.
		final int pos = getModel().indexOf(this);
		if (getModel().getCurrent() == null)
			return pos == 0;
		return getModel().getIndex() >= pos;
	}

	/**
	 * Lets the one-time source setup in collapseSection run on the first call only.
	 */
	private boolean firstShow = true;
	@Override
	public void collapseSection() {
		// Defaults to the official option unless internal is already chosen, so one option is
		// selected afterwards, and the URL row follows that choice.
		if (!internalServerButton.isSelected()) {
			officialServerButton.setSelected(true);
		}
		urlPanel.setVisible(internalServerButton.isSelected());
		officialServerButton.setEnabled(true);
		internalServerButton.setEnabled(true);
		urlLabel.setEnabled(true);
		urlField.setEnabled(true);
		checkButton.setEnabled(true);
		cancelButton.setEnabled(true);
		wizard.enableExtra();
		wizard.showFinalStep();
		boolean isFirstShow = false;
		if (firstShow) {
			isFirstShow = true;
			firstShow = false;
		}
		if (isFirstShow) {
			// In auto-update mode the source comes from the pending record, primary URL before
			// secondary; selecting internal also fires ServerChoiceListener, which shows the URL
			// row.
			if(InstallManager.getInstance().getInstallSession().getOptions().isAutoUpdate2())
			{
				
				try{
					UpdateRecord record = UpdateDispatcher.getPending();
					if(record != null && record.isAvailable()) {
						if(record.getPrimaryUrl()!=null && record.getPrimaryUrl().length()>0) {
							internalServerButton.setSelected(true);
							urlField.setText(record.getPrimaryUrl());
						}
						else if(record.getSecondaryUrl()!=null && record.getSecondaryUrl().length()>0) {
							internalServerButton.setSelected(true);
							urlField.setText(record.getSecondaryUrl());
						}
							
					}
					
				}
				catch(Exception x) {
					// keep the default server selection
				}
				
				// A failure reading the record keeps the default selection; the update is
				// scheduled either way, and the rest of the first-show setup, warning dialog
				// included, is skipped.
				navigator.scheduleUpdate();
				
				return;
			}
			UpdateInstaller session = InstallManager.getInstance().getInstallSession();
			final UpdateItemList products = InstallationRegistry.getInstalledProducts();
			// Hands the installed products, or null when none could be read, to the license
			// options popup.
			LicenseOptionsPanel.setInstalledProducts((products == null) ? null : products.toArray());
			// Settings carried in the session options take precedence over the stored settings
			// file.
			ServerInfo server = createServerFromSettings(session);
			if (server != null) {
				if (session.getOptions().isUsingInternalUpdateServer()) {
					internalServerButton.setSelected(true);
					// A non-empty server name is shown in preference to its URL.
					if (server.getName() != null && server.getName().length() > 0) {
						urlField.setText(server.getName());
					}
					else {
						urlField.setText(server.getUrl());
					}
				}
				// Queued so the page finishes appearing first; ServerCheckRunnable passes stored
				// as false, so these options are not written back.
				SwingUtilities.invokeLater(new ServerCheckRunnable(this, server));
			}
			else {
				// Without session settings, a stored choice prefills the field, preferring the
				// servers URL, then the server, then the local path.
				UpdateSettings settings = UpdateSettingsStore.loadSettings();
				if (settings.isSpecified()) {
					internalServerButton.setSelected(true);
					if (settings.getServersUrl() != null && settings.getServersUrl().length() > 0) {
						urlField.setText(settings.getServersUrl());
					}
					else if (settings.getServer() != null && settings.getServer().length() > 0) {
						urlField.setText(settings.getServer());
					}
					else if (settings.getLocal() != null && settings.getLocal().length() > 0) {
						urlField.setText(settings.getLocal());
					}
				}
				else {
					try {
						// With no stored choice, this marker file's presence alone selects
						// internal with a fixed entry; a lookup error is only logged.
						final File licenseFile = LicenseDirectory.resolve("vpupdate.lunar.space");
						if (licenseFile.exists()) {
							internalServerButton.setSelected(true);
							urlField.setText("updates.example");
						}
					}
					catch (Exception x) {
						Logger.logWarningException(x);
					}
				}
				// This reminder appears only when no server came from the session options, and the
				// check button then takes focus.
				JOptionPane.showMessageDialog(SwingUtilities.getRoot(contentPanel),
						"In order to perform updating, please make sure no Acme Modeler product is running.",
						InstallManager.getInstance().getMode().getTitle(), JOptionPane.WARNING_MESSAGE);
				checkButton.requestFocus();
			}
		}
	}

	@Override
	public void expandSection() {
		// Makes the page read-only while another step is active; collapseSection re-enables every
		// control.
		officialServerButton.setEnabled(false);
		internalServerButton.setEnabled(false);
		urlLabel.setEnabled(false);
		urlField.setEnabled(false);
		checkButton.setEnabled(false);
		cancelButton.setEnabled(false);
		wizard.disableExtra();
		wizard.hideExtraStep();
	}

	@Override
	public void refresh() {
	}

	final void updateCheckButtonState() {
		// Enabled exactly when either option is selected.
		checkButton.setEnabled(officialServerButton.isSelected() || internalServerButton.isSelected());
	}

	@Override
	public JComponent getHeader() {
		return contentPanel;
	}

	@Override
	public JComponent getBody() {
		return buttonPanel;
	}

	@Override
	public boolean isExpandable() {
		return false;
	}

	/**
	 * Runs on the event thread via CheckUpdateRunnable, so the probes and dialogs below hold the
	 * UI until they finish.
	 */
	final void checkUpdates() {
		// CheckButtonListener already switched the button to its busy state, so each exit here
		// restores the label and re-enables it.
		if (!officialServerButton.isSelected() && !internalServerButton.isSelected()) {
			Dialogs.showWarning(SwingUtilities.getRoot(getHeader()), "Please select update server", "Warning",
					JOptionPane.WARNING_MESSAGE);
			officialServerButton.requestFocus();
			checkButton.setText("Check Updates");
			checkButton.setEnabled(true);
			return;
		}
		// This user-driven path saves settings on success, unlike ServerCheckRunnable.
		final ServerResult createServer = getSelectedServer();
		final boolean applySelectedServer = applySelectedServer(createServer, true);
		checkButton.setText("Check Updates");
		checkButton.setEnabled(true);
		if (applySelectedServer) {
			// When another step is current, the wizard's welcome step is shown before advancing.
			if (navigator.getCurrent() == this) {
				navigator.advance();
			}
			else {
				wizard.showWelcome();
				navigator.advance();
			}
		}
	}

	/**
	 * Validates the chosen server and, when stored is true, saves it as the update settings;
	 * returns whether the wizard may advance. Every false return has already shown the editor step
	 * or an error dialog.
	 */
	final boolean applySelectedServer(final ServerResult createServer, final boolean stored) {
		final InstallManager db = InstallManager.getInstance();
		final UpdateInstaller session = db.getInstallSession();
		// The session records the selection before any checks, a null one included.
		session.applySelection(createServer);
		// A result already marked up to date succeeds without saving settings or fetching update
		// info.
		if (createServer != null && createServer.upToDate) {
			return true;
		}
		if (createServer == null || createServer.info == null) {
			// A missing result or one without server info opens the editor step, passing the URL
			// field only when internal is selected.
			wizard.showEditorStep(getModel(), true, internalServerButton.isSelected() ? urlField : null);
			return false;
		}
		final ServerInfo selectedServer = createServer.info;
		final UpdateSettings settings = new UpdateSettings();
		// A local server is stored as its location's file part plus its name, always marked
		// specified, and skips the reachability probe.
		if (selectedServer.isLocal()) {
			settings.setLocal(selectedServer.getLocation().getFile());
			settings.setServersUrl(selectedServer.getName());
			settings.setServer(null);
			settings.setSpecified(true);
		}
		else {
			// For a remote server, official clears the specified flag and servers URL; internal
			// marks it specified and stores a fixed entry for an engineering host or the server's
			// name otherwise.
			if (officialServerButton.isSelected()) {
				settings.setSpecified(false);
				settings.setServersUrl(null);
			}
			else {
				settings.setSpecified(true);
				if (selectedServer.isEngineeringHost()) {
					settings.setServersUrl("updates.example");
				}
				else {
					settings.setServersUrl(selectedServer.getName());
				}
			}
			settings.setServer(selectedServer.getLocation().toExternalForm());
			settings.setLocal(null);
			// An unreachable server opens the editor step and nothing is saved.
			boolean serverAccessible = ServerProbe.probe(selectedServer.getIdentifier());
			if (!serverAccessible) {
				wizard.showEditorStep(getModel(), true, internalServerButton.isSelected() ? urlField : null);
				return false;
			}
		}
		// Settings are saved before the update info is fetched, so a server that then fails that
		// fetch stays stored.
		if (stored) {
			UpdateSettingsStore.saveSettings(settings);
		}
		// The fetched file only proves the server returns update info; it is deleted right away.
		final File update = ProductUpdateXml.fetchUpdateInfoFile(selectedServer);
		if (update == null || !update.exists()) {
			// An index above 0 picks the message about a version parameter in the URL; any other
			// failure gets the generic message.
			if (selectedServer.getUrl() != null && selectedServer.getUrl().indexOf("version=") > 0) {
				JOptionPane
						.showMessageDialog(
								SwingUtilities.getRoot(getHeader()),
								"Selected Server cannot return valid version. The URL should not include \"?version=\".",
								"Error", JOptionPane.ERROR_MESSAGE);
			}
			else {
				JOptionPane.showMessageDialog(SwingUtilities.getRoot(getHeader()), "Selected Server is not a Update Server",
						"Error", JOptionPane.ERROR_MESSAGE);
			}
			return false;
		}
		else {
			update.delete();
		}
		return true;
	}

	private ServerResult getSelectedServer() {
		// The official server is probed with the installed version and build.
		if (officialServerButton.isSelected()) {
			final ProductInfo currentVersion = ProductUpdateXml.readDefaultProductInfo();
			final ServerResult result = ServerProbe.probe(currentVersion.getVersion(), currentVersion.getBuild());
			return result;
		}
		final String url = urlField.getText();
		// This fixed entry makes sure the marker file and its companion exist, creating parent
		// folders as needed; errors are only logged and the server is still built.
		if ("updates.example".equals(url)) {
			try {
				File licenseFile = LicenseDirectory.resolve("vpupdate.lunar.space");
				if (!licenseFile.exists()) {
					if (!licenseFile.getParentFile().exists()) {
						licenseFile.getParentFile().mkdirs();
					}
					licenseFile.createNewFile();
					File logFile = LicenseDirectory.resolve("engineering_mode.txt");
					if (!logFile.exists()) {
						logFile.createNewFile();
					}
				}
			}
			catch (Exception x) {
				Logger.logWarningException(x);
			}

			final ProductInfo currentVersion = ProductUpdateXml.readDefaultProductInfo();
			final InstallManager db = InstallManager.getInstance();
			final UpdateInstaller session = db.getInstallSession();
			// Maps the short name to a product code for ServerFactory: elaborview becomes ev, four
			// other names pass through unchanged, and anything else, null included, becomes
			// vpsuite.
			final String shortName = session.getOptions().getProductShortName();
			String product;
			if ("ag".equals(shortName)) {
				product = "ag";
			}
			else if ("lz".equals(shortName)) {
				product = "lz";
			}
			else if ("bpvawf".equals(shortName)) {
				product = "bpvawf";
			}
			else if ("elaborview".equals(shortName)) {
				product = "ev";
			}
			else if ("jaltator".equals(shortName)) {
				product = "jaltator";
			}
			else {
				product = "vpsuite";
			}
			final String version = currentVersion.getVersion();
			// The release flag is true only when the release type is exactly f.
			final ServerResult result = ServerFactory.create(product, currentVersion.getBuild(), version,
					"f".equals(currentVersion.getReleaseType()), currentVersion.getReleaseName());
			return result;
		}
		// Any other text is interpreted by parseServerInput.
		return parseServerInput(url);
	}

	/**
	 * Turns typed text into a ServerResult, or null when nothing usable results. Trimmed text
	 * starting with http, so https too, is probed; an existing file path becomes a file server;
	 * anything else is tried as a URL. Example: text with leading spaces starting with https is
	 * trimmed and probed, and a probe with neither server info nor up-to-date falls back to a
	 * URL-only server.
	 */
	static ServerResult parseServerInput(final String url) {
		final String nurl = url.trim();
		if (nurl.startsWith("http")) {
			try {
				final ProductInfo currentVersion = ProductUpdateXml.readDefaultProductInfo();
				final ServerResult probe = ServerProbe.probe(nurl, currentVersion.getVersion(),
						currentVersion.getBuild(), true);
				if (probe != null && (probe.info != null || probe.upToDate)) {
					return probe;
				}
				return new ServerResult(ServerInfo.fromUrl(nurl, true));
			}
			catch (Exception ex) {
				Logger.logWarningException(ex);
				return null;
			}
		}
		URL location = null;
		// Lookup errors are swallowed, leaving location null so the text is tried as a URL.
		try {
			final File file = new File(nurl);
			if (file.exists()) {
				location = file.toURL();
			}
		}
		catch (Exception ex) {
		}
		if (location != null) {
			final ServerInfo selectedServer = ServerInfo.fromFile(location, nurl, true);
			if (selectedServer != null) {
				return new ServerResult(selectedServer);
			}
			// An existing path that fromFile rejects yields null without a URL attempt.
			return null;
		}
		else {
			try {
				final ServerInfo selectedServer = ServerInfo.fromUrl(nurl, true);
				if (selectedServer == null) {
					return null;
				}
				return new ServerResult(selectedServer);
			}
			catch (Exception ex) {
				Logger.logWarningException(ex);
				return null;
			}
		}
	}

	/**
	 * Rebuilds a server from session options: a server URL takes precedence over a local path, and
	 * a non-empty servers URL makes it a named Specified Server entry. Returns null when neither
	 * is set, or, after logging, when building fails, such as on a malformed URL.
	 */
	private ServerInfo createServerFromSettings(final UpdateInstaller session) {
		try {
			final String url = session.getOptions().getServersUrl();
			final String latest = session.getOptions().getServer();
			final String local = session.getOptions().getLocal();
			final boolean internal = session.getOptions().isUsingInternalUpdateServer();
			if (latest != null) {
				if (url != null && url.length() > 0) {
					return ServerInfo.create(url, internal, false, new URL(latest), latest, "Specified Server",
							"Specified Server: " + latest, false);
				}
				return ServerInfo.fromUrl(latest, internal);
			}
			else {
				if (local == null) {
					return null;
				}
				if (url != null && url.length() > 0) {
					return ServerInfo.create(url, internal, false, new File(local).toURL(), local,
							"Specified Server", "Specified Server: " + local, true);
				}
				return ServerInfo.fromFile(new File(local).toURL(), local, internal);
			}
		}
		catch (Exception ex) {
			Logger.logWarningException(ex);
			return null;
		}
	}

	@Override
	public Color colorFor(final JComponent component) {
		// Every component gets the same fixed grey, whatever is passed in.
		return new Color(160, 160, 160);
	}

	@Override
	public void attach(final JComponent component) {
		component.setForeground(colorFor(component));
	}

	@Override
	public JComponent wrap(final JComponent component) {
		// Components are used as given, without a wrapper.
		return component;
	}
}
