/*
 * Gathers seven product and edition descriptions into one ShortcutHolder array and, in its static
 * initializer, assigns launcher keys to their shortcut objects. Field initializers run first, each
 * constructor initializing its holder's class; then the static blocks run in textual order and
 * mutate those shared static shortcuts through setLauncherKey. The keys are therefore set only
 * once this class has been initialized: code that reads AgilianProduct.shortcuts without touching
 * ProductRegistry sees the objects before these calls. A key goes to a trio flagged by isWindows,
 * isUnixLike and isMacOsX in that order, to a pair flagged by isUnixLike and isMacOsX, or to an
 * uninstaller with a fixed true flag.
 */
package app.product;

import app.jvm.SystemExec;

public class ProductRegistry {

    /**
     * Each holder is a single shared instance. The four product classes shown have no instance
     * fields, so their instances only give access to their static arrays.
     */
    public static final StandardEditionCatalog suiteEntries = new StandardEditionCatalog();

    public static final CommunityEditionCatalog umlCeEntries = new CommunityEditionCatalog();

    public static final ProjectViewerCatalog umlVeEntries = new ProjectViewerCatalog();

    public static final AgilianProduct agilianEntries = new AgilianProduct();

    public static final QuatevioProduct quatevioEntries = new QuatevioProduct();

    public static final BpvaWorkflowmaticProduct bpvawfEntries = new BpvaWorkflowmaticProduct();

    public static final ElaborViewProduct elaborviewEntries = new ElaborViewProduct();

    /**
     * Callers that iterate this array see the holders in this order: seven of them, suite first
     * and ElaborView last.
     */
    public static final ShortcutHolder[] entries = {
            suiteEntries,
            umlCeEntries,
            umlVeEntries,
            agilianEntries,
            quatevioEntries,
            bpvawfEntries,
            elaborviewEntries
    };

    static {
        // The shared "vpupdate" key goes to the update trio of each of the three catalogs, whereas
        // each product class gets its own prefixed update key.
        StandardEditionCatalog.productUpdateLauncher.setLauncherKey("vpupdate", SystemExec.isWindows());
        StandardEditionCatalog.productUpdateVersioned.setLauncherKey("vpupdate", SystemExec.isUnixLike());
        StandardEditionCatalog.productUpdateShortcut.setLauncherKey("vpupdate", SystemExec.isMacOsX());

        // The uninstaller's flag is the constant true rather than an OS check. Each catalog gets
        // its own uninstall key: "vpsuite_uninstall", "vpumlce_uninstall" or "vpumlve_uninstall".
        StandardEditionCatalog.uninstaller.setLauncherKey("vpsuite_uninstall", true);

        StandardEditionCatalog.jaltatorLauncher.setLauncherKey("jaltator_launcher", SystemExec.isWindows());
        StandardEditionCatalog.jaltatorLauncherNoSpace.setLauncherKey("jaltator_launcher", SystemExec.isUnixLike());
        StandardEditionCatalog.jaltatorLauncherAlt.setLauncherKey("jaltator_launcher", SystemExec.isMacOsX());

        // The Ec, Nb and Ij variants each come as a pair with no isWindows member. Their keys
        // differ per variant, while the main launcher trio shares "jaltator_launcher".
        StandardEditionCatalog.jaltatorEcVersioned.setLauncherKey("vpumlec_launcher", SystemExec.isUnixLike());
        StandardEditionCatalog.jaltatorEcShortcut.setLauncherKey("vpumlec_launcher", SystemExec.isMacOsX());

        StandardEditionCatalog.jaltatorNbVersioned.setLauncherKey("vpumlnb_launcher", SystemExec.isUnixLike());
        StandardEditionCatalog.jaltatorNbShortcut.setLauncherKey("vpumlnb_launcher", SystemExec.isMacOsX());

        StandardEditionCatalog.jaltatorIjVersioned.setLauncherKey("vpumlij_launcher", SystemExec.isUnixLike());
        StandardEditionCatalog.jaltatorIjShortcut.setLauncherKey("vpumlij_launcher", SystemExec.isMacOsX());

        StandardEditionCatalog.elaborViewVersioned.setLauncherKey("elaborview_launcher", SystemExec.isUnixLike());
        StandardEditionCatalog.elaborViewShortcut.setLauncherKey("elaborview_launcher", SystemExec.isMacOsX());

        StandardEditionCatalog.productSelectorVersioned.setLauncherKey("product-selector", SystemExec.isUnixLike());
        StandardEditionCatalog.productSelectorShortcut.setLauncherKey("product-selector", SystemExec.isMacOsX());
    }

