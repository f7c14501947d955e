/*
 * Finds the floating license config file and parses it into a LicenseRepository. Returns null when
 * no file is found or the repository constructor throws. The search tries LicenseDirectory first,
 * then the working directory, then a named user data directory.
 */
package app.licensing;

import java.io.File;

import app.by.LicenseDirectory;
import app.jvm.UserDataDir;
import app.xml2.XmlDocumentLoader;
import app.xml2.XmlElement;

/**
 * Provides method to load repository settings from an xml file.
 */
public class RepositoryLoader {
    private static final String CONFIG_FILE_NAME = "floatinglicense.config";

    public static LicenseRepository load(){
        // Search order: the resolved license directory, then the bare file name, then the user
        // data directory.
        File lc = LicenseDirectory.resolve(
            CONFIG_FILE_NAME);
        if(!lc.exists()) {
            lc = new File(CONFIG_FILE_NAME);
            if(!lc.exists()) {
                // Check the .visualparadigm data directory.
                File dataFile = UserDataDir.findDataFile(".visualparadigm");
                if(dataFile.exists()) {
                    File tmp = new File(dataFile, CONFIG_FILE_NAME);
                    if(tmp.exists()) {
                        lc = tmp;
                    }
                }
            }
        }

        if(lc.exists()) {
            XmlDocumentLoader loader = new XmlDocumentLoader();
            loader.loadDocument(lc);
            XmlElement config = loader.getXmlDocument().getRootElement();
            // Any Throwable from construction, including the unknown-root
            // IllegalArgumentException, becomes null so callers use defaults.
            try {
                return new LicenseRepository(config);
            }
            catch(Throwable t) {
                return null;
            }
        }
        return null;
    }
}
