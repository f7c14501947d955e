/*
 * Installer step run for a product update. buildItems registers every product family with a
 * renderer and may preselect one item according to the edition code given on the command line.
 * finish() then writes the community marker, updates installer jars, saves the update XML and
 * settings, dispatches, and rebuilds desktop shortcut entries. It next copies version-specific
 * file pairs for older installations and ends with the superclass finish. activateItem processes
 * each locally installed item and then recurses into its child components, so the IDE integrations
 * attached in buildItems are activated as well. Deactivation clears the update directory after the
 * superclass work.
 */
package app.installer5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import app.component.Component2;
import app.installer4.CommandLineArgs;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.install.ProductState;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.edition2.CacheCleaner;
import app.edition2.EnvironmentCheck;
import app.edition2.InstallationRegistry;
import app.edition2.ProductEditionFiles;
import app.edition2.ProductFileConfig;
import app.edition2.ProductRegistration;
import app.edition2.ShortcutUtil;
import app.edition2.UpdateSettingsStore;
import app.product.InstallEdition;
import app.by.LicenseDirectory;
import app.desktop.DesktopEntry;
import app.dispatch.UpdateDispatcher;
import platform.installer.update.ProductInfo;
import platform.installer.update.ProductUpdateXml;
import jaltator.product.JaltatorProduct;
import jaltator.product.JaltatorProductInfo;
import jaltator.integration.EclipseIntegration;
import jaltator.integration.NetBeansIntegration;
import jaltator.integration.IntelliJIntegration;
import jaltator.integration.VisualStudioIntegration;
import app.sde.SdeProductInfo;
import app.sde.SdeEcEdition;
import app.sde.SdeNbEdition;
import app.sde.SdeIjEdition;
import app.sde.SdeVsEdition;
import app.selvebex.DbvaCategory;
import app.selvebex.DbvaProduct;
import app.selvebex.DbvaEcProduct;
import app.selvebex.DbvaNbProduct;
import app.selvebex.DbvaIjProduct;
import app.selvebex.DbvaVsProduct;
import app.sql.SqlProductInfo;
import app.sql.SqlProduct;
import app.quatevio.QuatevioCategory;
import app.quatevio.QuatevioProduct;
import app.ide.setup.StandardPanelFactory;
import app.export.ExportGroup;
import app.export.ExportItem;
import app.tool.ToolConfig;
import app.tool.ToolItem;

public class ProductUpdateSetup extends InstallerComponent {

    /**
     * Edition codes, compared with the command-line product code in buildItems and with the
     * install kind in finish.
     */
    public static final char EDITION_COMMUNITY = 'a';
    public static final char EDITION_PROFESSIONAL = 'b';
    public static final char EDITION_ENTERPRISE = 'c';
    public static final char EDITION_MODELER = 'd';
    public static final char EDITION_STANDARD = 'e';

    /**
     * Product code read once from CommandLineArgs; it decides which item, if any, buildItems makes
     * active and selected.
     */
    private final char edition;

    public ProductUpdateSetup(CommandLineArgs installInfo) {
        super(installInfo.getProductUpdateName(), "icon/ProductUpdate_size48.png", "icon/ProductUpdateIcon.png");

        edition = installInfo.getProductCode();

        // edition is assigned before initialize(), so the field is already set when any superclass
        // setup runs.
        initialize();
    }

    public char getEdition() {
        return this.edition;
    }

