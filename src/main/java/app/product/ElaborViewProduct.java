/*
 * Describes the ElaborView product: a table of keyed values and nine shortcut objects, exposed
 * through getName, getShortcuts and getMenuItems. All of it is static and shared. Once
 * ProductRegistry initializes, it sets launcher keys on the update, uninstall and main shortcuts,
 * using the "elaborview_" keys.
 */
package app.product;

public class ElaborViewProduct implements ShortcutHolder {

    /**
     * The product name has no spaces, so both the spaced and the _NO_SPACE values are
     * "ElaborView".
     */
    public static final ProductProperty productName = new ProductProperty("PRODUCT_NAME", "ElaborView");
    public static final ProductProperty productNameNoSpace = new ProductProperty("PRODUCT_NAME_NO_SPACE", "ElaborView");
    public static final ProductProperty productVersion = new ProductProperty("PRODUCT_VERSION", "11.0");

    /**
     * Unlike the Agilian, Quatevio and BP-VA tables, this one has no BRAND_NAME keys. The update
     * values follow the space-to-underscore rule, turning "ElaborView Update" into
     * "ElaborView_Update".
     */
    public static final ProductProperty runProductUpdate = new ProductProperty("RUN_PRODUCT_UPDATE", "ElaborView Update");
    public static final ProductProperty runProductUpdateNoSpace = new ProductProperty("RUN_PRODUCT_UPDATE_NO_SPACE", "ElaborView_Update");

    public static final ProductProperty company = new ProductProperty("COMPANY", "Example Vendor Ltd.");
    public static final ProductProperty comUrl = new ProductProperty("COM_URL", "http://www.vendor.example");

    public static final ProductProperty elaborviewVersion = new ProductProperty("ELABORVIEW_VERSION", "11.0");

    public static final ProductProperty sysVersion = new ProductProperty("sys.version", "11.0");
    public static final ProductProperty sysFullName = new ProductProperty("sys.fullName", "ElaborView 11.0");

    /**
     * All 10 properties, in declaration order.
     */
    public static final ProductProperty[] properties = {productName, productNameNoSpace, productVersion, runProductUpdate, runProductUpdateNoSpace, company, comUrl, elaborviewVersion, sysVersion, sysFullName};

    /**
     * Gets "elaborview_uninstall" with a constant true flag in ProductRegistry.
     */
    public static final InstallEdition uninstallShortcut = new InstallEdition(
            "uninstaller",
            "Tools/Uninstall ElaborView 11.0",
            true,
            "uninstall",
            "./uninstall",
            false,
            ""
    );

    /**
     * The main trio, ids "3", "4" and "5", all run bin/ElaborView, and only the first has an icon.
     * ProductRegistry gives them "elaborview_launcher", the same key the other holders give their
     * own ElaborView shortcuts.
     */
    public static final InstallEdition mainShortcut = new InstallEdition(
            "3",
            "ElaborView 11.0",
            true,
            "ElaborView",
            "bin/ElaborView",
            false,
            "./resources/ElaborView.ico"
    );

    public static final InstallEdition mainNoSpaceShortcut = new InstallEdition(
            "4",
            "ElaborView_11.0",
            true,
            "ElaborView",
            "bin/ElaborView",
            false,
            ""
    );

    public static final InstallEdition mainAltShortcut = new InstallEdition(
            "5",
            "ElaborView 11.0",
            true,
            "ElaborView",
            "bin/ElaborView",
            false,
            ""
    );

    /**
     * The update trio, ids "50" to "52", gets "elaborview_vpupdate". The underscored entry's path,
     * bin/ElaborView_Update, differs from the other two.
     */
    public static final InstallEdition updateShortcut = new InstallEdition(
            "50",
            "Tools/Update ElaborView 11.0",
            true,
            "ElaborView Update",
            "bin/ElaborView Update",
            false,
            "./resources/productupdate.ico"
    );

    public static final InstallEdition updateNoSpaceShortcut = new InstallEdition(
            "51",
            "ElaborView_Update_11.0",
            true,
            "ElaborView_Update",
            "bin/ElaborView_Update",
            false,
            ""
    );

    public static final InstallEdition updateAltShortcut = new InstallEdition(
            "52",
            "ElaborView Update 11.0",
            true,
            "ElaborView Update",
            "bin/ElaborView Update",
            false,
            ""
    );

    /**
     * The synchronizer pair passes null and false as the second and third arguments and gets no
     * setLauncherKey call in ProductRegistry.
     */
    public static final InstallEdition updateSynchronizerConfigShortcut = new InstallEdition(
            "415",
            null,
            false,
            "UpdateSynchronizerConfiguration",
            "updatesynchronizer/UpdateSynchronizerConfiguration",
            false,
            "./resources/productupdate.ico"
    );

    public static final InstallEdition updateSynchronizerShortcut = new InstallEdition(
            "417",
            null,
            false,
            "UpdateSynchronizer",
            "updatesynchronizer/UpdateSynchronizer",
            false,
            "./resources/productupdate.ico"
    );

    /**
     * Lists nine entries in the same group order as the larger product tables, without the
     * selector, shape editor and ElaborView launcher groups.
     */
    public static final InstallEdition[] shortcuts = {
            uninstallShortcut,
            mainShortcut, mainNoSpaceShortcut, mainAltShortcut,
            updateShortcut, updateNoSpaceShortcut, updateAltShortcut,
            updateSynchronizerConfigShortcut, updateSynchronizerShortcut
    };

    /**
     * Returns the same text as sysFullName, kept as a separate literal.
     */
    @Override
    public final String getName() {
        return "ElaborView 11.0";
    }

    /**
     * Returns the shared static array itself; writes into it are seen by every caller.
     */
    public InstallEdition[] getShortcuts() {
        return shortcuts;
    }

    public ProductProperty[] getMenuItems() {
        return properties;
    }

}
