/*
 * Holds one product's fixed catalog as static constants: key/value ProductProperty entries and
 * InstallEdition records, gathered into two arrays that the ShortcutHolder methods hand out.
 * Nothing is computed. getMenuItems returns properties and getShortcuts returns launchers, the
 * same static array objects on every call, while getName returns a fixed title. Static fields
 * initialize in textual order, so each array is built after the constants it lists and holds every
 * one of them in declaration order. The version 11.0 appears as separate literals in property
 * values, in getName and in launcher labels, so a version change has to edit each one.
 */
package app.product;

/**
 * Carries 29 properties and 32 launchers. Every member except the three interface methods is
 * static, so an instance has no state of its own and any instance returns the same arrays.
 */
public class CommunityEditionCatalog implements ShortcutHolder {

    /**
     * Each ProductProperty pairs a key with its value. This productName carries an edition suffix
     * that StandardEditionCatalog's productName lacks, and the same spaced text starts
     * sysFullName's value and getName's result.
     */
    public static final ProductProperty productName = new ProductProperty("PRODUCT_NAME", "Visual Paradigm for UML CE");
    /**
     * Every NoSpace value is its spaced partner's value with each space turned into an underscore.
     * The two are independent literals, so editing one leaves the other unchanged.
     */
    public static final ProductProperty productNameNoSpace = new ProductProperty("PRODUCT_NAME_NO_SPACE", "Visual_Paradigm_for_UML_CE");
    /**
     * productVersion, jaltatorVersion, elaborViewVersion and sysVersion all carry 11.0 as four
     * separate literals, and none reads another.
     */
    public static final ProductProperty productVersion = new ProductProperty("PRODUCT_VERSION", "11.0");
    public static final ProductProperty brandName = new ProductProperty("BRAND_NAME", "Visual Paradigm");
    public static final ProductProperty brandNameNoSpace = new ProductProperty("BRAND_NAME_NO_SPACE", "Visual_Paradigm");
    /**
     * runProductUpdate's value matches the fourth argument and bin/ path tail of
     * productUpdateLauncher and productUpdateShortcut, and its NoSpace form matches
     * productUpdateVersioned. Nothing in code links them.
     */
    public static final ProductProperty runProductUpdate = new ProductProperty("RUN_PRODUCT_UPDATE", "VP-UML Update");
    public static final ProductProperty runProductUpdateNoSpace = new ProductProperty("RUN_PRODUCT_UPDATE_NO_SPACE", "VP-UML_Update");
    /**
     * runJaltator and runJaltatorNoSpace appear in this catalog but not in StandardEditionCatalog,
     * even though both catalogs give jaltatorLauncher and jaltatorLauncherNoSpace these same name
     * strings.
     */
    public static final ProductProperty runJaltator = new ProductProperty("RUN_JALTATOR", "Visual Paradigm for UML");
    public static final ProductProperty runJaltatorNoSpace = new ProductProperty("RUN_JALTATOR_NO_SPACE", "Visual_Paradigm_for_UML");
    /**
     * The four run-integration values reappear as the fourth argument and launcher/ path tail of
     * the matching jaltator Launcher entries below; for example, runJaltatorEc pairs with
     * jaltatorEcLauncher.
     */
    public static final ProductProperty runJaltatorEc = new ProductProperty("RUN_JALTATOR_EC", "run_jaltator_integration_ec");
    public static final ProductProperty runJaltatorNb = new ProductProperty("RUN_JALTATOR_NB", "run_jaltator_integration_nb");
    public static final ProductProperty runJaltatorIj = new ProductProperty("RUN_JALTATOR_IJ", "run_jaltator_integration_ij");
    public static final ProductProperty runJaltatorVs = new ProductProperty("RUN_JALTATOR_VS", "run_jaltator_integration_vs");
    public static final ProductProperty runElaborView = new ProductProperty("RUN_ELABORVIEW", "run_elaborview");
    public static final ProductProperty elaborView = new ProductProperty("ELABORVIEW", "ElaborView");
    /**
     * Each uninstall value reappears as the fourth argument and uninstaller/ path tail of the
     * matching uninstall Launcher entry, again as a separate literal.
     */
    public static final ProductProperty uninstallEc = new ProductProperty("UNINSTALL_EC", "uninstall_ec_integration");
    public static final ProductProperty uninstallIj = new ProductProperty("UNINSTALL_IJ", "uninstall_ij_integration");
    public static final ProductProperty uninstallNb = new ProductProperty("UNINSTALL_NB", "uninstall_nb_integration");
    public static final ProductProperty uninstallVs = new ProductProperty("UNINSTALL_VS", "uninstall_vs_integration");
    public static final ProductProperty productSelector = new ProductProperty("PRODUCT_SELECTOR", "VP-UML Product Selector");
    public static final ProductProperty productSelectorNoSpace = new ProductProperty("PRODUCT_SELECTOR_NO_SPACE", "VP-UML_Product_Selector");
    /**
     * shapeEditor holds a shorter name than the one the shapeEditor launchers pass as their fourth
     * argument, so the property and those entries do not share a string.
     */
    public static final ProductProperty shapeEditor = new ProductProperty("SHAPE_EDITOR", "Shape Editor");
    public static final ProductProperty shapeEditorNoSpace = new ProductProperty("SHAPE_EDITOR_NO_SPACE", "Shape_Editor");
    public static final ProductProperty company = new ProductProperty("COMPANY", "Example Software Company");
    public static final ProductProperty comUrl = new ProductProperty("COM_URL", "http://www.vendor.example");
    public static final ProductProperty jaltatorVersion = new ProductProperty("JALTATOR_VERSION", "11.0");
    public static final ProductProperty elaborViewVersion = new ProductProperty("ELABORVIEW_VERSION", "11.0");
    /**
     * The last two keys use a lowercase dotted sys. form instead of the upper-case underscore
     * style of the other keys.
     */
    public static final ProductProperty sysVersion = new ProductProperty("sys.version", "11.0");
    /**
     * The value is productName's value, one space, then productVersion's 11.0, written out as a
     * single literal. getName returns the same text from its own literal.
     */
    public static final ProductProperty sysFullName = new ProductProperty("sys.fullName", "Visual Paradigm for UML CE 11.0");