    @Override
    protected final void buildItems() {
        Component2 item = null;
        ProductState state = null;

        // One info or category object is shared by every item of the same family; for example, all
        // four Sde editions share sdeProductInfo and all five Dbva items share dbvaCategory.
        JaltatorProductInfo umlProductInfo = new JaltatorProductInfo();

        SdeProductInfo sdeProductInfo = new SdeProductInfo();

        DbvaCategory dbvaCategory = new DbvaCategory();

        SqlProductInfo sqlInfo = new SqlProductInfo();

        QuatevioCategory quatevioCategory = new QuatevioCategory();

        ExportGroup exportGroup = new ExportGroup();

        ToolConfig toolConfig = new ToolConfig();

        item = new JaltatorProduct();
        addItem(item, umlProductInfo);
        addRenderer(item, new StandardPanelFactory());
        // Jaltator integrations receive the product's context, unlike the Dbva integrations added
        // further down.
        state = item.getState();
        state.addComponent(new EclipseIntegration(item.getContext()));
        state.addComponent(new VisualStudioIntegration(item.getContext()));
        state.addComponent(new NetBeansIntegration(item.getContext()));
        state.addComponent(new IntelliJIntegration(item.getContext()));

        // Code 'a' activates and selects the Jaltator product, 'b' does the same for Quatevio and
        // 'e' for the export item. 'c', 'd' or any other code leaves every state as constructed.
        if (edition == EDITION_COMMUNITY) {
            state = item.getState();
            state.setActive(true);
            state.setSelected(true);
        }

        item = new SdeEcEdition();
        addItem(item, sdeProductInfo);
        addRenderer(item, new StandardPanelFactory());

        item = new SdeNbEdition();
        addItem(item, sdeProductInfo);
        addRenderer(item, new StandardPanelFactory());

        item = new SdeIjEdition();
        addItem(item, sdeProductInfo);
        addRenderer(item, new StandardPanelFactory());

        item = new SdeVsEdition();
        addItem(item, sdeProductInfo);
        addRenderer(item, new StandardPanelFactory());

        item = new DbvaProduct();
        addItem(item, dbvaCategory);
        addRenderer(item, new StandardPanelFactory());

        // Only the base Dbva product gets IDE children. These are app.ide classes, not the
        // imported jaltator ones, so the instanceof test in activateItem writes no marker for
        // them.
        state = item.getState();
        state.addComponent(new app.ide.EclipseIntegration());
        state.addComponent(new app.ide.NetBeansIntegration());
        state.addComponent(new app.ide.IntelliJIntegration());

        item = new DbvaEcProduct();
        addItem(item, dbvaCategory);
        addRenderer(item, new StandardPanelFactory());

        item = new DbvaNbProduct();
        addItem(item, dbvaCategory);
        addRenderer(item, new StandardPanelFactory());

        item = new DbvaIjProduct();
        addItem(item, dbvaCategory);
        addRenderer(item, new StandardPanelFactory());

        item = new DbvaVsProduct();
        addItem(item, dbvaCategory);
        addRenderer(item, new StandardPanelFactory());

        item = new SqlProduct();
        addItem(item, sqlInfo);
        // SqlProduct and ToolItem get StandardPanelFactory(false); every other item uses the
        // no-argument factory.
        addRenderer(item, new StandardPanelFactory(false));

        item = new QuatevioProduct();
        addItem(item, quatevioCategory);
        addRenderer(item, new StandardPanelFactory());

        // item is the QuatevioProduct at this point, so the professional code preselects it.
        if (edition == EDITION_PROFESSIONAL) {
            state = item.getState();
            state.setActive(true);
            state.setSelected(true);
        }

        item = new ExportItem();
        addItem(item, exportGroup);
        addRenderer(item, new StandardPanelFactory());

        // item is the ExportItem at this point, so the standard code preselects it.
        if (edition == EDITION_STANDARD) {
            state = item.getState();
            state.setActive(true);
            state.setSelected(true);
        }

        item = new ToolItem();
        addItem(item, toolConfig);
        addRenderer(item, new StandardPanelFactory(false));
    }

