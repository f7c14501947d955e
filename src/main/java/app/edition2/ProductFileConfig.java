/*
 * Saves, reads and deletes each product's list of installed files, with each file's target path,
 * checksum and an absolute-path flag. The XML file sits at the product's installed-XML path under
 * its installation path. For QuatevioProduct components, an older location is handled as well:
 * reading falls back to it, and writing or deleting removes it.
 */
package app.edition2;

import java.io.File;
import java.util.Iterator;

import app.install.InstalledFile;
import app.install.ProductState;
import app.quatevio.QuatevioProduct;
import app.jvm.Logger;
import app.xml2.XmlDocumentLoader;
import app.xml2.XmlElement;
import app.installer4.InstallManager;
import app.component.Component2;

public class ProductFileConfig {

	public static final String MD5_FILE_NAME = "vpproductmd5.xml";
	private static final String CONFIG_TAG = "config";
	private static final String MODEL_TAG = "model";
	private static final String FILE_TAG = "file";
	private static final String TOPATH_ATTR = "topath";
	private static final String MD5_ATTR = "md5";
	private static final String ABSOLUTE_PATH_ATTR = "absolutePath";

	/**
	 * Writes nothing when the state has no installed files, so an existing file stays as it was.
	 * The absolute flag is written only when true, and readFileConfig defaults it to false.
	 */
	public static void writeFileConfig(Component2 prod) {
		ProductState state = prod.getState();
		InstalledFile files[] = state.getInstalledFiles();
		int f_len = files == null ? 0 : files.length;
		if (f_len > 0) {
			String suitePath = state.getInstallationPath();
			File productConfig = new File(suitePath, prod.getInstalledXmlPath());
			XmlDocumentLoader d = new XmlDocumentLoader();
			XmlElement m1 = d.createDocument().appendChild(CONFIG_TAG).appendChild2(MODEL_TAG);
			for (int i = 0; i < f_len; i++) {
				InstalledFile file = files[i];
				XmlElement e1 = m1.appendChild2(FILE_TAG);
				e1.setAttribute2(TOPATH_ATTR, file.getToPath());
				e1.setAttribute2(MD5_ATTR, file.getMd5());
				if (file.isAbsolutePath()) {
					e1.setBooleanAttribute(ABSOLUTE_PATH_ATTR, file.isAbsolutePath());
				}
			}
			File pPath = productConfig.getParentFile();
			if (pPath != null && !pPath.exists()) {
				InstallManager.getInstance().mkdirs(pPath);
			}
			InstallManager.getInstance().writeTemplate(d, productConfig, true);
			d.closeDocument();
			
			// Remove the legacy file config once the current one is written
			if (prod instanceof QuatevioProduct) {
				productConfig = new File(suitePath, ((QuatevioProduct)prod).getBpvaInstalledXmlPath());
				if (productConfig.exists()) {
					InstallManager.getInstance().deleteFile(productConfig);
				}
			}
		}
	}

	public static void deleteFileConfig(Component2 prod) {
		String suitePath = prod.getState().getInstallationPath();
		File productConfig = new File(suitePath, prod.getInstalledXmlPath());
		InstallManager.getInstance().deleteFile(productConfig);
		
		if (prod instanceof QuatevioProduct) {
			productConfig = new File(suitePath, ((QuatevioProduct)prod).getBpvaInstalledXmlPath());
			if (productConfig.exists()) {
				InstallManager.getInstance().deleteFile(productConfig);
			}
		}
	}

	/**
	 * Appends the stored entries to the state's installed files without clearing the ones already
	 * there. The older location is read only when the current file is missing.
	 */
	public static void readFileConfig(Component2 prod) {
		ProductState state = prod.getState();
		String suitePath = state.getInstallationPath();
		File productConfig = new File(suitePath, prod.getInstalledXmlPath());

		if (productConfig.exists() == false && prod instanceof QuatevioProduct) {
			File legacyConfig = new File(suitePath, ((QuatevioProduct)prod).getBpvaInstalledXmlPath());
			if (legacyConfig.exists()) {
				productConfig = legacyConfig;
			}
		}

		if (productConfig.exists()) {
			try {
				XmlDocumentLoader d = new XmlDocumentLoader();
				// Only the first model element under the root is read, matching the
				// config/model/file layout that writeFileConfig produces.
				XmlElement e1 = d.loadDocument(productConfig).getRootElement().getChild(MODEL_TAG, 0);
				Iterator it = e1.childIterator(FILE_TAG);
				if (it != null) {
					while (it.hasNext()) {
						XmlElement e2 = (XmlElement)it.next();
						InstalledFile file = new InstalledFile(e2.getAttribute2(TOPATH_ATTR),
								e2.getAttribute2(MD5_ATTR), e2.getBooleanAttribute(ABSOLUTE_PATH_ATTR, false));
						state.addInstalledFile(file);
					}
				}
				d.closeDocument();
			} catch (Exception e) {
				Logger.logException(e);
			}
		} else {
			Logger.logInfo("Product Installed File Config not found: " + prod.getName() + ", " + productConfig);
		}
	}

	private ProductFileConfig() {}
}