    /**
     * Lists all 29 properties in declaration order. It must stay below them, because a static
     * initializer that names a later static field by simple name does not compile. A new
     * ProductProperty reaches getMenuItems only once it is added here.
     */
    public static final ProductProperty[] properties = {
            productName,
            productNameNoSpace,
            productVersion,
            brandName,
            brandNameNoSpace,
            runProductUpdate,
            runProductUpdateNoSpace,
            runJaltator,
            runJaltatorNoSpace,
            runJaltatorEc,
            runJaltatorNb,
            runJaltatorIj,
            runJaltatorVs,
            runElaborView,
            elaborView,
            uninstallEc,
            uninstallIj,
            uninstallNb,
            uninstallVs,
            productSelector,
            productSelectorNoSpace,
            shapeEditor,
            shapeEditorNoSpace,
            company,
            comUrl,
            jaltatorVersion,
            elaborViewVersion,
            sysVersion,
            sysFullName
    };

    /**
     * Declared final, so subclasses cannot change the title. The literal duplicates sysFullName's
     * value rather than reading it, so the two must be edited together.
     */
    @Override
    public final String getName() {
        return "Visual Paradigm for UML CE 11.0";
    }

    /**
     * Returns the properties array object itself, not a copy. The result is therefore never null
     * or empty, keeps declaration order, and any slot a caller replaces is seen by every later
     * caller.
     */
    @Override
    public ProductProperty[] getMenuItems() {
        return properties;
    }