    @Override
    public void finish() {
        // Session that supplies the jar update, the file lists and product info for the XML, and
        // the current installation's root path.
        UpdateInstaller component = InstallManager.getInstance().getInstallSession();

        File resourcesDir = new File(InstallManager.getInstance().getInstallationDirectory(), "resources");
        // The marker goes into <install>/resources and is written only if it is absent there and
        // the edition properties name the Community edition.
        writeCommunityMarker(resourcesDir);

        component.updateInstallerJars();

        ProductInfo pi = component.getProductInfo();
        // Writes the updated product XML from the preserved and local file lists plus the version
        // fields of the new product info, rooted at the current installation path.
        ProductUpdateXml.saveUpdatedXml(component.getPreservedFiles(), component.getLocalFiles(), pi.getProductName(), pi.getBuild(), pi.getVersion(),
                pi.getReleaseType(), pi.getReleaseName(), pi.getProgramVersion(), pi.getUpdateFileVersion(), component.getCurrentInstallation().getRootPath());

        // Settings are loaded and saved straight back, with no change made by this code in
        // between.
        UpdateSettingsStore.saveSettings(UpdateSettingsStore.loadSettings());

        UpdateDispatcher.dispatch();

        /*
         * collect a desktop entry per share mode for every edition that has a shortcut name
         */
        char install_kind = InstallManager.getInstance().getInstallKind();
        File dir = InstallManager.getInstance().getInstallationDirectory();
        DesktopEntry[] desktopEntries = null;

        // On a platform that is neither Windows nor Unix-like, no desktop entries are built and
        // the whole shortcut section below is skipped.
        if (!SystemExec.isWindows() && !SystemExec.isUnixLike()) {
            desktopEntries = null;
        }
        else {
            String appExt;
            String[] shareModes;
            // On Windows, executables get ".exe" and one entry per shortcut. Elsewhere there is no
            // extension and four entries per shortcut; for example, shortcut "X" yields "X",
            // "X|all-share", "X|local-share" and "X|user-share".
            if (SystemExec.isWindows()) {
                appExt = ".exe";
                shareModes = new String[] { "" };
            }
            else {
                appExt = "";
                shareModes = new String[] { "", "|all-share", "|local-share", "|user-share" };
            }

            Collection shortcutList = new ArrayList();
            InstallEdition SetupEdition = null;
            // Walks the shortcut editions of the product loaded for this directory and install
            // kind; editions with a null shortcut name add nothing.
            for (Iterator _i = java.util.Arrays.asList(EnvironmentCheck.loadProduct(dir, install_kind).getShortcuts()).iterator(); _i.hasNext();) {
                SetupEdition = (InstallEdition) _i.next();
                String shortcutName = SetupEdition.getShortcutName();
                if (shortcutName != null) {
                    for (int i = 0, m = shareModes.length; i < m; i++) {
                        // The empty share mode is passed as null; any other mode is appended to
                        // the entry name and also passed as-is.
                        shortcutList.add(new DesktopEntry(SetupEdition.getShortcutName() + shareModes[i],
                                SetupEdition.getDescription(), SetupEdition.getExecutablePath() + appExt, SetupEdition.getIconPath(),
                                ("".equals(shareModes[i])) ? null : shareModes[i]));
                    }
                }
            }

            // With no shortcut editions the array is empty, and the length test below treats that
            // the same as null.
            desktopEntries = new DesktopEntry[shortcutList.size()];
            shortcutList.toArray(desktopEntries);
        }

        // The shortcut registry is loaded only when at least one entry was built.
        if (((desktopEntries == null) ? (0) : (desktopEntries.length)) > 0) {
            InstallationRegistry.loadShortcuts(dir.getAbsolutePath(), desktopEntries);

            DesktopEntry[] appList = null;

            Collection shortcutList = new ArrayList();
            for (int i = 0, m = desktopEntries.length; i < m; i++) {
                // Entries with a null or empty executable path still go to the registry load but
                // are left out of the shortcut update and the file index step.
                if (desktopEntries[i].getExecutablePath() != null && desktopEntries[i].getExecutablePath().length() > 0) {
                    shortcutList.add(desktopEntries[i]);
                }
            }

            appList = new DesktopEntry[shortcutList.size()];
            shortcutList.toArray(appList);

            int appCount = (appList == null) ? (0) : (appList.length);

            if (appCount > 0) {
                // After the shortcuts are updated, each entry's executable path is passed to
                // deleteFile on the current mode's file index.
                ShortcutUtil.updateShortcuts(appList);

                for (int i = 0; i < appCount; i++) {
                    if (appList[i].getExecutablePath() != null) {
                        InstallManager.getInstance().getMode().getFileIndex().deleteFile(new File(appList[i].getExecutablePath()));
                    }
                }
            }
        }

        /*
         * an installation older than 11.0 gets its file pairs copied
         */
        ProductRegistration productRegistration = EnvironmentCheck.readRegistration(dir);
        // A missing registration leaves old_version null, so the version comparison below never
        // sets execute.
        String old_version = productRegistration == null ? null : productRegistration.version;
        boolean execute = false;
        try {
            // The previous version is parsed as a double and compared with 11.0. For example,
            // "10.1" gives 10.1 < 11.0, so execute becomes true, while "11.0" or "12.0" do not. A
            // value such as "10.1.2" fails to parse, stays -1 and leaves execute false.
            if (old_version != null && "11.0" != null) {
                double cur_version = -1;
                try {
                    cur_version = Double.parseDouble(old_version);
                } catch (Exception e) {
                    Logger.logWarningException(e);
                }

                double new_version = -1;
                try {
                    new_version = Double.parseDouble("11.0");
                } catch (Exception e) {
                    Logger.logWarningException(e);
                }

                if (cur_version != -1 && new_version != -1) {
                    execute = cur_version < new_version;
                }
            }
        } catch (Exception e) {
            Logger.logWarningException(e);
        }

        if (!execute && install_kind == EDITION_PROFESSIONAL && "10.1".equals("11.0")) {
            if (productRegistration != null && ("Business Process Visual ARCHITECT 10.1".equals(productRegistration.productName))) {
                execute = true;
            }
        }

        if (execute) {
            /*
             * copy each file pair whose source exists and mark the copied files
             */
            Collection<FilePair> filePairs = EnvironmentCheck.findFilePairs(dir, install_kind, "11.0");
            // A null result from findFilePairs means nothing is copied.
            if (filePairs != null) {
                InstallerComponent install_mode = InstallManager.getInstance().getMode();
                for (FilePair filePair : filePairs) {
                    File sourceFile = new File(dir, filePair.sourceName);
                    File targetFile = new File(dir, filePair.targetName);
                    if (sourceFile.exists()) {
                        if (InstallManager.getInstance().copyFile(sourceFile, targetFile)) {
                            // markAll walks the copied target, so a copied directory and
                            // everything under it are marked with status 2 in the mode's file
                            // index.
                            markAll(targetFile, 2, install_mode);
                        }
                    }
                }
            }
        }

        // The superclass finish runs last, after all update-specific steps.
        super.finish();
    }

