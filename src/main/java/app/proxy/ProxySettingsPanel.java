/*
 * Proxy settings page backed by the current install mode's ProxySettings: an enable box, address
 * and port fields, an authentication box, and user and password fields. The constructor fills the
 * fields from those settings; listeners write the port and both boxes back as they change, and
 * onShow, onHide and persistSettings copy every field. Validation checks the port, which is tested
 * only while the proxy is enabled, then probes the download server if any item has downloads. When
 * no item has a ready download, a failed probe lets the user proceed by clearing all downloads.
 */
package app.proxy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.URL;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import app.controls.DeleteListener;
import app.controls.PlainTextField;
import app.controls.ThemedCheckBox;
import app.errors.ErrorDialog;
import app.errors.ErrorDialogImpl;
import app.components.ComponentFactory;
import app.ide.setup.ProductPage;
import app.install.ProductState;
import app.install.ProxySettings;
import app.installer4.InstallManager;
import app.installer5.InstallerComponent;
import app.component.Component2;
import app.swing.Dialogs;
import platform.installer.update.ServerProbe;

public class ProxySettingsPanel  implements ProductPage
{
   private final Component panel;
   private final JCheckBox proxyEnabledBox;
   private final JTextComponent addressField;
   final JTextComponent portField;
   final JCheckBox authEnabledBox;
   private final JTextComponent userField;
   private final JTextComponent passwordField;
   /**
    * Port error marker at the right of the top row; validatePort fills it and sets its visibility.
    */
   private final ErrorDialog errorPanel = new ErrorDialogImpl();


    public ProxySettingsPanel() {

        DeleteListener panel = new DeleteListener("Proxy Setting" );

        JCheckBox proxyEnabledBox = new ThemedCheckBox("Enable Proxy");
        proxyEnabledBox.setOpaque(false);
        proxyEnabledBox.addItemListener(new ProxyEnabledListener(this,proxyEnabledBox));


        JComponent proxyEnabledRow = new JPanel(new BorderLayout());
        proxyEnabledRow.setOpaque(false);
        proxyEnabledRow.add(proxyEnabledBox, BorderLayout.WEST);
        proxyEnabledRow.add(errorPanel.getComponent(), BorderLayout.EAST);

        ComponentFactory.associate(proxyEnabledBox, errorPanel.getComponent());

        this.proxyEnabledBox = proxyEnabledBox;

        JLabel  addressLabel = new JLabel("Address: ");


        JLabel  portLabel = new JLabel("Port: ");

        JLabel  userLabel = new JLabel("User Name: ");

        JLabel  passwordLabel = new JLabel("Password: ");

        JTextComponent addressField = new PlainTextField();
        JTextComponent portField = new PlainTextField();

        JTextComponent userField = new PlainTextField();
        JTextComponent passwordField = new JPasswordField(10);

        JCheckBox authEnabledBox = new ThemedCheckBox("Require Authentication");
        authEnabledBox.setOpaque(false);
        // Fields are set before the settings are loaded at the end, because that loading fires the
        // listeners, which read these fields.
        this.addressField = addressField;
        this.portField = portField;
        this.authEnabledBox = authEnabledBox;
        this.userField = userField;
        this.passwordField = passwordField;

        // Only the port document is watched; address, user and password reach the settings through
        // onShow, onHide and persistSettings.
        authEnabledBox.addItemListener(new ProxyAuthListener(this));
        portField.getDocument().addDocumentListener(new ProxyAddressListener(this));

        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);

        // One constraints object is reused; setConstraints stores a copy, so each component keeps
        // the values set when it was registered.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;

        layout.setConstraints(proxyEnabledRow, c);

        // Rows below the enable row get a 3 pixel top inset; port and password fields end their
        // rows.
        c.insets.top = 3;

        layout.setConstraints(portField, c);

        layout.setConstraints(passwordField, c);


         // Labels take one cell each, indented 10 pixels.
         c.insets.left = 10;
         c.gridwidth = 1;

