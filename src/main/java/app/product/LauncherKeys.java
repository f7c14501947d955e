/*
 * Collects the launcher key strings as named constants. Each value appears again as a string
 * literal in ProductRegistry's setLauncherKey calls, so changing a value here alone does not
 * change the key any shortcut receives.
 */
package app.product;

public class LauncherKeys {

    public static final String updaterKey = "vpupdate";

    public static final String suiteUninstallKey = "vpsuite_uninstall";

    public static final String umlCeUninstallKey = "vpumlce_uninstall";

    public static final String umlVeUninstallKey = "vpumlve_uninstall";

    public static final String umlLauncherKey = "jaltator_launcher";

    public static final String umlEcLauncherKey = "vpumlec_launcher";

    public static final String umlNbLauncherKey = "vpumlnb_launcher";

    public static final String umlIjLauncherKey = "vpumlij_launcher";

    /**
     * Keys prefixed "ag_" go to AgilianProduct shortcuts and keys prefixed "bpva_" go to
     * QuatevioProduct ones, while the "bpvawf_" keys serve BpvaWorkflowmaticProduct.
     */
    public static final String agUpdaterKey = "ag_vpupdate";

    public static final String agUninstallKey = "ag_uninstall";

    public static final String agLauncherKey = "ag_launcher";

    public static final String bpvaUpdaterKey = "bpva_vpupdate";

    public static final String bpvaUninstallKey = "bpva_uninstall";

    public static final String bpvaLauncherKey = "bpva_launcher";

    public static final String bpvawfUpdaterKey = "bpvawf_vpupdate";

    public static final String bpvawfUninstallKey = "bpvawf_uninstall";

    public static final String bpvawfLauncherKey = "bpvawf_launcher";

    public static final String elaborviewUpdaterKey = "elaborview_vpupdate";

    public static final String elaborviewUninstallKey = "elaborview_uninstall";

    public static final String elaborviewLauncherKey = "elaborview_launcher";

    /**
     * The product selector keys use a hyphen where the other keys use underscores.
     */
    public static final String productSelectorKey = "product-selector";

    public static final String agProductSelectorKey = "ag_product-selector";

    public static final String bpvaProductSelectorKey = "bpva_product-selector";

}
