/*
 * Builds a proxy configuration step with these controls: a proxy on/off box, host and port fields,
 * an authentication box with user and password fields, a test area, and Confirm and Cancel
 * buttons. Each control is wired to a small listener class. collapseSection loads the install
 * mode's proxy settings into the fields, and refresh and testConnection write them back and apply
 * them. showConnectionState rewrites the header and message area for three cases. The dark flag
 * decides both the collapsed state and component colour.
 */
package app.update;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import app.collapsible.CollapsibleSection;
import app.collapsible.HelpPanel;
import app.collapsible.StepPanel;
import app.collapsible.UpdateWindow;
import app.components.ComponentFactory;
import app.install.ProxySettings;
import app.installer4.InstallManager;
import app.swing.Dialogs;
import platform.installer.update.ServerProbe;

public class ProxySettingPage implements CollapsibleSection {
    private final JComponent view;
    /**
     * Package-visible so that TestUrlListener can read it. It appears only in the internal-server
     * case of showConnectionState, which also fills it from the caller's URL text.
     */
    final JTextField urlField;
    private final JCheckBox useProxyBox;
    private final JLabel hostLabel;
    private final JTextField hostField;
    private final JComponent hostHint;
    private final JLabel portLabel;
    private final JTextField portField;
    private final JComponent portHint;
    private final JCheckBox authBox;
    private final JLabel userLabel;
    private final JTextField userField;
    private final JLabel passwordLabel;
    /**
     * Package-visible so ShowPasswordListener can switch its echo character.
     */
    final JPasswordField passwordField;
    /**
     * Package-visible so ShowPasswordListener can read its selection.
     */
    final JCheckBox showPasswordBox;
    private final JPanel testPanel;
    /**
     * Package-visible so ConfirmListener can call showWelcome on it.
     */
    final UpdateWindow wizard;
    private StepPanel navigator;
    private final JTextComponent titleLabel;
    /**
     * Holds whatever showConnectionState last built; it starts empty.
     */
    private final JPanel messagePanel;
    /**
     * The last component passed to wrap, or null; only this one is recoloured by setDark.
     */
    private JComponent themedComponent;

