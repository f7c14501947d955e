/*
 * Keeps a registry of installed suites and products on disk, in four kinds of files. A suite list
 * XML is found through LicenseDirectory or, on Windows, in the root of drive C. Each suite has a
 * product XML under resources or bin. Each product directory holds properties files that point
 * back to its suite. An XML file keeps desktop shortcut locations. Public calls read these files
 * into fresh collections, change them, and write both XML files back through InstallManager.
 * readInstalledProductsFrom keeps a product entry only when a properties file in its path confirms
 * the id and a live suite. loadProducts then pushes the result into each component's ProductState,
 * recursing into sub-components.
 */
package app.edition2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JOptionPane;

import app.by.LicenseDirectory;
import app.installer5.ProductUpdateSetup;
import app.install.ProductState;
import app.jvm.IdGenerator;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.update2.UpdateItem;
import app.update2.UpdateItemList;
import app.xml2.XmlDocument;
import app.xml2.XmlDocumentLoader;
import app.xml2.XmlElement;
import app.installer5.EditionManager;
import app.installer5.InstallerComponent;
import app.installer4.InstallManager;
import app.desktop.DesktopEntry;
import app.component.Component2;

public class InstallationRegistry {
	private static final String SUITE_FILE_NAME			= ".vpsuite_installation.xml";
	private static final String RESOURCES_DIR			= "resources";
	private static final String PRODUCT_FILE_NAME	= ".product_installation.xml";
	private static final String SHORTCUT_FILE_NAME	= ".shortcut_installation.xml";
	private static final String SUITE_PROPERTIES_NAME	= ".vpsuite_installation.properties";

	private static final String SUITES_TAG				= "suites";
	private static final String SUITE_TAG				= "suite";
	private static final String PRODUCTS_TAG				= "products";
	private static final String PRODUCT_TAG				= "product";
	private static final String PATH_ATTR				= "path";
	private static final String IID_ATTR					= "IID";
	private static final String IDT_ATTR					= "IDT";
	private static final String ID_ATTR					= "id";
	private static final String NAME_ATTR				= "name";
	private static final String VERSION_ATTR				= "version";
	private static final String INSTALLATION_PATH_ATTR	= "installationPath";
	private static final String PARENT_ATTR				= "parent";

	private static final String SHORTCUTS_TAG			= "shortcuts";
	private static final String SHORTCUT_TAG			= "shortcut";
	private static final String SUITE_ATTR				= "suite";

	private static final String PROPERTY_NAME_KEY		= "name";
	private static final String PROPERTY_VERSION_KEY	= "version";
	private static final String PROPERTY_ID_KEY			= "id";