    /**
     * Across this catalog the third InstallEdition argument is true exactly when the second is
     * non-null, the sixth is always false, the fifth is a relative path whose last segment equals
     * the fourth, and the seventh is an ./resources/ .ico path or the empty string. This entry's
     * identifier is a word, while the others are numeric strings.
     */
    public static final InstallEdition uninstaller = new InstallEdition(
            "uninstaller",
            "Tools/Uninstall Visual Paradigm for UML CE 11.0",
            true,
            "uninstall",
            "./uninstall",
            false,
            ""
    );
    /**
     * jaltatorLauncher and jaltatorLauncherAlt pass identical arguments apart from the identifier
     * and the icon, which only this entry sets.
     */
    public static final InstallEdition jaltatorLauncher = new InstallEdition(
            "3",
            "Visual Paradigm for UML 11.0",
            true,
            "Visual Paradigm for UML",
            "bin/Visual Paradigm for UML",
            false,
            "./resources/jaltator.ico"
    );
    /**
     * Underscore form of jaltatorLauncher: the label, name and path have each space turned into an
     * underscore, and there is no icon.
     */
    public static final InstallEdition jaltatorLauncherNoSpace = new InstallEdition(
            "4",
            "Visual_Paradigm_for_UML_11.0",
            true,
            "Visual_Paradigm_for_UML",
            "bin/Visual_Paradigm_for_UML",
            false, ""
    );
    public static final InstallEdition jaltatorLauncherAlt = new InstallEdition(
            "5",
            "Visual Paradigm for UML 11.0",
            true,
            "Visual Paradigm for UML",
            "bin/Visual Paradigm for UML",
            false,
            ""
    );
    /**
     * The Ec, Nb and Ij integrations each have three entries. The first has no label and its own
     * icon, the Versioned entry has an underscore label, and the Shortcut entry has a spaced
     * label. All three share one name and launcher/ path.
     */
    public static final InstallEdition jaltatorEcLauncher = new InstallEdition(
            "17",
            null,
            false,
            "run_jaltator_integration_ec",
            "launcher/run_jaltator_integration_ec",
            false,
            "./resources/vpumlec.ico"
    );
    public static final InstallEdition jaltatorEcVersioned = new InstallEdition(
            "18",
            "VP-UML_for_Eclipse_11.0",
            true,
            "run_jaltator_integration_ec",
            "launcher/run_jaltator_integration_ec",
            false,
            ""
    );
    /**
     * Identifiers are unique within launchers but do not ascend in its order. Here 24 follows 18,
     * and the Nb group resumes at 19.
     */
    public static final InstallEdition jaltatorEcShortcut = new InstallEdition(
            "24",
            "VP-UML for Eclipse 11.0",
            true,
            "run_jaltator_integration_ec",
            "launcher/run_jaltator_integration_ec",
            false,
            ""
    );
    public static final InstallEdition jaltatorNbLauncher = new InstallEdition(
            "19",
            null,
            false,
            "run_jaltator_integration_nb",
            "launcher/run_jaltator_integration_nb",
            false,
            "./resources/vpumlnb.ico"
    );
    public static final InstallEdition jaltatorNbVersioned = new InstallEdition(
            "20",
            "VP-UML_for_NetBeans_11.0",
            true,
            "run_jaltator_integration_nb",
            "launcher/run_jaltator_integration_nb",
            false,
            ""
    );
    public static final InstallEdition jaltatorNbShortcut = new InstallEdition(
            "25",
            "VP-UML for NetBeans 11.0",
            true,
            "run_jaltator_integration_nb",
            "launcher/run_jaltator_integration_nb",
            false,
            ""
    );
    public static final InstallEdition jaltatorIjLauncher = new InstallEdition(
            "21",
            null,
            false,
            "run_jaltator_integration_ij",
            "launcher/run_jaltator_integration_ij",
            false,
            "./resources/vpumlij.ico"
    );
    public static final InstallEdition jaltatorIjVersioned = new InstallEdition(
            "22",
            "VP-UML_for_IntelliJ_11.0",
            true,
            "run_jaltator_integration_ij",
            "launcher/run_jaltator_integration_ij",
            false,
            ""
    );
    public static final InstallEdition jaltatorIjShortcut = new InstallEdition(
            "26",
            "VP-UML for IntelliJ 11.0",
            true,
            "run_jaltator_integration_ij",
            "launcher/run_jaltator_integration_ij",
            false,
            ""
    );
    /**
     * The Vs integration has only this label-less entry, with no Versioned or Shortcut counterpart
     * like the other three integrations.
     */
    public static final InstallEdition jaltatorVsLauncher = new InstallEdition(
            "23",
            null,
            false,
            "run_jaltator_integration_vs",
            "launcher/run_jaltator_integration_vs",
            false,
            "./resources/vpumlvs.ico"
    );
    /**
     * The four uninstall Launcher entries have no label and each carries its own uninstaller_
     * icon. Their paths sit under uninstaller/ rather than launcher/.
     */
    public static final InstallEdition uninstallEcLauncher = new InstallEdition(
            "30",
            null,
            false,
            "uninstall_ec_integration",
            "uninstaller/uninstall_ec_integration",
            false,
            "./resources/uninstaller_ec.ico"
    );
    public static final InstallEdition uninstallNbLauncher = new InstallEdition(
            "31",
            null,
            false,
            "uninstall_nb_integration",
            "uninstaller/uninstall_nb_integration",
            false,
            "./resources/uninstaller_nb.ico"
    );
    public static final InstallEdition uninstallIjLauncher = new InstallEdition(
            "32",
            null,
            false,
            "uninstall_ij_integration",
            "uninstaller/uninstall_ij_integration",
            false,
            "./resources/uninstaller_ij.ico"
    );
    public static final InstallEdition uninstallVsLauncher = new InstallEdition(
            "33",
            null,
            false,
            "uninstall_vs_integration",
            "uninstaller/uninstall_vs_integration",
            false,
            "./resources/uninstaller_vs.ico"
    );
    /**
     * Opens a three-entry group like the integrations, but this first entry has a label with the
     * same Tools/ prefix as uninstaller's. The two entries after it have no icon.
     */
    public static final InstallEdition productUpdateLauncher = new InstallEdition(
            "50",
            "Tools/Update Visual Paradigm for UML CE 11.0",
            true,
            "VP-UML Update",
            "bin/VP-UML Update",
            false,
            "./resources/productupdate.ico"
    );
    public static final InstallEdition productUpdateVersioned = new InstallEdition(
            "51",
            "VP-UML_Update_11.0",
            true,
            "VP-UML_Update",
            "bin/VP-UML_Update",
            false,
            ""
    );
    public static final InstallEdition productUpdateShortcut = new InstallEdition(
            "52",
            "VP-UML Update 11.0",
            true,
            "VP-UML Update",
            "bin/VP-UML Update",
            false,
            ""
    );
    /**
     * The two update-synchronizer entries have no label, reuse the productupdate icon, and sit
     * under updatesynchronizer/.
     */
    public static final InstallEdition updateSynchronizerConfigLauncher = new InstallEdition(
            "415",
            null,
            false,
            "UpdateSynchronizerConfiguration",
            "updatesynchronizer/UpdateSynchronizerConfiguration",
            false,
            "./resources/productupdate.ico"
    );
    public static final InstallEdition updateSynchronizerLauncher = new InstallEdition(
            "417",
            null,
            false,
            "UpdateSynchronizer",
            "updatesynchronizer/UpdateSynchronizer",
            false,
            "./resources/productupdate.ico"
    );
    public static final InstallEdition productSelectorLauncher = new InstallEdition(
            "450",
            null,
            false,
            "VP-UML Product Selector",
            "bin/VP-UML Product Selector",
            false,
            "./resources/productselector.ico"
    );
    /**
     * Unlike the other Versioned and Shortcut entries, both product-selector ones keep the
     * selector icon.
     */
    public static final InstallEdition productSelectorVersioned = new InstallEdition(
            "451",
            "VP-UML_Product_Selector_11.0",
            true,
            "VP-UML_Product_Selector",
            "bin/VP-UML_Product_Selector",
            false,
            "./resources/productselector.ico"
    );
    public static final InstallEdition productSelectorShortcut = new InstallEdition(
            "421",
            "VP-UML Product Selector 11.0",
            true,
            "VP-UML Product Selector",
            "bin/VP-UML Product Selector",
            false,
            "./resources/productselector.ico"
    );
    /**
     * None of the three shape-editor entries has a label. shapeEditorPlain repeats this entry's
     * name and path with another identifier and no icon, and shapeEditorUnderscore is the
     * underscore form.
     */
    public static final InstallEdition shapeEditorLauncher = new InstallEdition(
            "458",
            null,
            false,
            "Visual Paradigm Shape Editor",
            "bin/Visual Paradigm Shape Editor",
            false,
            "./resources/shapeEditor.ico"
    );
    public static final InstallEdition shapeEditorUnderscore = new InstallEdition(
            "459",
            null,
            false,
            "Visual_Paradigm_Shape_Editor",
            "bin/Visual_Paradigm_Shape_Editor",
            false,
            ""
    );
    public static final InstallEdition shapeEditorPlain = new InstallEdition(
            "423",
            null,
            false,
            "Visual Paradigm Shape Editor",
            "bin/Visual Paradigm Shape Editor",
            false,
            ""
    );
    /**
     * ProjectViewerCatalog and StandardEditionCatalog declare the same three elaborView entries,
     * with identifiers 462, 463 and 424 and identical arguments.
     */
    public static final InstallEdition elaborViewLauncher = new InstallEdition(
            "462",
            null,
            false,
            "run_elaborview",
            "launcher/run_elaborview",
            false,
            "./resources/ElaborView.ico"
    );
    public static final InstallEdition elaborViewVersioned = new InstallEdition(
            "463",
            "ElaborView_11.0",
            true,
            "run_elaborview",
            "launcher/run_elaborview",
            false,
            ""
    );
    public static final InstallEdition elaborViewShortcut = new InstallEdition(
            "424",
            "ElaborView 11.0",
            true,
            "run_elaborview",
            "launcher/run_elaborview",
            false,
            ""
    );