    static {
        // Repeats the calls of the block above except for the uninstall key, so keys for these two
        // catalogs must be kept in step by hand.
        CommunityEditionCatalog.productUpdateLauncher.setLauncherKey("vpupdate", SystemExec.isWindows());
        CommunityEditionCatalog.productUpdateVersioned.setLauncherKey("vpupdate", SystemExec.isUnixLike());
        CommunityEditionCatalog.productUpdateShortcut.setLauncherKey("vpupdate", SystemExec.isMacOsX());

        CommunityEditionCatalog.uninstaller.setLauncherKey("vpumlce_uninstall", true);

        CommunityEditionCatalog.jaltatorLauncher.setLauncherKey("jaltator_launcher", SystemExec.isWindows());
        CommunityEditionCatalog.jaltatorLauncherNoSpace.setLauncherKey("jaltator_launcher", SystemExec.isUnixLike());
        CommunityEditionCatalog.jaltatorLauncherAlt.setLauncherKey("jaltator_launcher", SystemExec.isMacOsX());

        CommunityEditionCatalog.jaltatorEcVersioned.setLauncherKey("vpumlec_launcher", SystemExec.isUnixLike());
        CommunityEditionCatalog.jaltatorEcShortcut.setLauncherKey("vpumlec_launcher", SystemExec.isMacOsX());

        CommunityEditionCatalog.jaltatorNbVersioned.setLauncherKey("vpumlnb_launcher", SystemExec.isUnixLike());
        CommunityEditionCatalog.jaltatorNbShortcut.setLauncherKey("vpumlnb_launcher", SystemExec.isMacOsX());

        CommunityEditionCatalog.jaltatorIjVersioned.setLauncherKey("vpumlij_launcher", SystemExec.isUnixLike());
        CommunityEditionCatalog.jaltatorIjShortcut.setLauncherKey("vpumlij_launcher", SystemExec.isMacOsX());

        CommunityEditionCatalog.elaborViewVersioned.setLauncherKey("elaborview_launcher", SystemExec.isUnixLike());
        CommunityEditionCatalog.elaborViewShortcut.setLauncherKey("elaborview_launcher", SystemExec.isMacOsX());

        CommunityEditionCatalog.productSelectorVersioned.setLauncherKey("product-selector", SystemExec.isUnixLike());
        CommunityEditionCatalog.productSelectorShortcut.setLauncherKey("product-selector", SystemExec.isMacOsX());
    }

    static {
        // The viewer catalog gets only the update trio, its uninstaller, a viewer launcher trio
        // under "jaltator_launcher" and the ElaborView pair.
        ProjectViewerCatalog.productUpdateLauncher.setLauncherKey("vpupdate", SystemExec.isWindows());
        ProjectViewerCatalog.productUpdateVersioned.setLauncherKey("vpupdate", SystemExec.isUnixLike());
        ProjectViewerCatalog.productUpdateShortcut.setLauncherKey("vpupdate", SystemExec.isMacOsX());

        ProjectViewerCatalog.uninstaller.setLauncherKey("vpumlve_uninstall", true);

        ProjectViewerCatalog.viewerLauncher.setLauncherKey("jaltator_launcher", SystemExec.isWindows());
        ProjectViewerCatalog.viewerLauncherNoSpace.setLauncherKey("jaltator_launcher", SystemExec.isUnixLike());
        ProjectViewerCatalog.viewerLauncherAlt.setLauncherKey("jaltator_launcher", SystemExec.isMacOsX());

        ProjectViewerCatalog.elaborViewVersioned.setLauncherKey("elaborview_launcher", SystemExec.isUnixLike());
        ProjectViewerCatalog.elaborViewShortcut.setLauncherKey("elaborview_launcher", SystemExec.isMacOsX());
    }

    static {
        // Agilian's keys carry the "ag_" prefix, but its ElaborView pair reuses the shared
        // "elaborview_launcher" key. AgilianProduct entries with a null second argument get no
        // call here.
        AgilianProduct.updateShortcut.setLauncherKey("ag_vpupdate", SystemExec.isWindows());
        AgilianProduct.updateNoSpaceShortcut.setLauncherKey("ag_vpupdate", SystemExec.isUnixLike());
        AgilianProduct.updateAltShortcut.setLauncherKey("ag_vpupdate", SystemExec.isMacOsX());

        AgilianProduct.uninstallShortcut.setLauncherKey("ag_uninstall", true);

        AgilianProduct.mainShortcut.setLauncherKey("ag_launcher", SystemExec.isWindows());
        AgilianProduct.mainNoSpaceShortcut.setLauncherKey("ag_launcher", SystemExec.isUnixLike());
        AgilianProduct.mainAltShortcut.setLauncherKey("ag_launcher", SystemExec.isMacOsX());

        AgilianProduct.elaborviewNoSpaceShortcut.setLauncherKey("elaborview_launcher", SystemExec.isUnixLike());
        AgilianProduct.elaborviewAltShortcut.setLauncherKey("elaborview_launcher", SystemExec.isMacOsX());

        AgilianProduct.productSelectorNoSpaceShortcut.setLauncherKey("ag_product-selector", SystemExec.isUnixLike());
        AgilianProduct.productSelectorAltShortcut.setLauncherKey("ag_product-selector", SystemExec.isMacOsX());
    }