	/**
	 * Returns true only when the path is not ".", holds a product installation marker, and its
	 * canonical form is absent from the recorded suite list. Any exception is logged and yields
	 * false. readSuitePaths drops entries whose directory lacks the marker, so such a suite counts
	 * as new again once its marker reappears.
	 */
	public static boolean isNewSuite(File suitePath) {
		boolean newSuite = false;
		try {
			// Only the exact relative path "." is rejected here; an absolute path to the working
			// directory passes this check.
			if (suitePath.equals(new File("."))) return false;
			if (InstallationRegistry.hasProductInstallation(suitePath.getCanonicalPath()) == false) {
				return false;
			}

			Collection suite = InstallationRegistry.readSuitePaths();
			{
				Iterator it = suite.iterator();
				if (it != null) {
					while (it.hasNext()) {
						String s = (String)it.next();
						Logger.logInfo("suite: " + s);
					}
				}
			}
			if (suite.contains(suitePath.getCanonicalPath()) == false) {
				newSuite = true;
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		return newSuite;
	}

	/**
	 * Registers prod under the current installation directory. It makes sure that directory is in
	 * the suite list, replaces any entry with the same id by a fresh one, and rewrites both XML
	 * files. It then writes the product's properties file, which readInstalledProductsFrom needs
	 * before it will accept the entry on the next read. Failures are logged, not thrown.
	 */
	public static void refreshSuiteProducts(Component2 prod) {
		Collection suite = readSuitePaths();
		UpdateItemList productList = InstallationRegistry.getInstalledProducts();
		try {
			String defaultSuitePath = app.installer4.InstallManager.getInstance().getInstallationDirectory().getCanonicalPath();
			if (suite.contains(defaultSuitePath) == false) {
				suite.add(defaultSuitePath);
			}

			productList.removeItemByKey(prod.getId());

			// Only a warning: a null path makes the File constructor below throw
			// NullPointerException, which the catch logs, so nothing is written.
			if (prod.getState().getInstallationPath() == null) {
				Logger.logWarning("Missing installation path: " + prod.getId() + ", " + prod.getState().getDescription());
			}
			File prod_path = new File(prod.getState().getInstallationPath());
			UpdateItem pitem = new UpdateItem(prod.getId(), prod.getName(), prod.getVersion(), prod_path.getCanonicalPath());
			// The local path carries the suite directory, the same role readInstalledProductsFrom
			// gives it after checking the properties file.
			pitem.setLocalPath(defaultSuitePath);
			productList.addItem(pitem);
			
			InstallationRegistry.writeInstallation(suite, productList);
			// The first root folder names the edition subfolder for the default properties file;
			// see writeProductProperties.
			InstallationRegistry.writeProductProperties(prod_path, prod.getRootFolders(), defaultSuitePath, prod.getName(), prod.getVersion(), prod.getId());
		} catch (Exception e) {
			Logger.logErrorException(e);
		}
	}

	/**
	 * Drops prod's entry, rewrites the registry files, then deletes the first properties file
	 * carrying its id. There is no catch here, so exceptions propagate to the caller. If the list
	 * becomes empty, writeInstallation deletes the product XML file.
	 */
	public static void unregisterProduct(Component2 prod) {
		Collection suite = readSuitePaths();
		UpdateItemList productList = InstallationRegistry.getInstalledProducts();

		productList.removeItemByKey(prod.getId());

		InstallationRegistry.writeInstallation(suite, productList);
		InstallationRegistry.removeProductProperties(new File(prod.getState().getInstallationPath()), prod.getId());
	}

	/**
	 * Removes only the current installation directory from the suite list; the product list is
	 * written back unchanged.
	 */
	public static void removeCurrentSuite() {
		try {
			String defaultSuitePath = app.installer4.InstallManager.getInstance().getInstallationDirectory().getCanonicalPath();
			Collection suite = readSuitePaths();
			UpdateItemList productList = InstallationRegistry.getInstalledProducts();

			suite.remove(defaultSuitePath);

			InstallationRegistry.writeInstallation(suite, productList);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Returns null rather than an empty array when no suite is recorded.
	 */
	public static String[] getSuitePaths() {
		Collection suite = readSuitePaths();
		if (suite != null && suite.size() > 0) {
			String[] s = new String[suite.size()];
			suite.toArray(s);

			return s;
		}

		return null;
	}

	public static void refreshProducts(Component2[] prods) {
		// With no installer, the single-suite filter in loadProducts is skipped.
		InstallationRegistry.loadProducts(null, prods);
	}
	
	public static void refreshSuite(ProductUpdateSetup setup) {
		InstallationRegistry.loadProducts(setup, setup.toItemArray());
	}

	public static void refreshSuite(EditionManager editionMgr) {
		InstallationRegistry.loadProducts(editionMgr, editionMgr.toItemArray());
	}
	
	/**
	 * Reads the installed products once and applies them to each given component. When exactly one
	 * product is installed and its key is one of the four listed keys, the installer narrows the
	 * components to that key. For example, a list holding only "lz" with a non-null installer
	 * replaces prods with installer.filterByName("lz"). The remaining statements only log.
	 */
	private static void loadProducts(InstallerComponent installer, Component2[] prods) {
		UpdateItemList productList = InstallationRegistry.getInstalledProducts();

		String suiteName = null;
		
		Logger.logInfo("loadProductsInstallation: " + productList);
		if (productList != null) {
			UpdateItem[] t2 = productList.toArray();
			if (t2 != null) {
				// A single installed suite product restricts the products to that suite
				if (t2.length == 1) {
					UpdateItem ai2 = t2[0];
					if ("ag".equals(ai2.getKey()) || "lz".equals(ai2.getKey()) || "bpvawf".equals(ai2.getKey()) || "elaborview".equals(ai2.getKey())) {
						suiteName = ai2.getKey();
					}
				}
				for (int i = 0; i < t2.length; i++) {
					Logger.logInfo("> " + t2[i].getKey() + ", " + t2[i].getVersion());
				}
			}
			String[] s = app.installer4.InstallManager.getInstance().getMode().getCachedNames();
			for (int i = s.length - 1; i >= 0; i--) {
				Logger.logInfo("x " + s[i]);
			}
		}
		
		if (suiteName != null && installer != null) {
			prods = installer.filterByName(suiteName);
		}
		
		if (prods != null) {
			for (int i = 0; i < prods.length; i++) {
				Component2 prod = (Component2)prods[i];
				InstallationRegistry.applyInstalledProducts(prod, productList);
			}
		}
	}
	
	/**
	 * Sets prod's installation record to the matching entry or null, then recurses into its
	 * sub-components. A component with no entry of its own takes the display name of its first
	 * installed sub-component as both name and label. A null list clears the record without
	 * visiting sub-components.
	 */
	private static void applyInstalledProducts(Component2 prod, UpdateItemList productList) {
		ProductState state = prod.getState();
		
		if (productList != null) {
			UpdateItem item = productList.findItem(prod.getId());
			Logger.logInfo("product properties, product: " + prod.getId() + ", " + item);
			boolean toClear = false;

			if (item != null) {
				state.setProductInstallation(item);
			} else {
				state.setProductInstallation((UpdateItem)null);
				toClear = true;
			}
			
			for (Iterator it = state.getComponentIterator(); it != null && it.hasNext(); ) {
				Component2 sprod = (Component2) it.next();
				applyInstalledProducts(sprod, productList);
				// Take over the name of the first installed sub-product
				if (toClear && sprod.getState().getProductInstallation() != null) {
					String dispName = sprod.getState().getDisplayName();
					state.setName(dispName);
					state.setLabel(dispName);
					toClear = false;
				}
			}
		} else {
			state.setProductInstallation((UpdateItem)null);
		}
	}

	/**
	 * Returns a new, modifiable list that callers change before passing it to writeInstallation.
	 * Recorded paths whose directory no longer has a product installation marker are left out, so
	 * stale suites disappear on the next write. A missing file or a parse failure gives an empty
	 * list.
	 */
	private static Collection readSuitePaths() {
		Collection suite = new ArrayList();
		File config = getSuiteConfigFile();
		if (config != null && config.exists()) {
			try {
				XmlDocumentLoader config_d = new XmlDocumentLoader();
				XmlElement e1 = config_d.loadDocument(config, true).getRootElement();
				Iterator it = e1.childIterator(SUITE_TAG);
				if (it != null) {
					while (it.hasNext()) {
						XmlElement ce = (XmlElement)it.next();
						String path = ce.getAttribute(PATH_ATTR, (String)null);
						if (path != null) {
							if (InstallationRegistry.hasProductInstallation(path))
								suite.add(path);
						}
					}
				}
				config_d.closeDocument();
			} catch (Exception e) {
				Logger.logException(e);
			}
		}

		return suite;
	}

	/**
	 * Rebuilds the suite list file from scratch, keeping the IID and IDT stamps already in it or
	 * creating new ones on a first write. It then merges productList into the current
	 * installation's product XML, updating elements with a matching id in place. Elements whose id
	 * is not in the list are kept. An empty list deletes the product XML instead.
	 */
	private static void writeInstallation(Collection suite, UpdateItemList productList) {
		File config = getSuiteConfigFile();

		long idt = 0;
		String iid = null;
		// Reading the old stamps before rebuilding is what keeps them stable across rewrites.
		if (config.exists()) {
			XmlElement e1 = new XmlDocumentLoader().loadDocument(config, true).getRootElement();
			idt = e1.getLongAttribute(IDT_ATTR, 0L);
			iid = e1.getAttribute(IID_ATTR, (String)null);
		} else {
			if (config.getParentFile().exists() == false) {
				InstallManager.getInstance().mkdirs(config.getParentFile());
			}
			idt = System.currentTimeMillis();
			iid = IdGenerator.generateId();
		}

		XmlDocumentLoader d =  new XmlDocumentLoader();
		XmlElement e1 = d.createDocument().appendChild(SUITES_TAG);
		// An existing file without IDT reads as 0, so its rewritten form carries neither stamp.
		if (idt > 0) {
			e1.setAttribute2(IID_ATTR, iid);
			e1.setLongAttribute(IDT_ATTR, idt);
		}

		Iterator it = suite.iterator();
		if (it != null) {
			while (it.hasNext()) {
				String s = (String)it.next();
				XmlElement ce = e1.appendChild2(SUITE_TAG);
				ce.setAttribute2(PATH_ATTR, s);
			}
		}
		InstallManager.getInstance().writeTemplate(d, config, true);
		d.closeDocument();

		// Same resources-then-bin lookup as readInstalledProductsFrom; when neither file exists,
		// the resources location is created.
		File productConfig = new File(new File(InstallManager.getInstance().getInstallationDirectory(), RESOURCES_DIR), PRODUCT_FILE_NAME);
		if (productConfig.exists() == false) {
			File product2 = new File(new File(InstallManager.getInstance().getInstallationDirectory(), "bin"), PRODUCT_FILE_NAME);
			if (product2.exists()) {
				productConfig = product2;
			}
		}
		if (productList.getCount() > 0) {
			XmlDocumentLoader config_d =  new XmlDocumentLoader();
			XmlElement ci = null;
			if (productConfig.exists()) {
				try {
					ci = config_d.loadDocument(productConfig, true).getRootElement();
				} catch (Exception e) {
					// A product file that cannot be parsed is replaced by an empty products root,
					// so its entries that are not in productList are lost.
					Logger.logInfo("failed to read \"" + productConfig + "\", the file will be overwrited.");
					ci = config_d.createDocument().appendChild(PRODUCTS_TAG);
				}
			} else {
				ci = config_d.createDocument().appendChild(PRODUCTS_TAG);
			}
			it = productList.getIterator();
			if (it != null) {
				while (it.hasNext()) {
					UpdateItem item = (UpdateItem)it.next();
					XmlElement ce = null;
					String key2 = item.getKey();
					{
						Iterator itc = ci.childIterator(PRODUCT_TAG);
						if (itc != null) {
							while (ce == null && itc.hasNext()) {
								XmlElement ce1 = (XmlElement)itc.next();
								String s = ce1.getAttribute(ID_ATTR, (String)null);
								// A stored "bpva" id matches the key "lz", and the id is then
								// rewritten from the item, so old entries are renamed in place
								// rather than duplicated.
								if ("bpva".equals(s))
									s = "lz";
								if (key2.equals(s)) {
									ce = ce1;
								}
							}
						}
					}
					if (ce == null) ce = ci.appendChild2(PRODUCT_TAG);
					ce.setAttribute2(ID_ATTR, item.getKey());
					ce.setAttribute2(NAME_ATTR, item.getTitle());
					ce.setAttribute2(VERSION_ATTR, item.getUrl());
					ce.setAttribute2(INSTALLATION_PATH_ATTR, item.getVersion());
				}
			}
			InstallManager.getInstance().writeTemplate(config_d, productConfig, true);
			config_d.closeDocument();
		} else {
			InstallManager.getInstance().deleteFile(productConfig);
		}
	}

	/**
	 * Never returns null: an error resolving the installation directory gives an empty list.
	 */
	public static UpdateItemList getInstalledProducts() {
		UpdateItemList productList = null;
		try {
			String defaultSuitePath = app.installer4.InstallManager.getInstance().getInstallationDirectory().getCanonicalPath();
			productList = InstallationRegistry.readInstalledProductsFrom(defaultSuitePath);
		} catch (Exception e){
			Logger.logWarning("failed on read installed products??");
			Logger.logException(e);
			productList = new UpdateItemList();
		}
		
		return productList;
	}
	
	/**
	 * Builds the list from the suite's product XML, looking in resources first and bin second. An
	 * entry is kept only if it has an installation path and a properties file in that path carries
	 * the same id. That file must also name a suite with a product installation marker, which then
	 * becomes the item's local path.
	 */
	private static UpdateItemList readInstalledProductsFrom(String suite) {
		UpdateItemList productList = new UpdateItemList();
		File productConfig = new File(new File(suite, RESOURCES_DIR), PRODUCT_FILE_NAME);
		if (productConfig.exists() == false) {
			productConfig = new File(new File(suite, "bin"), PRODUCT_FILE_NAME);
		}
		Logger.logInfo(">>> read installed products: " + productConfig.exists() + ", " + productConfig);
		if (productConfig.exists()) {
			try {
				XmlDocumentLoader config_d = new XmlDocumentLoader();
				XmlElement e1 = config_d.loadDocument(productConfig, true).getRootElement();
				Iterator it = e1.childIterator(PRODUCT_TAG);
				if (it != null) {
					while (it.hasNext()) {
						XmlElement ce = (XmlElement)it.next();
						String path = ce.getAttribute(INSTALLATION_PATH_ATTR, (String)null);
						if (path != null) {
							String key2 = ce.getAttribute(ID_ATTR, (String)null);
							if ("bpva".equals(key2))
								key2 = "lz";
							UpdateItem item = new UpdateItem(key2, ce.getAttribute(NAME_ATTR, (String)null), ce.getAttribute(VERSION_ATTR, (String)null), path);
							
							File prodPath = new File(path);
							InstalledProduct[] prodProp = readProductProperties(prodPath);
							if (prodProp != null && prodProp.length > 0) {
								Logger.logInfo("loading installed product: " + prodPath + ", " + item.getKey() + ", " + prodProp.length);
								for (int i = 0; i < prodProp.length; i++) {
									if (item.getKey().equals(prodProp[i].getId())) {
										String suitePath = prodProp[i].getSuite();
										if (hasProductInstallation(suitePath)) {
											productList.addItem(item);
											item.setLocalPath(suitePath);
										} else {
											Logger.logInfo("loading product with invalid suite path? " + suitePath);
										}
									} else {
										Logger.logInfo("not match: " + prodProp[i].getId());
									}
								}
							} else {
								Logger.logInfo("loading product with no installed info? " + item.getKey());
							}
						}
					}
				}
				config_d.closeDocument();
			} catch (Exception e) {
				Logger.logException(e);
			}
		}

		return productList;
	}
	
	/**
	 * Collects candidate properties files in prodPath. There is one per cached edition name:
	 * inside an edition subfolder, or directly in prodPath when the name is empty. Any file named
	 * with the base name followed only by digits is added too. Each existing file that has all
	 * four keys becomes an InstalledProduct. Returns null, never an empty array, when the path is
	 * missing or nothing qualifies.
	 */
	public static InstalledProduct[] readProductProperties(File prodPath) {
		if (prodPath.exists()) {
			String[] suiteModes = app.installer4.InstallManager.getInstance().getMode().getCachedNames();
			Collection prodProp = new ArrayList();

			int suiteModeCnt = suiteModes == null ? 0 : suiteModes.length;
			Collection propFiles = new ArrayList();
			for (int i = 0; i < suiteModeCnt; i++) {
				String edition = suiteModes[i];
				propFiles.add(edition.length() > 0 ? new File(new File(prodPath, edition), SUITE_PROPERTIES_NAME) : new File(prodPath, SUITE_PROPERTIES_NAME));
			}
			// Numbered properties files of further products in the same path
			String[] propNames = prodPath.list();
			for (int n = 0; propNames != null && n < propNames.length; n++) {
				// For example, a suffix of "3" or "12" matches, while ".bak" or no suffix at all
				// does not; the bare base name comes only from an empty edition name.
				if (propNames[n].startsWith(SUITE_PROPERTIES_NAME) && propNames[n].substring(SUITE_PROPERTIES_NAME.length()).matches("\\d+")) {
					propFiles.add(new File(prodPath, propNames[n]));
				}
			}
			for (Iterator itf = propFiles.iterator(); itf.hasNext(); ) {
				File prodProperty = (File)itf.next();
				if (prodProperty.exists()) {
					Properties p1 = new Properties();
					try {
						InputStream inStream = new FileInputStream(prodProperty);
						try {
							p1.load(inStream);
						} catch (Exception e) {
							Logger.logWarning("Cannot load product property");
							Logger.logException(e);
						}
						inStream.close();
					} catch (Exception e) {
						Logger.logWarning("Cannot load product property... ");
						Logger.logException(e);
					}
				
					if (p1 != null) {
						String suitePath = p1.getProperty(SUITE_ATTR);
						String id = p1.getProperty(PROPERTY_ID_KEY);
						String name = p1.getProperty(PROPERTY_NAME_KEY);
						String version = p1.getProperty(PROPERTY_VERSION_KEY);
						if ("bpva".equals(id))
							id = "lz";
						
						if (suitePath != null && id != null && name != null && version != null) {
							InstalledProduct ps = new InstalledProduct(suitePath, id, name, version, prodProperty);
							prodProp.add(ps);
						}
					}
				}
			}
			
			if (prodProp.size() > 0) {
				InstalledProduct[] ps = new InstalledProduct[prodProp.size()];
				prodProp.toArray(ps);
				
				return ps;
			}
		}

		return null;
	}

	/**
	 * Writes one properties file that links a product directory to its suite. The first edition
	 * name picks the default file. If that file exists, the file already holding this id is
	 * reused, else the first free numbered one. Missing folders are created one level at a time
	 * and added, with the file, to the file index. Afterwards the default files of the other
	 * editions are deleted, and an emptied folder named "bpva" is removed. suiteModes must hold at
	 * least one name.
	 */
	private static void writeProductProperties(File prodPath, String[] suiteModes, String suitePath, String name, String version, String id) {
		
		String edition = suiteModes[0];
		File prodProperty = edition.length() > 0 ? new File(new File(prodPath, edition), SUITE_PROPERTIES_NAME) : new File(prodPath, SUITE_PROPERTIES_NAME);
		if (prodProperty.exists()) {
			InstalledProduct screens[] = readProductProperties(prodPath);
			// Cleared so the loop can tell whether some file already carries this id.
			prodProperty = null;
			int prodInstallCnt = screens == null ? 0 : screens.length;
			for (int i = 0; prodProperty == null && i < prodInstallCnt; i++) {
				InstalledProduct prodInst = screens[i];
				if (prodInst.getId().equals(id)) {
					prodProperty = prodInst.file;
				}
			}
			// No file for this product yet: use the first free numbered properties file
			if (prodProperty == null) {
				// For example, with numbered files ending in 1 and 2 already present, the loop
				// settles on suffix 3.
				int i = 1;
				prodProperty = new File(prodPath, SUITE_PROPERTIES_NAME + i++);
				while (prodProperty.exists()) {
					prodProperty = new File(prodPath, SUITE_PROPERTIES_NAME + i++);
				}
			}
		}
		
		try {
			Properties p1 = new Properties();
			p1.put(SUITE_ATTR, suitePath);
			p1.put(PROPERTY_NAME_KEY, name);
			p1.put(PROPERTY_VERSION_KEY, version);
			p1.put(PROPERTY_ID_KEY, id);
			
			ArrayList dirList = new ArrayList();
			File pd = prodProperty.getParentFile();
			// Collected outermost first, so each mkdir below finds its parent already in place.
			while (pd != null && pd.exists() == false) {
				dirList.add(0, pd);
				pd = pd.getParentFile();
			}
			int sl = dirList == null ? 0 : dirList.size();
			for (int i = 0; i < sl; i++) {
				File s = (File)dirList.get(i);
				InstallManager.getInstance().mkdir(s);
				InstallManager.getInstance().getMode().getFileIndex().add(s);
			}
			InstallManager.getInstance().writeProperties(p1, prodProperty);
			if (prodProperty.exists())
				InstallManager.getInstance().getMode().getFileIndex().add(prodProperty);
			
			if (suiteModes.length > 1) {
				for (int ic = 1; ic < suiteModes.length; ic++) {
					edition = suiteModes[ic];
					prodProperty = edition.length() > 0 ? new File(new File(prodPath, edition), SUITE_PROPERTIES_NAME) : new File(prodPath, SUITE_PROPERTIES_NAME);
					if (prodProperty.exists()) {
						InstallManager.getInstance().deleteFile(prodProperty);
						pd = prodProperty.getParentFile();
						if (pd != null && "bpva".equals(pd.getName())) {
							String s[] = pd.list();
							if (s == null || s.length == 0) {
								InstallManager.getInstance().deleteFile(pd);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.logError("failed on write product properties...");
			Logger.logErrorException(e);
		}
	}
	
	/**
	 * Deletes only the first properties file carrying prodId; setting i to the count ends the
	 * loop.
	 */
	private static void removeProductProperties(File prodPath, String prodId) {
		InstalledProduct screens[] = readProductProperties(prodPath);
		int prodInstallCnt = screens == null ? 0 : screens.length;
		for (int i = 0; i < prodInstallCnt; i++) {
			InstalledProduct prodInst = screens[i];
			if (prodId.equals(prodInst.id)) {
				InstallManager.getInstance().deleteFile(prodInst.file);
				i = prodInstallCnt;
			}
		}
	}
	
	/**
	 * Detects a suite directory by a marker file in resources or bin; the argument is used as
	 * given and is not canonicalized here.
	 */
	public static boolean hasProductInstallation(String canonicalPath) {
		return (new File(new File(canonicalPath, RESOURCES_DIR), "vpproductinstallation.xml")).exists()
			|| (new File(new File(canonicalPath, "bin"), "vpproductinstallation.xml")).exists();
	}

	/**
	 * Records the current on-disk location of each existing shortcut under its id, updating the
	 * element with that id or appending one. Entries without a file path, or whose file is gone,
	 * leave their stored record as it was. An error on one entry is logged and the rest continue.
	 * A null or empty array writes nothing.
	 */
	public static void saveShortcuts(String suitePath, DesktopEntry[] s1) {
		XmlDocument d =  null;

		int s1_len = s1 == null ? 0 : s1.length;
		if (s1_len > 0) {
			File f1 = new File(new File(suitePath, RESOURCES_DIR), SHORTCUT_FILE_NAME);
			XmlDocumentLoader dl = new XmlDocumentLoader();
			if (f1.exists()) {
				d = dl.loadDocument(f1);
				if (d == null)
					d = dl.createDocument();
			} else {
				d = dl.createDocument();
			}
			// Reuses a shortcuts root already in the document, so repeated saves merge records
			// instead of adding a second root.
			XmlElement e1 = getOrCreateElement(d, SHORTCUTS_TAG);

			for (int i = 0; i < s1_len; i++) {
				DesktopEntry ds = s1[i];
				if (ds.getFilePath() != null) {
					try {
						File p1 = new File(ds.getFilePath());
						if (p1.exists()) {
							XmlElement e2 = findShortcutElement(e1, SHORTCUT_TAG, ID_ATTR, ds.getId());
							if (e2 == null) {
								e2 = e1.appendChild2(SHORTCUT_TAG);
							}
							e2.setAttribute2(ID_ATTR, ds.getId());
							e2.setAttribute2(PATH_ATTR, p1.getCanonicalPath());
							e2.setAttribute2(NAME_ATTR, p1.getName());
							e2.setAttribute2(PARENT_ATTR, p1.getParent());
						}
					} catch (Exception e) {
						Logger.logWarning("Failed on save shortcut installation: " + ds.getId());
						Logger.logException(e);
					}
				}
			}
			InstallManager.getInstance().writeTemplate(dl, f1, true);
			dl.closeDocument();
			InstallManager.getInstance().getMode().getFileIndex().add(f1);
		}
	}

	/**
	 * Copies the stored path, name and parent back into each entry that has a record; entries
	 * without one keep their current location, and nothing is written.
	 */
	public static void loadShortcuts(String suitePath, DesktopEntry[] s1) {
		int s1_len = s1 == null ? 0 : s1.length;
		if (s1_len > 0) {
			File f1 = new File(new File(suitePath, RESOURCES_DIR), SHORTCUT_FILE_NAME);
			if (f1.exists()) {
				try {
					XmlDocumentLoader d =  new XmlDocumentLoader();
					XmlElement e1 = d.loadDocument(f1, true).getRootElement();
					if (e1 != null) {
						for (int i = 0; i < s1_len; i++) {
							DesktopEntry ds = s1[i];
							XmlElement e2 = findShortcutElement(e1, SHORTCUT_TAG, ID_ATTR, ds.getId());
							if (e2 != null) {
								ds.setLocation(e2.getAttribute(PATH_ATTR, (String)null),
										e2.getAttribute(NAME_ATTR, (String)null),
										e2.getAttribute(PARENT_ATTR, (String)null));
							}
						}
					}
					d.closeDocument();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
	}

	/**
	 * Unlike saveShortcuts, this only changes records that already exist. It takes the values from
	 * the entries themselves rather than the file system, without checking that the file exists.
	 */
	public static void updateShortcuts(String suitePath, DesktopEntry[] s1) {
		int s1_len = s1 == null ? 0 : s1.length;
		if (s1_len > 0) {
			File f1 = new File(new File(suitePath, RESOURCES_DIR), SHORTCUT_FILE_NAME);
			if (f1.exists()) {
				try {
					XmlDocumentLoader dl = new XmlDocumentLoader();
					XmlElement e1 = dl.loadDocument(f1, true).getRootElement();
					if (e1 != null) {
						for (int i = 0; i < s1_len; i++) {
							DesktopEntry ds = s1[i];
							XmlElement e2 = findShortcutElement(e1, SHORTCUT_TAG, ID_ATTR, ds.getId());
							if (e2 != null) {
								e2.setAttribute2(ID_ATTR, ds.getId());
								e2.setAttribute2(PATH_ATTR, ds.getFilePath());
								e2.setAttribute2(NAME_ATTR, ds.getName());
								e2.setAttribute2(PARENT_ATTR, ds.getDirectory());
							}
						}
					}
					InstallManager.getInstance().writeTemplate(dl, f1, true);
					dl.closeDocument();
					InstallManager.getInstance().getMode().getFileIndex().add(f1);
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
	}

	/**
	 * Removes the records for the given entries and deletes the whole file once no child is left
	 * under the root.
	 */
	public static void removeShortcuts(String suitePath, DesktopEntry[] s1) {
		int s1_len = s1 == null ? 0 : s1.length;
		if (s1_len > 0) {
			File f1 = new File(new File(suitePath, RESOURCES_DIR), SHORTCUT_FILE_NAME);
			if (f1.exists()) {
				try {
					XmlDocumentLoader d =  new XmlDocumentLoader();
					XmlElement e1 = d.loadDocument(f1, true).getRootElement();
					if (e1 != null) {
						for (int i = 0; i < s1_len; i++) {
							DesktopEntry ds = s1[i];
							XmlElement e2 = findShortcutElement(e1, SHORTCUT_TAG, ID_ATTR, ds.getId());
							if (e2 != null) {
								e1.removeChild3(e2);
							}
						}
					}
					if (e1.getChildCount() == 0) {
						d.closeDocument();
						InstallManager.getInstance().deleteFile(f1);
					} else {
						InstallManager.getInstance().writeTemplate(d, f1, true);
						d.closeDocument();
					}
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
	}

	/**
	 * Looks up the first document-level child with this tag, creating it when absent.
	 */
	private static XmlElement getOrCreateElement(XmlDocument d, String code) {
		XmlElement e1 = d.getChild(code, 0);
		if (e1 == null) e1 = d.appendChild(code);

		return e1;
	}

	/**
	 * Returns the first child with the tag whose attribute equals val, or null; val must not be
	 * null.
	 */
	private static XmlElement findShortcutElement(XmlElement e1, String code, String attr, String val) {
		Iterator it = e1.childIterator(code);
		if (it != null) {
			while (it.hasNext()) {
				XmlElement e2 = (XmlElement)it.next();
				String val2 = e2.getAttribute(attr, (String)null);
				// Old id "bpva" is treated as "lz"
				if (attr.equals(ID_ATTR) && "bpva".equals(val2))
					val2 = "lz";
				if (val.equals(val2)) {
					return e2;
				}
			}
		}
		
		return null;
	}

	private InstallationRegistry() {}

	/**
	 * Picks the suite list location. It takes the file LicenseDirectory resolves if that file is
	 * absent, or if it is readable and writable. Otherwise, on Windows, it tries the same file
	 * name in the root of drive C under the same test. A file that does not exist yet is accepted
	 * so it can be created. When nothing qualifies, the tested paths are logged and shown in a
	 * modal error dialog, and null is returned.
	 */
	private static File getSuiteConfigFile() {
		Collection testedFiles = new ArrayList();
		
		File suite = LicenseDirectory.resolve(SUITE_FILE_NAME);
		if (suite != null && (suite.exists() == false || (suite.canRead() && suite.canWrite()))) {
			return suite;
		} else if (suite != null) {
			testedFiles.add(suite);
		}
		
		// On Windows fall back to the root of drive C
		if (SystemExec.isWindows()) {
			File c = findSuiteConfigIn(new File("C:\\"), testedFiles);
			if (c != null) {
				return c;
			}
		}
		
		StringBuffer sb = new StringBuffer();
		File[] f1 = new File[testedFiles.size()];
		testedFiles.toArray(f1);
		int f_len = f1 == null ? 0 : f1.length;
		if (f_len > 0) {
			sb.append("\n\nWe have tested the following Directory/File(s): ");
			for (int i = 0; i < f_len; i++) {
				sb.append("\n    ");
				sb.append(f1[i].getPath());
			}
		}
		
		Logger.logError("Failed to read/write config file for installed suite(s). This program should not run normally.");
		Logger.logError(sb.toString());
		JOptionPane.showMessageDialog(null, "Failed to read/write config file for installed suite(s). \nThis program should not run normally." + sb.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		
		return null;
	}

	/**
	 * The directory itself must be readable and writable before its file is considered; both are
	 * recorded for the error message.
	 */
	private static File findSuiteConfigIn(File parent, Collection testedFiles) {
		testedFiles.add(parent);
		if (parent.exists() && parent.canRead() && parent.canWrite()) {
			File suite = new File(parent, SUITE_FILE_NAME);
			testedFiles.add(suite);
			if (suite.exists() == false || (suite.canRead() && suite.canWrite())) {
				return suite;
			}
		}
		
		return null;
	}
}
