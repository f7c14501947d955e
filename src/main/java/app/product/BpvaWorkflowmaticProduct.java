/*
 * Holds the fixed keyed values and shortcut entries for BP-VA for Workflowmatic as public static
 * final data, returned through getName, getShortcuts and getMenuItems. ProductRegistry later sets
 * launcher keys on each of its seven shortcuts, so those objects change state once that registry
 * initializes.
 */
package app.product;

public class BpvaWorkflowmaticProduct implements ShortcutHolder {

    /**
     * This name contains spaces, so its _NO_SPACE twin differs: "BP-VA for Workflowmatic" becomes
     * "BP-VA_for_Workflowmatic", with the hyphen kept.
     */
    public static final ProductProperty productName = new ProductProperty("PRODUCT_NAME", "BP-VA for Workflowmatic");
    public static final ProductProperty productNameNoSpace = new ProductProperty("PRODUCT_NAME_NO_SPACE", "BP-VA_for_Workflowmatic");

    public static final ProductProperty brandName = new ProductProperty("BRAND_NAME", "Example Vendor");
    public static final ProductProperty brandNameNoSpace = new ProductProperty("BRAND_NAME_NO_SPACE", "Example_Vendor");

    public static final ProductProperty runProductUpdate = new ProductProperty("RUN_PRODUCT_UPDATE", "BP-VA for Workflowmatic Update");
    public static final ProductProperty runProductUpdateNoSpace = new ProductProperty("RUN_PRODUCT_UPDATE_NO_SPACE", "BP-VA_for_Workflowmatic_Update");

    public static final ProductProperty company = new ProductProperty("COMPANY", "Example Vendor Ltd.");
    public static final ProductProperty comUrl = new ProductProperty("COM_URL", "http://www.vendor.example");

    /**
     * Unlike the other three product tables, this one has no PRODUCT_VERSION key. The version
     * appears only as BPVAWFM_VERSION, sys.version and inside literal texts, all "11.0".
     */
    public static final ProductProperty bpvawfVersion = new ProductProperty("BPVAWFM_VERSION", "11.0");

    public static final ProductProperty sysVersion = new ProductProperty("sys.version", "11.0");
    public static final ProductProperty sysFullName = new ProductProperty("sys.fullName", "BP-VA for Workflowmatic 11.0");

    /**
     * Lists all 11 properties in declaration order. This is the array getMenuItems returns.
     */
    public static final ProductProperty[] properties = {productName, productNameNoSpace, brandName, brandNameNoSpace, runProductUpdate, runProductUpdateNoSpace, company, comUrl, bpvawfVersion, sysVersion, sysFullName};

    /**
     * The uninstaller gets "bpvawf_uninstall" in ProductRegistry with a constant true flag rather
     * than an OS check.
     */
    public static final InstallEdition uninstallShortcut = new InstallEdition(
            "uninstaller",
            "Tools/Uninstall BP-VA for Workflowmatic 11.0",
            true,
            "uninstall",
            "./uninstall",
            false,
            ""
    );

    /**
     * The main trio, ids "3" to "5", points at an executable in the install folder itself
     * ("./BP-VA for Workflowmatic"), while the update trio lives under bin/. ProductRegistry tags
     * all three with "bpvawf_launcher".
     */
    public static final InstallEdition mainShortcut = new InstallEdition(
            "3",
            "BP-VA for Workflowmatic 11.0",
            true,
            "BP-VA for Workflowmatic",
            "./BP-VA for Workflowmatic",
            false,
            "./resources/bpvawf.ico"
    );

    public static final InstallEdition mainNoSpaceShortcut = new InstallEdition(
            "4",
            "BP-VA_for_Workflowmatic_11.0",
            true,
            "BP-VA_for_Workflowmatic",
            "./BP-VA_for_Workflowmatic",
            false,
            ""
    );

    public static final InstallEdition mainAltShortcut = new InstallEdition(
            "5",
            "BP-VA for Workflowmatic 11.0",
            true,
            "BP-VA for Workflowmatic",
            "./BP-VA for Workflowmatic",
            false,
            ""
    );

    /**
     * Update ids "50" to "52" receive "bpvawf_vpupdate" from ProductRegistry, flagged by
     * isWindows, isUnixLike and isMacOsX respectively. Only this first entry carries an icon.
     */
    public static final InstallEdition updateShortcut = new InstallEdition(
            "50",
            "Tools/Update BP-VA for Workflowmatic 11.0",
            true,
            "BP-VA for Workflowmatic Update",
            "bin/BP-VA for Workflowmatic Update",
            false,
            "./resources/productupdate.ico"
    );

    public static final InstallEdition updateNoSpaceShortcut = new InstallEdition(
            "51",
            "BP-VA_for_Workflowmatic_Update_11.0",
            true,
            "BP-VA_for_Workflowmatic_Update",
            "bin/BP-VA_for_Workflowmatic_Update",
            false,
            ""
    );

    public static final InstallEdition updateAltShortcut = new InstallEdition(
            "52",
            "BP-VA for Workflowmatic Update 11.0",
            true,
            "BP-VA for Workflowmatic Update",
            "bin/BP-VA for Workflowmatic Update",
            false,
            ""
    );

    /**
     * Holds only seven entries. There are no synchronizer, selector, shape editor or ElaborView
     * shortcuts, unlike the Agilian and Quatevio tables.
     */
    public static final InstallEdition[] shortcuts = {
            uninstallShortcut,
            mainShortcut, mainNoSpaceShortcut, mainAltShortcut,
            updateShortcut, updateNoSpaceShortcut, updateAltShortcut
    };

    /**
     * Returns the same text as sysFullName, written out again as a literal.
     */
    @Override
    public final String getName() {
        return "BP-VA for Workflowmatic 11.0";
    }

    /**
     * Both getters return the shared static arrays directly, so a caller that writes into one
     * affects every other caller.
     */
    public InstallEdition[] getShortcuts() {
        return shortcuts;
    }

    public ProductProperty[] getMenuItems() {
        return properties;
    }

}
