/*
 * Installer step that registers three products: the Jaltator product with four IDE integrations
 * attached to its state, the Quatevio product and the export item, each with a standard panel
 * renderer. On activation it walks the registered items. For each item reported as installed
 * locally, it saves the item's edition files, refreshes its suite registry entry and installs its
 * shortcut. Deactivation does nothing.
 */
package app.installer5;

import java.util.Iterator;
import app.component.Component2;
import app.export.ExportGroup;
import app.export.ExportItem;
import app.ide.setup.StandardPanelFactory;
import app.quatevio.QuatevioCategory;
import app.quatevio.QuatevioProduct;
import app.install.ProductState;
import app.edition2.InstallationRegistry;
import app.edition2.ProductEditionFiles;
import app.edition2.ShortcutUtil;
import jaltator.product.JaltatorProduct;
import jaltator.product.JaltatorProductInfo;
import jaltator.integration.EclipseIntegration;
import jaltator.integration.VisualStudioIntegration;
import jaltator.integration.NetBeansIntegration;
import jaltator.integration.IntelliJIntegration;

public class EditionManagerSetup extends InstallerComponent {

    public EditionManagerSetup() {
        super("Product Edition Manager", "icon/EditionManager_size48.png", "icon/EditionManager.png");
        initialize();
    }

    @Override
    protected final void buildItems() {
        JaltatorProductInfo umlProductInfo = new JaltatorProductInfo();

        QuatevioCategory quatevioCategory = new QuatevioCategory();

        ExportGroup exportGroup = new ExportGroup();

        Component2 item = null;
        ProductState state = null;

        item = new JaltatorProduct();
        addItem(item, umlProductInfo);
        addRenderer(item, new StandardPanelFactory());

        // The four integrations become child components of the Jaltator state, but activateItem
        // below handles only the item itself and does not visit these children.
        state = item.getState();
        state.addComponent(new EclipseIntegration(item.getContext()));
        state.addComponent(new VisualStudioIntegration(item.getContext()));
        state.addComponent(new NetBeansIntegration(item.getContext()));
        state.addComponent(new IntelliJIntegration(item.getContext()));

        item = new QuatevioProduct();
        addItem(item, quatevioCategory);
        addRenderer(item, new StandardPanelFactory());

        item = new ExportItem();
        addItem(item, exportGroup);
        addRenderer(item, new StandardPanelFactory());
    }

    @Override
    protected void activateItems() {
        Iterator iter = itemIterator();
        Component2 item = null;
        // itemIterator may return null, in which case no item is activated.
        if (iter != null) {
            while (iter.hasNext()) {
                item = (Component2) iter.next();
                activateItem(item);
            }
        }
    }

    @Override
    protected void activateItem(Component2 item) {
        ProductState state = item.getState();
        // Items not installed locally are skipped, so nothing is written for them.
        if (state.isInstalledLocally()) {
            ProductEditionFiles.saveEditions(item);
            InstallationRegistry.refreshSuiteProducts(item);
            ShortcutUtil.installShortcut(item);
        }
    }

    /**
     * Deactivation performs no work for any item.
     */
    @Override
    protected void deactivateItem(Component2 item) {
    }
}