         layout.setConstraints(addressLabel, c);
         layout.setConstraints(portLabel, c);
         layout.setConstraints(userLabel, c);
         layout.setConstraints(passwordLabel, c);

         // Address and user fields take the spare width; port and password fields keep weight 0.
         c.insets.left = 0;
         c.weightx = 1.0;

         layout.setConstraints(addressField, c);
         layout.setConstraints(userField, c);

         c.gridwidth = GridBagConstraints.REMAINDER;
         c.fill = GridBagConstraints.NONE;
         layout.setConstraints(authEnabledBox, c);

        // Add order sets the grid: the enable row; then address label and field with port label
        // and field; then the authentication box; then user label and field with password label
        // and field.
        panel.add(proxyEnabledRow);

        panel.add(addressLabel);
        panel.add(addressField);

        panel.add(portLabel);
        panel.add(portField);

        panel.add(authEnabledBox);

        panel.add(userLabel);
        panel.add(userField);

        panel.add(passwordLabel);
        panel.add(passwordField);

        this.panel  = panel;

        // Loading fires the listeners: setText on the port field writes the port back and
        // validates, and a setSelected that changes a box runs its listener. An unchanged box
        // fires nothing, so enablement is left to onShow.
        InstallerComponent mode = InstallManager.getInstance().getMode();