    /**
     * Marks children before their parent. listFiles returns null for a plain file or an unreadable
     * directory, which ends the recursion at that node.
     */
    private void markAll(File file, int status, InstallerComponent mode) {

        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                markAll(child, status, mode);
            }
        }

        mode.getFileIndex().markFile(file, status);
    }

    /**
     * For a locally installed item, the steps run in this order: registry refresh, prepareInstall,
     * file config, edition files, shortcut, cache clean, and finishInstall last.
     */
    @Override
    protected void activateItem(Component2 item) {
        ProductState state = item.getState();

        if (state.isInstalledLocally()) {
            InstallationRegistry.refreshSuiteProducts(item);

            item.prepareInstall();

            ProductFileConfig.writeFileConfig(item);

            ProductEditionFiles.saveEditions(item);

            ShortcutUtil.installShortcut(item);

            CacheCleaner.clean(item);

            item.finishInstall();

            /*
             * IDE integrations get the community.txt marker in their first file location
             */
            if (item instanceof EclipseIntegration || item instanceof NetBeansIntegration || item instanceof IntelliJIntegration
                    || item instanceof VisualStudioIntegration) {
                // The marker directory is the first root folder under the state's install path.
                writeCommunityMarker(new File(item.getState().getInstallPath(), item.getRootFolders()[0]));
            }
        }

        /*
         * the child iterator can be null
         */
        Iterator iter = item.getState().getComponentIterator();
        Component2 child = null;
        if (iter != null) {
            while (iter.hasNext()) {
                child = (Component2) iter.next();
                // Children are visited whether or not the parent is installed locally, so a child
                // can be activated under a parent that was skipped.
                activateItem(child);
            }
        }
    }

    @Override
    protected void deactivateItems() {
        // Superclass deactivation runs first. Then, only if both a manager and a session exist,
        // the update directory is cleared and the clear-update launch is started.
        super.deactivateItems();

        InstallManager instance = InstallManager.getInstance();
        if (instance != null) {
            UpdateInstaller component = instance.getInstallSession();
            if (component != null) {
                component.clearUpdateDir();
                component.launchClearUpdate();
            }
        }
    }

    @Override
    protected void deactivateItem(Component2 item) {
    }

    /**
     * Writes the community.txt marker when the product edition properties name the community edition.
     */
    private static void writeCommunityMarker(File location) {
        try {
            File marker = new File(location, "community.txt");
            // An existing marker is never rewritten, so repeated calls write it at most once per
            // location.
            if (marker.exists()) {
                return;
            }

            EditionInfo info = loadEditionInfo();

            // If reading fails, the error is logged and props stays empty, which leaves community
            // false and writes no marker.
            Properties props = new Properties();
            try {
                InputStream in = new FileInputStream(info.propertiesFile);
                try {
                    props.load(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                Logger.logError("failed on read product edition properties...");
                Logger.logErrorException(e);
            }

            boolean community = false;
            // License-directory properties are checked with the single key VP-UMLedition;
            // install-tree properties need both the product and edition keys to match.
            if (info.fromInstall) {
                community = "Community".equals(props.getProperty("VP-UMLedition"));
            } else {
                String product = props.getProperty("product");
                String edition = props.getProperty("edition");
                community = "VP-UML".equals(product) && "Community".equals(edition);
            }

            if (community) {
                try {
                    OutputStream out = new FileOutputStream(marker);
                    try {
                        // The marker body is this fixed text, encoded with the platform default
                        // charset.
                        String welcome = "Sample Modeler for UML Community Edition";
                        out.write(welcome.getBytes());
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    Logger.logWarningException(e);
                }
            }
        } catch (Throwable e) {
            Logger.logWarningException(e);
        }
    }

    /**
     * Looks for product_edition.properties through LicenseDirectory first, then under
     * <install>/resources, then under <install>/bin. The bin file is returned even when it does
     * not exist, and fromInstall is false for both install-tree locations.
     */
    private static EditionInfo loadEditionInfo() {
        File licDir;

        String filename = "product_edition.properties";
        File licPropFile = LicenseDirectory.resolve(filename);
        if (licPropFile.exists()) {
            return new EditionInfo(licPropFile, true);
        } else {
            File installLocation = InstallManager.getInstance().getInstallationDirectory();

            licDir = new File(installLocation, "resources");
            licPropFile = new File(licDir, filename);
            if (!licPropFile.exists()) {
                licDir = new File(installLocation, "bin");
                licPropFile = new File(licDir, filename);
            }
            return new EditionInfo(licPropFile, false);
        }
    }
}
