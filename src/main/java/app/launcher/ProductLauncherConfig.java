/*
 * Remembers which product the launcher should use, as a single "product" property in
 * product_launcher.properties under the installation's resources folder. save writes it through
 * InstallManager. load reads it back and returns a new config, or null when the file is missing,
 * the key is absent or reading fails. Errors in either direction are logged as warnings, not
 * thrown.
 */
package app.launcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import app.installer4.InstallManager;
import app.jvm.Logger;

public class ProductLauncherConfig {

    private static final String PRODUCT_KEY = "product";
    private static final String PROPERTIES_FILE = "product_launcher.properties";

    private final String product;

    /**
     * Constructor
     */
    public ProductLauncherConfig(String product) {
        this.product = product;
    }

    /**
     * @return true if given string matches product
     */
    public boolean matches(String product) {
        // A null argument just returns false, but a config built with a null product throws
        // NullPointerException here; load never builds one that way.
        if (this.product.equals(product)) {
            return true;
        }
        return false;
    }

    /**
     * Saves this config
     */
    public void save() {
        String product = this.product;

        try {
            Properties prop = new Properties();

            // With a null product the file is still written, without the key, so a later load
            // returns null.
            if (product != null) {
                prop.put(PRODUCT_KEY, product);
            }

            // Must point at the same file that load reads.
            File resourceDir = new File(InstallManager.getInstance().getInstallationDirectory(), "resources");
            InstallManager.getInstance().writeProperties(prop, new File(resourceDir, PROPERTIES_FILE));
        } catch (Exception ex) {
            Logger.logWarningException(ex);
        }
    }

    /**
     * Loads the config from file
     *
     * @return null if config not exist
     */
    public static ProductLauncherConfig load() {
        try {
            File resourceDir = new File(InstallManager.getInstance().getInstallationDirectory(), "resources");
            File oldFile = new File(resourceDir, PROPERTIES_FILE);
            // A missing file means no saved choice and returns null without logging.
            if (!oldFile.exists()) {
                return null;
            }

            Properties prop = new Properties();
            InputStream input = new FileInputStream(oldFile);
            // The finally block closes the stream on both return paths and on load errors; the
            // outer catch logs any exception, including one thrown by close.
            try {
                // Load properties
                prop.load(input);

                // The explicit null default makes an absent key return null rather than a config.
                String product = prop.getProperty(PRODUCT_KEY, null);
                if (product == null) {
                    return null;
                }

                return new ProductLauncherConfig(product);
            } finally {
                input.close();
            }
        } catch (Exception ex) {
            Logger.logWarningException(ex);
        }
        return null;
    }
}