        ProxySettings settings = mode.getSettings();
        proxyEnabledBox.setSelected(settings.getEnabled());
        addressField.setText(settings.getHost());
        portField.setText(settings.getPort());
        authEnabledBox.setSelected(settings.getAuthentication());
        userField.setText(settings.getUser());
        passwordField.setText(settings.getPassword());
    }


   public Component getComponent() {
       return panel;
   }


   public boolean isEnabled() {
       return true;
   }

    /**
     * Copies all fields to the settings, then refreshes enablement and the port marker.
     */
    public void onShow() {

        ProxySettings settings = InstallManager.getInstance().getMode().getSettings();

        settings.setEnabled(proxyEnabledBox.isSelected());
        settings.setHost(addressField.getText());

        settings.setPort(portField.getText());
        settings.setAuthentication(authEnabledBox.isSelected());
        settings.setUser(userField.getText());

        settings.setPassword(passwordField.getText());

        updateEnabledState();
        validate();

    }

    /**
     * Saves all fields without validating or applying them.
     */
    public void onHide() {
        ProxySettings settings = InstallManager.getInstance().getMode().getSettings();

        settings.setEnabled(proxyEnabledBox.isSelected());
        settings.setHost(addressField.getText());
        settings.setPort(portField.getText());

        settings.setAuthentication(authEnabledBox.isSelected());
        settings.setUser(userField.getText());

        settings.setPassword(passwordField.getText());
    }



    /**
     * validate calls this first, so its checks see the entered values.
     */
    public void persistSettings() {
        ProxySettings settings = InstallManager.getInstance().getMode().getSettings();
        settings.setEnabled(proxyEnabledBox.isSelected());
        settings.setHost(addressField.getText());
        settings.setPort(portField.getText());
        settings.setAuthentication(authEnabledBox.isSelected());
        settings.setUser(userField.getText());
        settings.setPassword(passwordField.getText());

        ProxySettings.applyProxy(settings);
    }

    /**
     * On failure both arrays are written, so messages needs two slots and comps one. With
     * checkDownload false only the port is checked; a probe failure marks the enable box.
     */
    public boolean validate(String[] messages,  Component[] comps, boolean checkDownload, URL url, Component comp){

      boolean result;

      persistSettings();

      if ((result = validatePort(messages, comps)) == false) {
          return result;
      }
      if (!checkDownload) {
          return result;
      }

      if (url != null) {
          result = ServerProbe.probe(url, comp);
      }
      else{
          result = ServerProbe.probe(comp);
      }
      if (!result){
          messages[1] = "Connection Failed";
          if (url == null) {
            messages[0] = "Failed to connect to download server.";
          }
          else {
            messages[0] = "Failed to connect to " + url.toExternalForm();
          }

          comps[0] = proxyEnabledBox;
      }

      return result;
    }

    public boolean validate(String[] messages,  Component[] comps){
        InstallerComponent mode = InstallManager.getInstance().getMode();

        boolean checkDownload =  false;
        boolean hasProductDownload = false;
        URL downloadUrl = null;

        // The scan stops once a URL and a ready download are both known. Example: A (downloads, no
        // URL, not ready) then B (downloads, URL u, ready) gives checkDownload true, downloadUrl u
        // and hasProductDownload true.
        for (Iterator it =  mode.itemIterator(); it != null && it.hasNext(); ) {
           ProductState state  = ((Component2) it.next()).getState();
           if (state.hasDownloads()) {
               checkDownload = true;
               if (downloadUrl == null) {
                   downloadUrl = state.getDownloadUrl();
               }
               if (!hasProductDownload){
                   hasProductDownload = state.hasReadyDownload();
               }

               if (downloadUrl != null && hasProductDownload) {
                   break;
               }
           }
        }

        // With a ready download, failures return through the caller's arrays and no dialog is
        // shown.
        if (hasProductDownload) {
            return validate(messages, comps , checkDownload, downloadUrl, getComponent());
        }

        // Otherwise the texts go to a scratch array for the dialog; a port failure also ends up
        // here.
        String messages2[] = new String[2];
        boolean result = validate(messages2, comps , checkDownload, downloadUrl, getComponent());
        if (!result){
            int option = Dialogs.showOption( SwingUtilities.getRoot(getComponent()),
               messages2[1] + "\n\n" +
               "Proceed without download?" ,messages2[0], 0, 2);
           // Option 0 clears every item's downloads and passes; any other answer fails.
           if (option == 0){
               for (Iterator it =  mode.itemIterator(); it != null && it.hasNext(); ){
                   Component2  c  =  (Component2) it.next();
                   ProductState state = c.getState();
                   state.clearDownloads();
               }
                result = true;
           }
           else {
                result = false;
           }
        }
        return result;
    }


    /**
     * Port-only check for the listeners; only the marker and the return value matter.
     */
    final boolean validate(){
        return validatePort(null, null);
    }



    /**
     * Reads the port from the settings, so callers store the field first. Null arrays are replaced
     * by local arrays; a disabled proxy always passes.
     */
    private boolean validatePort(String[] messages,  Component[] comps){
        boolean result =  true;

        if (messages == null){
            messages = new String[2];
        }

        if (comps == null){
            comps = new Component[1];
        }

        InstallerComponent mode = InstallManager.getInstance().getMode();
        ProxySettings settings = mode.getSettings();
        if (settings.getEnabled()) {
            if (!ProxySettings.isValidPort(settings.getPort())){
                result = false;

                messages[0] = "Invalid Port";
                messages[1] = "Port must be a positive Integer.";
                comps[0] = portField;

                errorPanel.show(messages[0],messages[1], portField);

            }
        }

        // Visibility is set on every call, so a corrected port hides the marker.
        if (result) {
            errorPanel.getComponent().setVisible(false);
        }
        else {
            errorPanel.getComponent().setVisible(true);
        }

        return result;

    }

    public void apply(){
    }

    /**
     * Example: proxy on with authentication off enables address, port and the authentication box
     * but not user or password; proxy off disables all five, whatever the authentication box
     * holds.
     */
    final void updateEnabledState(){
         boolean proxyEnabled = proxyEnabledBox.isSelected();
         boolean requireAuth = authEnabledBox.isSelected();

         addressField.setEnabled(proxyEnabled);
         portField.setEnabled(proxyEnabled);

         authEnabledBox.setEnabled(proxyEnabled);

         userField.setEnabled(proxyEnabled && requireAuth);
         passwordField.setEnabled(proxyEnabled && requireAuth);
   }


}