    public ProxySettingPage(UpdateWindow wizard) {
        this.wizard = wizard;
        JTextComponent titleLabel = ComponentFactory.createTitle("Proxy Setting");
        titleLabel.setForeground(Color.black);
        titleLabel.setFont(titleLabel.getFont().deriveFont(20f));
        JPanel messagePanel = new JPanel(new BorderLayout());
        messagePanel.setOpaque(false);
        JTextField urlField = new JTextField();
        JCheckBox useProxyBox = new JCheckBox("Use proxy server");
        useProxyBox.setFont(useProxyBox.getFont().deriveFont(14f));
        useProxyBox.setOpaque(false);
        JLabel hostLabel = new JLabel("Host:");
        // The column counts only set preferred widths. The host field's constraints still let it
        // stretch across the rest of its row.
        JTextField hostField = new JTextField(5);
        JComponent hostHint = ComponentFactory.createTitle("(e.g. proxy.yourOrganizationName or 192.168.1.1)");
        hostHint.setForeground(new Color(0x51, 0x51, 0x51));
        JLabel portLabel = new JLabel("Port:");
        JTextField portField = new JTextField(6);
        JLabel portHint = new JLabel("(e.g. 8080)");
        portHint.setForeground(new Color(0x51, 0x51, 0x51));
        JPanel hostPanel = new JPanel();
        hostPanel.setOpaque(false);
        GridBagLayout hostLayout = new GridBagLayout();
        hostPanel.setLayout(hostLayout);
        GridBagConstraints hostConstraints = new GridBagConstraints();
        hostConstraints.anchor = GridBagConstraints.WEST;
        // Host and port labels use default insets in the first column; the cells registered after
        // them get a 5-pixel left gap.
        hostLayout.setConstraints(hostLabel, hostConstraints);
        hostLayout.setConstraints(portLabel, hostConstraints);
        hostConstraints.insets.left = 5;
        hostLayout.setConstraints(portField, hostConstraints);
        hostConstraints.weightx = 1;
        hostConstraints.gridwidth = GridBagConstraints.REMAINDER;
        hostConstraints.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER ends the row after the host field and after the port hint. The rows are
        // therefore host label and field, then the hint, then port label, field and hint.
        hostLayout.setConstraints(hostField, hostConstraints);
        hostLayout.setConstraints(portHint, hostConstraints);
        // gridx 1 places the host hint on its own row directly under the host field, with 5 pixels
        // below it.
        hostConstraints.gridx = 1;
        hostConstraints.insets.bottom = 5;
        hostLayout.setConstraints(hostHint, hostConstraints);
        hostPanel.add(hostLabel);
        hostPanel.add(hostField);
        hostPanel.add(hostHint);
        hostPanel.add(portLabel);
        hostPanel.add(portField);
        hostPanel.add(portHint);
        JCheckBox authBox = new JCheckBox("Our proxy server requires authentication");
        authBox.setFont(authBox.getFont().deriveFont(14f));
        authBox.setOpaque(false);
        JLabel userLabel = new JLabel("User name:");
        JTextField userField = new JTextField();
        JLabel passwordLabel = new JLabel("Password:");
        JPasswordField passwordField = new JPasswordField();
        JCheckBox showPasswordBox = new JCheckBox("Show password");
        showPasswordBox.setOpaque(false);
        JPanel authPanel = new JPanel();
        authPanel.setOpaque(false);
        GridBagLayout authLayout = new GridBagLayout();
        authPanel.setLayout(authLayout);
        GridBagConstraints authConstraints = new GridBagConstraints();
        authConstraints.anchor = GridBagConstraints.WEST;
        authLayout.setConstraints(userLabel, authConstraints);
        authLayout.setConstraints(passwordLabel, authConstraints);
        authConstraints.insets.left = 5;
        authConstraints.weightx = 1;
        authConstraints.fill = GridBagConstraints.HORIZONTAL;
        authLayout.setConstraints(passwordField, authConstraints);
        // The user field ends the first row. The password field shares the second row with the
        // show-password box, and the box takes no extra width (weightx 0).
        authConstraints.gridwidth = GridBagConstraints.REMAINDER;
        authLayout.setConstraints(userField, authConstraints);
        authConstraints.weightx = 0;
        authLayout.setConstraints(showPasswordBox, authConstraints);
        authPanel.add(userLabel);
        authPanel.add(userField);
        authPanel.add(passwordLabel);
        authPanel.add(passwordField);
        authPanel.add(showPasswordBox);
        JButton testButton = new JButton("Test proxy server");
        JTextArea descriptionArea = ComponentFactory.createTextArea();
        descriptionArea.setText("Please reference to your web browser proxy setting or contact your system administrator.\n" +
                        "If there are any enquiries about Northwind Update, please do not hesitate to contact our technical support team:");
        JTextArea supportArea = ComponentFactory.createLink("http://www.northwind.example/support/technicalsupport.jsp?subject=Northwind+Update+enquiry");
        JPanel supportPanel = new JPanel();
        supportPanel.setOpaque(false);
        GridBagLayout supportLayout = new GridBagLayout();
        supportPanel.setLayout(supportLayout);
        GridBagConstraints supportConstraints = new GridBagConstraints();
        supportConstraints.fill = GridBagConstraints.HORIZONTAL;
        supportConstraints.weightx = 1;
        supportConstraints.gridwidth = GridBagConstraints.REMAINDER;
        supportLayout.setConstraints(descriptionArea, supportConstraints);
        supportLayout.setConstraints(supportArea, supportConstraints);
        supportPanel.add(descriptionArea);
        supportPanel.add(supportArea);
        JPanel testPanel = HelpPanel.createPanelWithHelp(testButton, supportPanel);
        JButton confirmButton = new JButton("Confirm");
        JButton cancelButton = new JButton("Cancel");
        // Confirm and Cancel sit right-aligned with a 5-pixel gap between them.
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttonPanel.setOpaque(false);
        buttonPanel.add(confirmButton);
        buttonPanel.add(cancelButton);
        JPanel viewPanel = new JPanel();
        viewPanel.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 15));
        viewPanel.setOpaque(false);
        GridBagLayout viewLayout = new GridBagLayout();
        viewPanel.setLayout(viewLayout);
        GridBagConstraints viewConstraints = new GridBagConstraints();
        viewConstraints.anchor = GridBagConstraints.WEST;
        viewConstraints.gridwidth = GridBagConstraints.REMAINDER;
        viewConstraints.weightx = 1;
        viewConstraints.fill = GridBagConstraints.HORIZONTAL;
        viewLayout.setConstraints(titleLabel, viewConstraints);
        // The left indent changes step by step. The message area sits 28 pixels in, and the
        // checkboxes drop back to 14. The host, auth, test and button panels go a further 20,
        // ending at 34.
        viewConstraints.insets.top = 14;
        viewConstraints.insets.left += 28;
        viewLayout.setConstraints(messagePanel, viewConstraints);
        viewConstraints.insets.left -= 14;
        viewConstraints.fill = GridBagConstraints.NONE;
        viewConstraints.insets.top = 28;
        viewLayout.setConstraints(useProxyBox, viewConstraints);
        viewLayout.setConstraints(authBox, viewConstraints);
        viewConstraints.fill = GridBagConstraints.HORIZONTAL;
        viewConstraints.insets.left += 20;
        viewConstraints.insets.top = 0;
        viewLayout.setConstraints(hostPanel, viewConstraints);
        viewLayout.setConstraints(authPanel, viewConstraints);
        viewConstraints.insets.top = 28;
        viewLayout.setConstraints(testPanel, viewConstraints);
        // The button row gets the largest top gap, 42 pixels, and sticks to the top-left of its
        // cell.
        viewConstraints.insets.top = 42;
        viewConstraints.anchor = GridBagConstraints.NORTHWEST;
        viewLayout.setConstraints(buttonPanel, viewConstraints);
        viewPanel.add(titleLabel);
        viewPanel.add(messagePanel);
        viewPanel.add(useProxyBox);
        viewPanel.add(hostPanel);
        viewPanel.add(authBox);
        viewPanel.add(authPanel);
        viewPanel.add(testPanel);
        viewPanel.add(buttonPanel);
        this.view = viewPanel;
        this.titleLabel = titleLabel;
        this.messagePanel = messagePanel;
        this.urlField = urlField;
        this.useProxyBox = useProxyBox;
        this.hostLabel = hostLabel;
        this.hostField = hostField;
        this.hostHint = hostHint;
        this.portLabel = portLabel;
        this.portField = portField;
        this.portHint = portHint;
        this.authBox = authBox;
        this.userLabel = userLabel;
        this.userField = userField;
        this.passwordLabel = passwordLabel;
        this.passwordField = passwordField;
        this.showPasswordBox = showPasswordBox;
        this.testPanel = testPanel;
        // Each listener keeps only a back-reference to this page and calls into it when its
        // control fires.
        useProxyBox.addItemListener(new ProxyToggleListener(this));
        authBox.addItemListener(new AuthToggleListener(this));
        showPasswordBox.addItemListener(new ShowPasswordListener(this));
        testButton.addActionListener(new TestProxyListener(this));
        confirmButton.addActionListener(new ConfirmListener(this));
        cancelButton.addActionListener(new CancelListener(this));
    }

    public void setModel(StepPanel navigator) {
        this.navigator = navigator;
    }

    public StepPanel getModel() {
        return navigator;
    }

    public String getTitle() {
        return "Proxy setting";
    }

    /**
     * Backs isCollapsed and selects which colour colorFor returns; it starts false.
     */
    private boolean dark = false;

    public boolean isCollapsed() {
        return dark;
    }

    /**
     * Changing the flag recolours only the component last passed to wrap, if any; components set
     * through attach earlier keep their old colour.
     */
    public void setDark(boolean b) {
        dark = b;
        if (themedComponent != null) {
            themedComponent.setForeground(colorFor(themedComponent));
        }
    }

    /**
     * Has three cases. A false first argument restores the plain header, empties and hides the
     * message area, and shows the proxy test panel. True with a null URL component shows a
     * could-not-connect notice above the proxy settings. True with a URL component builds a URL
     * row with its own Test button and hides the proxy test panel.
     */
    public final void showConnectionState(boolean connected, JTextComponent urlText) {
        if (!connected) {
            titleLabel.setText("Proxy Setting");
            // Every branch clears the message area first, so repeated calls replace its content
            // rather than stacking messages.
            messagePanel.removeAll();
            messagePanel.setVisible(false);
            testPanel.setVisible(true);
        } else if (urlText == null) {
            titleLabel.setText("Cannot connect to update server");
            JTextArea messageArea = ComponentFactory.createMessage("Sorry, " + InstallManager.getInstance().getMode().getTitle()
                    + " cannot connect to Northwind update server through Internet. You can configure proxy setting below:");
            messageArea.setFont(messageArea.getFont().deriveFont(12f));
            messageArea.setForeground(Color.black);
            messagePanel.removeAll();
            messagePanel.add(messageArea);
            messagePanel.setVisible(true);
            testPanel.setVisible(true);
        } else {
            titleLabel.setText("Cannot connect to update server");
            // Null or empty text leaves urlField holding whatever it already had.
            if (urlText.getText() != null && urlText.getText().length() > 0) {
                urlField.setText(urlText.getText());
            }
            JTextArea messageArea = ComponentFactory.createMessage("Sorry, " + InstallManager.getInstance().getMode().getTitle()
                    + " cannot connect to your \"Internal update server\". Please double check your internal server.");
            messageArea.setFont(messageArea.getFont().deriveFont(12f));
            messageArea.setForeground(Color.black);
            JLabel urlLabel = new JLabel("URL:");
            urlLabel.setFont(urlLabel.getFont().deriveFont(12f));
            urlLabel.setForeground(Color.black);
            // The same urlField instance goes into a fresh panel on each call; Swing removes a
            // component from its old parent when it is added to a new one.
            JTextField urlField = this.urlField;
            JButton testButton = new JButton("Test");
            // The new Test button's listener keeps urlText, so each test copies the edited URL
            // back into the caller's component.
            testButton.addActionListener(new TestUrlListener(this, urlText));
            JTextArea helpArea = ComponentFactory.createMessage("In case you need to configure your proxy server to access to your \"Internal update server\", please configure the proxy setting below.");
            helpArea.setFont(messageArea.getFont().deriveFont(12f));
            helpArea.setForeground(Color.black);
            JPanel inputPanel = new JPanel();
            inputPanel.setOpaque(false);
            GridBagLayout inputLayout = new GridBagLayout();
            inputPanel.setLayout(inputLayout);
            GridBagConstraints inputConstraints = new GridBagConstraints();
            // The rows come out as the message alone on top, then the URL label, the stretching
            // field and the Test button, and then the help text.
            inputConstraints.fill = GridBagConstraints.HORIZONTAL;
            inputConstraints.insets.left = 20;
            inputLayout.setConstraints(urlLabel, inputConstraints);
            inputConstraints.weightx = 1;
            inputConstraints.insets.left = 5;
            inputLayout.setConstraints(urlField, inputConstraints);
            inputConstraints.insets.left = 0;
            inputConstraints.gridwidth = GridBagConstraints.REMAINDER;
            inputLayout.setConstraints(messageArea, inputConstraints);
            inputLayout.setConstraints(helpArea, inputConstraints);
            inputConstraints.insets.left = 5;
            inputConstraints.weightx = 0;
            inputLayout.setConstraints(testButton, inputConstraints);
            inputPanel.add(messageArea);
            inputPanel.add(urlLabel);
            inputPanel.add(urlField);
            inputPanel.add(testButton);
            inputPanel.add(helpArea);
            messagePanel.removeAll();
            messagePanel.add(inputPanel);
            messagePanel.setVisible(true);
            testPanel.setVisible(false);
        }
    }

    /**
     * Loads every field from the install mode's ProxySettings and then recomputes enabling.
     * setSelected fires no item event when the value is unchanged, so the listeners alone would
     * not keep the enabling in step.
     */
    public void collapseSection() {
        ProxySettings settings = InstallManager.getInstance().getMode().getSettings();
        useProxyBox.setSelected(settings.getEnabled());
        hostField.setText(settings.getHost());
        portField.setText(settings.getPort());
        authBox.setSelected(settings.getAuthentication());
        userField.setText(settings.getUser());
        passwordField.setText(settings.getPassword());
        updateFieldStates();
    }

    public void expandSection() {
    }

    public void refresh() {
        // Writes the current field values back into the settings and applies them.
        saveSettings();
    }

    /**
     * The current fields are saved and applied first, so the probe runs with what is on screen.
     * The result is reported as a success or failure dialog anchored to the window that holds this
     * page.
     */
    final void testConnection() {
        saveSettings();
        Component root = SwingUtilities.getRoot(getHeader());
        if (ServerProbe.probe(root)) {
            Dialogs.showWarning(root, "Success.", "Test connection", JOptionPane.INFORMATION_MESSAGE);
        } else {
            Dialogs.showWarning(root, "Failed.", "Test connection", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Copies every field into the install mode's ProxySettings, including the values of disabled
     * fields, and then calls applyProxy with true.
     */
    private void saveSettings() {
        ProxySettings settings = InstallManager.getInstance().getMode().getSettings();
        settings.setEnabled(useProxyBox.isSelected());
        settings.setHost(hostField.getText());
        settings.setPort(portField.getText());
        settings.setAuthentication(authBox.isSelected());
        settings.setUser(userField.getText());
        settings.setPassword(passwordField.getText());
        ProxySettings.applyProxy(settings, true);
    }

    /**
     * The user, password and show-password controls are enabled only when both boxes are selected.
     * With the proxy on and authentication off, host, port and the auth box are enabled and the
     * rest stay disabled. With the proxy off, every control is disabled, the auth box included,
     * whatever its selection.
     */
    final void updateFieldStates() {
        boolean useProxy = useProxyBox.isSelected();
        boolean auth = authBox.isSelected() && useProxy;
        hostLabel.setEnabled(useProxy);
        hostField.setEnabled(useProxy);
        hostHint.setEnabled(useProxy);
        portLabel.setEnabled(useProxy);
        portField.setEnabled(useProxy);
        portHint.setEnabled(useProxy);
        authBox.setEnabled(useProxy);
        userLabel.setEnabled(auth);
        userField.setEnabled(auth);
        passwordLabel.setEnabled(auth);
        passwordField.setEnabled(auth);
        showPasswordBox.setEnabled(auth);
    }

    public JComponent getHeader() {
        return view;
    }

    public JComponent getBody() {
        return null;
    }

    /**
     * Returns false, while the apply and finish pages return true.
     */
    public boolean isExpandable() {
        return false;
    }

    /**
     * A dark (collapsed) page uses the look-and-feel's "Label.forecolor" colour, or black when
     * that key holds no colour. Otherwise it uses a fixed grey.
     */
    public Color colorFor(JComponent comp) {
        if (isCollapsed()) {
            Color uiForeColor = UIManager.getColor("Label.forecolor");
            return uiForeColor == null ? Color.black : uiForeColor;
        } else {
            return new Color(0xa0, 0xa0, 0xa0);
        }
    }

    public void attach(JComponent comp) {
        comp.setForeground(colorFor(comp));
    }

    /**
     * Remembers only the latest component, so later setDark calls recolour that one.
     */
    public JComponent wrap(JComponent c) {
        themedComponent = c;
        return c;
    }
}
