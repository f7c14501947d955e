/*
 * Defines the modeling suite installer. The constructor fills the item list through initialize,
 * pairing each product with a category and a panel factory that createView later uses. When items
 * are activated, it runs the base steps, then copies a project file icon into the launcher bundle
 * on Mac OS X and marks a set of shell scripts executable on other non-Windows systems.
 * activateItem registers the items installed in this run. deactivateItem, which the shutdown hook
 * calls, unregisters items unless finish has run and the item was installed in this run.
 */
package app.installer5;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class UmlInstaller extends InstallerComponent {
  /**
   * Constructor.
   */
  public UmlInstaller() {
    super("Modeling Suite Installation", "icon/TitleImage.png");
    // This runs after the super constructor has created the item list and renderer table, and
    // buildItems fills them; without it the installer would have no items.
    initialize();
  }

  /**
   * Add all items to install.
   */
  @Override
  protected final void buildItems() {
    // Declare item
    jaltator.product.JaltatorProductInfo info = new jaltator.product.JaltatorProductInfo();
    app.tool.ToolConfig tools = new app.tool.ToolConfig();

    app.component.Component2 s1 = new jaltator.product.JaltatorProduct();
    // addItem re-sorts with ItemOrderComparator, so the final item order follows the preferred id
    // list, not the order of these calls.
    addItem(s1, info);
    addRenderer(s1, new app.ide.setup.IconOptionFactory(app.jvm.IconLoader.getInstance().getIcon("icon/JALTATORTitle.png")));

    // Marking the main product active means getEnabledItems includes it.
    s1.getState().setActive(true);
    s1.getState().setSelected(true);

    app.install.ProductState state = s1.getState();
    // Sub-components added to the state are walked recursively by getCachedNames and getEntries.
    state.addComponent(new jaltator.integration.EclipseIntegration(s1.getContext()));
    state.addComponent(new jaltator.integration.VisualStudioIntegration(s1.getContext()));
    state.addComponent(new jaltator.integration.NetBeansIntegration(s1.getContext()));
    state.addComponent(new jaltator.integration.IntelliJIntegration(s1.getContext()));

    app.tool.ToolItem s2 = new app.tool.ToolItem();
    addItem(s2, tools);
    addRenderer(s2, new app.ide.setup.StandardPanelFactory(false));

    // Declare item
    app.base.ProductCategory s3 = new app.sde.SdeProductInfo();
    app.base.ProductCategory s7 = new app.selvebex.DbvaCategory();
    app.base.ProductCategory s12 = new app.sql.SqlProductInfo();
    app.base.ProductCategory s16 = new app.quatevio.QuatevioCategory();
    app.base.ProductCategory s34 = new app.export.ExportGroup();

    // All five categories are disabled, but their items are still added below.
    s3.setEnabled(false);
    s7.setEnabled(false);
    s12.setEnabled(false);
    s16.setEnabled(false);
    s34.setEnabled(false);

    // SDE items
    app.component.Component2 s4 = new app.sde.SdeEcEdition();
    addItem(s4, s3);
    addRenderer(s4, new app.ide.setup.EclipsePanelFactory());

    app.component.Component2 s5 = new app.sde.SdeNbEdition();
    addItem(s5, s3);
    addRenderer(s5, new app.ide.setup.NetBeansPanelFactory());

    app.component.Component2 s6 = new app.sde.SdeIjEdition();
    addItem(s6, s3);
    addRenderer(s6, new app.ide.setup.PathPanelFactory());

    app.component.Component2 s14 = new app.sde.SdeVsEdition();
    addItem(s14, s3);
    addRenderer(s14, new app.ide.setup.VisualStudioOptionFactory());

    // DBVA items
    app.component.Component2 s8 = new app.selvebex.DbvaProduct();
    addItem(s8, s7);
    addRenderer(s8, new app.ide.setup.StandardPanelFactory());

    // The DBVA product gets its own integration sub-components in its state.
    app.install.ProductState productState = s8.getState();
    productState.addComponent(new app.ide.EclipseIntegration());
    productState.addComponent(new app.ide.NetBeansIntegration());
    productState.addComponent(new app.ide.IntelliJIntegration());

    app.component.Component2 s9 = new app.selvebex.DbvaEcProduct();
    addItem(s9, s7);
    addRenderer(s9, new app.ide.setup.EclipsePanelFactory());

    app.component.Component2 s10 = new app.selvebex.DbvaNbProduct();
    addItem(s10, s7);
    addRenderer(s10, new app.ide.setup.NetBeansPanelFactory());

    app.component.Component2 s11 = new app.selvebex.DbvaIjProduct();
    addItem(s11, s7);
    addRenderer(s11, new app.ide.setup.PathPanelFactory());

    app.component.Component2 s13 = new app.selvebex.DbvaVsProduct();
    addItem(s13, s7);
    addRenderer(s13, new app.ide.setup.VisualStudioOptionFactory());

    // SQL Item
    app.component.Component2 s15 = new app.sql.SqlProduct();
    addItem(s15, s12);
    addRenderer(s15, new app.ide.setup.StandardPanelFactory(false));

    app.component.Component2 s17 = new app.quatevio.QuatevioProduct();
    addItem(s17, s16);
    addRenderer(s17, new app.ide.setup.StandardPanelFactory());

    // Export tool
    app.component.Component2 s35 = new app.export.ExportItem();
    addItem(s35, s34);
    addRenderer(s35, new app.ide.setup.StandardPanelFactory());
  }

  /**
   * Activate the items, install the project file icon on Mac OS X and make the scripts executable.
   */
  @Override
  protected void activateItems() {
    // The base step runs the pending desktop tasks, cleans the cache and calls activateItem for
    // each item before the platform-specific work below.
    super.activateItems();

    try {
      if (app.jvm.SystemExec.isMacOsX()) {
        File installDir = app.installer4.InstallManager.getInstance().getInstallationDirectory();
        String subDir = "resources" + File.separator + "mac";
        File sourceFile = new File(installDir, subDir + File.separator + "projectFile.icns");
        File targetFile = new File(installDir, "launcher" + File.separator + "VP-UML_Product_Launcher.app" +
                                   File.separator + "Contents" + File.separator + "Resources" +
                                   File.separator + "projectFile.icns");

        app.installer4.InstallService service = app.installer4.InstallManager.getInstance().getService();
        // Otherwise the file is copied with a listener that records the files in getFileIndex();
        // finish writes that index only after activateItems returns, so the icon is included.
        if (service.supportsShortcuts()) {
          service.installFile(sourceFile, targetFile);
        } else {
          platform.installer.update.FileUtil.copyFile(sourceFile, targetFile, new FileIndexCopyListener(getFileIndex()));
        }
      }
    }

    catch (Exception e) {
      // A failure here is only logged, and the script step still runs.
      app.jvm.Logger.logWarningException(e);
    }

    try {
      if (!app.jvm.SystemExec.isWindows()) {
        Collection scripts = new ArrayList();

        scripts.add("ExportDiagramImage.sh");
        scripts.add("ExportXMI.sh");
        scripts.add("ExportXML.sh");
        scripts.add("GenerateORM.sh");
        scripts.add("GenerateReport.sh");
        scripts.add("ExportReportDiagram.sh");
        scripts.add("ImportXMI.sh");
        scripts.add("ImportXML.sh");
        scripts.add("InstantGenerator.sh");
        scripts.add("InstantReverse.sh");
        scripts.add("JavaCodeSync.sh");
        scripts.add("ProjectPublisher.sh");
        scripts.add("UpdateTeamworkProject.sh");
        scripts.add("Plugin.sh");
        scripts.add("ExportExcel.sh");
        scripts.add("ImportExcel.sh");
        scripts.add("ProjectAnonymousTool.sh");
        scripts.add("ProjectStatistic.sh");
        scripts.add("ProjectValidator.sh");
        scripts.add("ConvertProjectToLatestVersion.sh");

        String[] names = new String[scripts.size()];
        scripts.toArray(names);

        File installDir = app.installer4.InstallManager.getInstance().getInstallationDirectory();
        File scriptDir = new File(installDir, "scripts");

        Runtime runtime = Runtime.getRuntime();
        // The argument array is reused; only element 2 changes, so each exec runs "chmod u+x
        // <path>".
        String[] args = new String[3];
        args[0] = "chmod";
        args[1] = "u+x";

        for (int a = 0; a < names.length; a++) {
          File file = new File(scriptDir, names[a]);

          // Scripts that are not present are skipped without any message.
          if (file.exists()) {
            args[2] = file.getAbsolutePath();
            // An exception from exec leaves the loop, so the remaining scripts are not processed.
            runtime.exec(args);
          }
        }
      }
    }

    catch (Exception e) {
      app.jvm.Logger.logWarningException(e);
    }
  }

  /**
   * Let user know the installation has finished for the given component item.
   * @param item the component regard to activation
   */
  @Override
  protected void activateItem(app.component.Component2 item) {
    app.install.ProductState state = item.getState();

    // Only items installed during this run are registered.
    if (state.getInstalledInRun()) {
      // A JaltatorProduct without an install path is given the installation directory's absolute
      // path before it is registered.
      if (item instanceof jaltator.product.JaltatorProduct && state.getInstallPath() == null) {
        String r = app.installer4.InstallManager.getInstance().getInstallationDirectory().getAbsolutePath();
        state.setInstallPath(r);
      }

      app.registry.ItemRegistry.register(item);
    }
  }

  /**
   * Dereference install related resources for the given component item.
   * @param item the component regard to deactivation
   */
  @Override
  protected void deactivateItem(app.component.Component2 item) {
    app.install.ProductState state = item.getState();

    // Items are unregistered if finish never ran, or if they were not installed in this run. For
    // example, if setup is cancelled before finish, getSaved is false and every item is
    // unregistered.
    if (!getSaved() || !state.getInstalledInRun()) {
      app.registry.ItemRegistry.unregister(item);
    }
  }
}
