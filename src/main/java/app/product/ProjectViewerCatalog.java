/*
 * Supplies a smaller catalog of 17 ProductProperty constants and 10 InstallEdition constants, each
 * gathered into a static array that getMenuItems and getShortcuts return directly, while getName
 * returns a fixed title. Keys and InstallEdition argument patterns follow the two edition
 * catalogs, but with viewer names and with no integration, uninstall-integration, selector,
 * shape-editor or synchronizer entries. Each array sits after its elements because static fields
 * initialize in textual order.
 */
package app.product;

/**
 * Keeps no instance state; any instance returns the same shared static arrays.
 */
public class ProjectViewerCatalog implements ShortcutHolder  {

    public static final ProductProperty productName = new ProductProperty(
            "PRODUCT_NAME", "Visual Paradigm Project Viewer");
    public static final ProductProperty productNameNoSpace = new ProductProperty(
            "PRODUCT_NAME_NO_SPACE", "Visual_Paradigm_Project_Viewer");
    public static final ProductProperty productVersion = new ProductProperty("PRODUCT_VERSION", "11.0");
    public static final ProductProperty brandName = new ProductProperty("BRAND_NAME", "Visual Paradigm");
    public static final ProductProperty brandNameNoSpace = new ProductProperty("BRAND_NAME_NO_SPACE", "Visual_Paradigm");
    public static final ProductProperty runProductUpdate = new ProductProperty("RUN_PRODUCT_UPDATE", "VP Viewer Update");
    public static final ProductProperty runProductUpdateNoSpace = new ProductProperty("RUN_PRODUCT_UPDATE_NO_SPACE", "VP_Viewer_Update");
    /**
     * runViewer's value equals productName's value and is also viewerLauncher's fourth argument
     * and bin/ path tail. All three are separate literals.
     */
    public static final ProductProperty runViewer = new ProductProperty("RUN_VP_VIEWER", "Visual Paradigm Project Viewer");
    public static final ProductProperty runViewerNoSpace = new ProductProperty("RUN_VP_VIEWER_NO_SPACE", "Visual_Paradigm_Project_Viewer");
    public static final ProductProperty runElaborView = new ProductProperty("RUN_ELABORVIEW", "run_elaborview");
    public static final ProductProperty elaborView = new ProductProperty("ELABORVIEW", "ElaborView");
    public static final ProductProperty company = new ProductProperty("COMPANY", "Example Software Company");
    public static final ProductProperty comUrl = new ProductProperty("COM_URL", "http://www.vendor.example");
    /**
     * viewerVersion stands where the edition catalogs have their JALTATOR_VERSION key, with the
     * same 11.0 value.
     */
    public static final ProductProperty viewerVersion = new ProductProperty("VP_VIEWER_VERSION", "11.0");
    public static final ProductProperty elaborViewVersion = new ProductProperty("ELABORVIEW_VERSION", "11.0");
    public static final ProductProperty sysVersion = new ProductProperty("sys.version", "11.0");
    /**
     * Equals productName's value, a space and 11.0. getName returns the same text from its own
     * literal.
     */
    public static final ProductProperty sysFullName = new ProductProperty("sys.fullName", "Visual Paradigm Project Viewer 11.0");

    /**
     * All 17 properties in declaration order. getMenuItems hands out this array object, so a new
     * property shows there only once it is listed here.
     */
    public static final ProductProperty[] properties = {
            productName,
            productNameNoSpace,
            productVersion,
            brandName,
            brandNameNoSpace,
            runProductUpdate,
            runProductUpdateNoSpace,
            runViewer,
            runViewerNoSpace,
            runElaborView,
            elaborView,
            company,
            comUrl,
            viewerVersion,
            elaborViewVersion,
            sysVersion,
            sysFullName
    };

    /**
     * A final override returning a literal, which has to change alongside sysFullName when the
     * version does.
     */
    @Override
    public final String getName() {
        return "Visual Paradigm Project Viewer 11.0";
    }

    @Override
    public ProductProperty[] getMenuItems() {
        return properties;
    }

    public static final InstallEdition uninstaller = new InstallEdition(
            "uninstaller",
            "Tools/Uninstall Visual Paradigm Project Viewer 11.0",
            true,
            "uninstall",
            "./uninstall",
            false,
            ""
    );
    /**
     * Reuses the jaltator.ico icon of the edition catalogs. viewerLauncherAlt repeats its
     * arguments apart from the identifier and the icon.
     */
    public static final InstallEdition viewerLauncher = new InstallEdition(
            "3",
            "Visual Paradigm Project Viewer 11.0",
            true,
            "Visual Paradigm Project Viewer",
            "bin/Visual Paradigm Project Viewer",
            false,
            "./resources/jaltator.ico"
    );
    /**
     * Underscore form of viewerLauncher, with no icon.
     */
    public static final InstallEdition viewerLauncherNoSpace = new InstallEdition(
            "4",
            "Visual_Paradigm_Project_Viewer_11.0",
            true,
            "Visual_Paradigm_Project_Viewer",
            "bin/Visual_Paradigm_Project_Viewer",
            false,
            ""
    );
    public static final InstallEdition viewerLauncherAlt = new InstallEdition(
            "5",
            "Visual Paradigm Project Viewer 11.0",
            true,
            "Visual Paradigm Project Viewer",
            "bin/Visual Paradigm Project Viewer",
            false,
            ""
    );
    /**
     * Has the same Tools/ label prefix as uninstaller. Its name and path tail are
     * runProductUpdate's value, and the two entries after it carry the underscore and spaced
     * forms.
     */
    public static final InstallEdition productUpdateLauncher = new InstallEdition(
            "50",
            "Tools/Update Visual Paradigm Project Viewer 11.0",
            true,
            "VP Viewer Update",
            "bin/VP Viewer Update",
            false,
            "./resources/productupdate.ico"
    );
    public static final InstallEdition productUpdateVersioned = new InstallEdition(
            "51",
            "VP_Viewer_Update_11.0",
            true,
            "VP_Viewer_Update",
            "bin/VP_Viewer_Update",
            false,
            ""
    );
    public static final InstallEdition productUpdateShortcut = new InstallEdition(
            "52",
            "VP Viewer Update 11.0",
            true,
            "VP Viewer Update",
            "bin/VP Viewer Update",
            false,
            ""
    );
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
     * All 10 launchers in declaration order, returned as the same array object by getShortcuts.
     */
    public static final InstallEdition[] launchers = {
            uninstaller,
            viewerLauncher,
            viewerLauncherNoSpace,
            viewerLauncherAlt,
            productUpdateLauncher,
            productUpdateVersioned,
            productUpdateShortcut,
            elaborViewLauncher,
            elaborViewVersioned,
            elaborViewShortcut
    };

    @Override
    public InstallEdition[] getShortcuts() {
        return launchers;
    }
}