    /**
     * Lists all 32 InstallEdition constants in declaration order, placed after them for the same
     * initialization reason as properties. A new launcher is missing from getShortcuts until it is
     * added here.
     */
    public static final InstallEdition[] launchers = {
            uninstaller,
            jaltatorLauncher,
            jaltatorLauncherNoSpace,
            jaltatorLauncherAlt,
            jaltatorEcLauncher,
            jaltatorEcVersioned,
            jaltatorEcShortcut,
            jaltatorNbLauncher,
            jaltatorNbVersioned,
            jaltatorNbShortcut,
            jaltatorIjLauncher,
            jaltatorIjVersioned,
            jaltatorIjShortcut,
            jaltatorVsLauncher,
            uninstallEcLauncher,
            uninstallNbLauncher,
            uninstallIjLauncher,
            uninstallVsLauncher,
            productUpdateLauncher,
            productUpdateVersioned,
            productUpdateShortcut,
            updateSynchronizerConfigLauncher,
            updateSynchronizerLauncher,
            productSelectorLauncher,
            productSelectorVersioned,
            productSelectorShortcut,
            shapeEditorLauncher,
            shapeEditorUnderscore,
            shapeEditorPlain,
            elaborViewLauncher,
            elaborViewVersioned,
            elaborViewShortcut
    };

    /**
     * Returns the launchers array object on every call, so callers get all 32 entries in
     * declaration order and share any change made to its slots.
     */
    @Override
    public InstallEdition[] getShortcuts() {
        return launchers;
    }
}
