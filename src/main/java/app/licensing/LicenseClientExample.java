package app.licensing;

import app.by.LicenseEntry2;
import app.jvm.Logger;

/**
 * Example of the installed product's part of the floating license: loads the connection settings
 * (floatinglicense.config in the user's license folder), asks the license server for licenses and
 * prints what came back. The downloader's log (the server's answer when it refuses) goes to the console.
 */
public class LicenseClientExample {

    public static void main(String[] args) {
        Logger.configureOutput(true);
        LicenseConnection connection = ConnectionSettingsLoader.loadConnectionSettings(true);
        if (connection.server == null) {
            System.out.println("No floating license server configured.");
            return;
        }
        ServerAddress server = connection.server;
        System.out.println("Floating license server: " + server.getProtocol() + server.getHost() + ":" + server.getPort());
        LicenseEntry2[] licenses = LicenseDownloader.fetchLicenses(server, connection.proxy);
        System.out.println(licenses.length + " license(s) received");
        for (int i = 0; i < licenses.length; i++) {
            System.out.println("  " + licenses[i].getProductName() + " " + licenses[i].getProductVersion() + " " + licenses[i].getUserName());
        }
    }
}
