/*
 * Describes one installable product as fixed data: a table of keyed text values and a table of
 * shortcut descriptions, returned by getMenuItems and getShortcuts. Every entry is a public static
 * final object built when the class initializes, so every instance hands out the same arrays.
 * ProductRegistry later calls setLauncherKey on several of these shortcut objects, so their state
 * changes after construction and depends on that registry having been initialized. Nothing here is
 * computed: each string is a literal and must be edited by hand to stay consistent with its
 * siblings.
 */
package app.product;

public class AgilianProduct implements ShortcutHolder {

    /**
     * Each property pairs a key with a literal value. A _NO_SPACE key holds its twin's text with
     * spaces turned into underscores; the product name has no space, so both values here read
     * "Agilian".
     */
    public static final ProductProperty productName = new ProductProperty("PRODUCT_NAME", "Agilian");
    public static final ProductProperty productNameNoSpace = new ProductProperty("PRODUCT_NAME_NO_SPACE", "Agilian");
    public static final ProductProperty productVersion = new ProductProperty("PRODUCT_VERSION", "11.0");

    public static final ProductProperty brandName = new ProductProperty("BRAND_NAME", "Example Vendor");
    public static final ProductProperty brandNameNoSpace = new ProductProperty("BRAND_NAME_NO_SPACE", "Example_Vendor");

    /**
     * The update tool's name uses an "AG" prefix rather than the product name. Its underscored
     * twin "AG_Update" matches the file in updateNoSpaceShortcut's path, bin/AG_Update.
     */
    public static final ProductProperty runProductUpdate = new ProductProperty("RUN_PRODUCT_UPDATE", "AG Update");
    public static final ProductProperty runProductUpdateNoSpace = new ProductProperty("RUN_PRODUCT_UPDATE_NO_SPACE", "AG_Update");

    /**
     * RUN_ELABORVIEW holds the same text, "run_elaborview", as the name given to the three
     * ElaborView shortcuts, whose paths sit under launcher/ rather than bin/.
     */
    public static final ProductProperty runElaborview = new ProductProperty("RUN_ELABORVIEW", "run_elaborview");
    public static final ProductProperty elaborview = new ProductProperty("ELABORVIEW", "ElaborView");

    public static final ProductProperty productSelector = new ProductProperty("PRODUCT_SELECTOR", "AG Product Selector");
    public static final ProductProperty productSelectorNoSpace = new ProductProperty("PRODUCT_SELECTOR_NO_SPACE", "AG_Product_Selector");

    public static final ProductProperty shapeEditor = new ProductProperty("SHAPE_EDITOR", "Shape Editor");
    public static final ProductProperty shapeEditorNoSpace = new ProductProperty("SHAPE_EDITOR_NO_SPACE", "Shape_Editor");

    public static final ProductProperty company = new ProductProperty("COMPANY", "Example Vendor Ltd.");
    public static final ProductProperty comUrl = new ProductProperty("COM_URL", "http://www.vendor.example");

    /**
     * productVersion, agVersion, elaborviewVersion and sysVersion each hold "11.0" as a separate
     * literal. The same text also appears inside sysFullName, the shortcut labels and getName, so
     * a version change must touch every one of them.
     */
    public static final ProductProperty agVersion = new ProductProperty("AG_VERSION", "11.0");
    public static final ProductProperty elaborviewVersion = new ProductProperty("ELABORVIEW_VERSION", "11.0");

    /**
     * The two sys.* keys use a lower-case dotted form, unlike the other keys. sysFullName is the
     * product name, a space and the version, which is the same string getName returns.
     */
    public static final ProductProperty sysVersion = new ProductProperty("sys.version", "11.0");
    public static final ProductProperty sysFullName = new ProductProperty("sys.fullName", "Agilian 11.0");

    /**
     * Lists all 19 properties above in declaration order. getMenuItems returns this array, so a
     * new property must also be added here or it is never returned.
     */
    public static final ProductProperty[] properties = {productName, productNameNoSpace, productVersion, brandName, brandNameNoSpace, runProductUpdate, runProductUpdateNoSpace, runElaborview, elaborview, productSelector, productSelectorNoSpace, shapeEditor, shapeEditorNoSpace, company, comUrl, agVersion, elaborviewVersion, sysVersion, sysFullName};

    /**
     * Each InstallEdition takes seven arguments: an id string, a slash-separated text or null, a
     * boolean, a name, a relative path, another boolean and an .ico path or empty string. The
     * uninstaller alone uses the id "uninstaller" rather than a number, and ProductRegistry gives
     * it "ag_uninstall" with a constant true flag instead of an OS check.
     */
    public static final InstallEdition uninstallShortcut = new InstallEdition(
            "uninstaller",
            "Tools/Uninstall Agilian 11.0",
            true,
            "uninstall",
            "./uninstall",
            false,
            ""
    );

    /**
     * The main executable appears three times, with ids "3", "4" and "5", all pointing at
     * bin/Agilian; only this first one carries an icon. ProductRegistry gives all three the key
     * "ag_launcher", flagged by isWindows, isUnixLike and isMacOsX in that order.
     */
    public static final InstallEdition mainShortcut = new InstallEdition(
            "3",
            "Agilian 11.0",
            true,
            "Agilian",
            "bin/Agilian",
            false,
            "./resources/ag.ico"
    );

    public static final InstallEdition mainNoSpaceShortcut = new InstallEdition(
            "4",
            "Agilian_11.0",
            true,
            "Agilian",
            "bin/Agilian",
            false,
            ""
    );