    static {
        // QuatevioProduct's shortcuts receive "bpva_" keys, and the block mirrors the Agilian one
        // entry for entry, including the shared ElaborView key.
        QuatevioProduct.updateShortcut.setLauncherKey("bpva_vpupdate", SystemExec.isWindows());
        QuatevioProduct.updateNoSpaceShortcut.setLauncherKey("bpva_vpupdate", SystemExec.isUnixLike());
        QuatevioProduct.updateAltShortcut.setLauncherKey("bpva_vpupdate", SystemExec.isMacOsX());

        QuatevioProduct.uninstallShortcut.setLauncherKey("bpva_uninstall", true);

        QuatevioProduct.mainShortcut.setLauncherKey("bpva_launcher", SystemExec.isWindows());
        QuatevioProduct.mainNoSpaceShortcut.setLauncherKey("bpva_launcher", SystemExec.isUnixLike());
        QuatevioProduct.mainAltShortcut.setLauncherKey("bpva_launcher", SystemExec.isMacOsX());

        QuatevioProduct.elaborviewNoSpaceShortcut.setLauncherKey("elaborview_launcher", SystemExec.isUnixLike());
        QuatevioProduct.elaborviewAltShortcut.setLauncherKey("elaborview_launcher", SystemExec.isMacOsX());

        QuatevioProduct.productSelectorNoSpaceShortcut.setLauncherKey("bpva_product-selector", SystemExec.isUnixLike());
        QuatevioProduct.productSelectorAltShortcut.setLauncherKey("bpva_product-selector", SystemExec.isMacOsX());
    }

    static {
        // BpvaWorkflowmaticProduct has only seven shortcuts, and this block keys all of them: the
        // update trio, the uninstaller and the main trio.
        BpvaWorkflowmaticProduct.updateShortcut.setLauncherKey("bpvawf_vpupdate", SystemExec.isWindows());
        BpvaWorkflowmaticProduct.updateNoSpaceShortcut.setLauncherKey("bpvawf_vpupdate", SystemExec.isUnixLike());
        BpvaWorkflowmaticProduct.updateAltShortcut.setLauncherKey("bpvawf_vpupdate", SystemExec.isMacOsX());

        BpvaWorkflowmaticProduct.uninstallShortcut.setLauncherKey("bpvawf_uninstall", true);

        BpvaWorkflowmaticProduct.mainShortcut.setLauncherKey("bpvawf_launcher", SystemExec.isWindows());
        BpvaWorkflowmaticProduct.mainNoSpaceShortcut.setLauncherKey("bpvawf_launcher", SystemExec.isUnixLike());
        BpvaWorkflowmaticProduct.mainAltShortcut.setLauncherKey("bpvawf_launcher", SystemExec.isMacOsX());
    }

    static {
        // ElaborViewProduct's main trio takes "elaborview_launcher", the same key the other
        // holders give their ElaborView entries. Its synchronizer pair gets no key here.
        ElaborViewProduct.updateShortcut.setLauncherKey("elaborview_vpupdate", SystemExec.isWindows());
        ElaborViewProduct.updateNoSpaceShortcut.setLauncherKey("elaborview_vpupdate", SystemExec.isUnixLike());
        ElaborViewProduct.updateAltShortcut.setLauncherKey("elaborview_vpupdate", SystemExec.isMacOsX());

        ElaborViewProduct.uninstallShortcut.setLauncherKey("elaborview_uninstall", true);

        ElaborViewProduct.mainShortcut.setLauncherKey("elaborview_launcher", SystemExec.isWindows());
        ElaborViewProduct.mainNoSpaceShortcut.setLauncherKey("elaborview_launcher", SystemExec.isUnixLike());
        ElaborViewProduct.mainAltShortcut.setLauncherKey("elaborview_launcher", SystemExec.isMacOsX());
    }

}