    public static final InstallEdition mainAltShortcut = new InstallEdition(
            "5",
            "Agilian 11.0",
            true,
            "Agilian",
            "bin/Agilian",
            false,
            ""
    );

    /**
     * The update trio follows the same pattern with ids "50" to "52" and the key "ag_vpupdate".
     * The underscored entry points at a different file, bin/AG_Update, than the other two.
     */
    public static final InstallEdition updateShortcut = new InstallEdition(
            "50",
            "Tools/Update Agilian 11.0",
            true,
            "AG Update",
            "bin/AG Update",
            false,
            "./resources/productupdate.ico"
    );

    public static final InstallEdition updateNoSpaceShortcut = new InstallEdition(
            "51",
            "AG_Update_11.0",
            true,
            "AG_Update",
            "bin/AG_Update",
            false,
            ""
    );

    public static final InstallEdition updateAltShortcut = new InstallEdition(
            "52",
            "AG Update 11.0",
            true,
            "AG Update",
            "bin/AG Update",
            false,
            ""
    );

    /**
     * Entries whose second argument is null also pass false as the third. Here those are the
     * synchronizer pair, the spaced product selector, all three shape editor entries and the
     * ElaborView launcher entry, and ProductRegistry calls setLauncherKey on none of them.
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
     * The product selector ids are not consecutive: "450", "451", then "421" for the alternate
     * entry. Only the last two get "ag_product-selector" from ProductRegistry; this spaced one
     * gets no key there.
     */
    public static final InstallEdition productSelectorShortcut = new InstallEdition(
            "450",
            null,
            false,
            "AG Product Selector",
            "bin/AG Product Selector",
            false,
            "./resources/productselector.ico"
    );

    public static final InstallEdition productSelectorNoSpaceShortcut = new InstallEdition(
            "451",
            "AG_Product_Selector_11.0",
            true,
            "AG_Product_Selector",
            "bin/AG_Product_Selector",
            false,
            "./resources/productselector.ico"
    );

    public static final InstallEdition productSelectorAltShortcut = new InstallEdition(
            "421",
            "AG Product Selector 11.0",
            true,
            "AG Product Selector",
            "bin/AG Product Selector",
            false,
            "./resources/productselector.ico"
    );

    /**
     * The shape editor entries use the brand-prefixed name "Example Vendor Shape Editor", not the
     * SHAPE_EDITOR value "Shape Editor", so renaming one leaves the other unchanged.
     */
    public static final InstallEdition shapeEditorShortcut = new InstallEdition(
            "477",
            null,
            false,
            "Example Vendor Shape Editor",
            "bin/Example Vendor Shape Editor",
            false,
            "./resources/shapeEditor.ico"
    );

    public static final InstallEdition shapeEditorNoSpaceShortcut = new InstallEdition(
            "478",
            null,
            false,
            "Example_Vendor_Shape_Editor",
            "bin/Example_Vendor_Shape_Editor",
            false,
            ""
    );

    public static final InstallEdition shapeEditorAltShortcut = new InstallEdition(
            "479",
            null,
            false,
            "Example Vendor Shape Editor",
            "bin/Example Vendor Shape Editor",
            false,
            ""
    );

    public static final InstallEdition elaborviewLauncherShortcut = new InstallEdition(
            "462",
            null,
            false,
            "run_elaborview",
            "launcher/run_elaborview",
            false,
            "./resources/ElaborView.ico"
    );

    /**
     * This pair is keyed "elaborview_launcher" in ProductRegistry, the key shared with the other
     * holders' ElaborView entries, not an "ag_" key.
     */
    public static final InstallEdition elaborviewNoSpaceShortcut = new InstallEdition(
            "463",
            "ElaborView_11.0",
            true,
            "run_elaborview",
            "launcher/run_elaborview",
            false,
            ""
    );

    public static final InstallEdition elaborviewAltShortcut = new InstallEdition(
            "424",
            "ElaborView 11.0",
            true,
            "run_elaborview",
            "launcher/run_elaborview",
            false,
            ""
    );

    /**
     * Holds all 18 shortcut objects, grouped as uninstaller, main, update, synchronizer, selector,
     * shape editor and ElaborView. getShortcuts returns this array.
     */
    public static final InstallEdition[] shortcuts = {
            uninstallShortcut,
            mainShortcut, mainNoSpaceShortcut, mainAltShortcut,
            updateShortcut, updateNoSpaceShortcut, updateAltShortcut,
            updateSynchronizerConfigShortcut, updateSynchronizerShortcut,
            productSelectorShortcut, productSelectorNoSpaceShortcut, productSelectorAltShortcut,
            shapeEditorShortcut, shapeEditorNoSpaceShortcut, shapeEditorAltShortcut,
            elaborviewLauncherShortcut, elaborviewNoSpaceShortcut, elaborviewAltShortcut
    };

    /**
     * Returns a literal equal to sysFullName's value rather than reading that property, so the two
     * must be kept in step by hand.
     */
    @Override
    public final String getName() {
        return "Agilian 11.0";
    }

    /**
     * Returns the shared static array itself, not a copy, so a caller that writes into it changes
     * what every later caller sees.
     */
    public InstallEdition[] getShortcuts() {
        return shortcuts;
    }

    /**
     * Returns the properties array, which is also the shared instance.
     */
    public ProductProperty[] getMenuItems() {
        return properties;
    }

}
