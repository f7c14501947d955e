package app.productselect;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.base.IntegrationProductBase;
import app.base.ProductCategory;
import app.component.Component2;
import app.ide.setup.ProductPage;
import app.installer4.InstallManager;
import app.installer5.InstallerComponent;
import app.screen.WizardPage;
import app.swing.Dialogs;

/**
 * The choice of the items to install: the items of the installer mode under the banners of their
 * categories, each with a check box that makes the item active (and selected). Items of a
 * disabled category, or whose product does not allow it here, are shown but cannot be changed, the
 * latter with the product's reason. Under the check box of an active item is its
 * view (e.g. the home folder of an IDE), validated and applied on Next.
 */
public class ProductSelectPage extends WizardPage {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final ArrayList<ProductPage> views = new ArrayList<ProductPage>();

    public Component getComponent() {
        return panel;
    }

    public String getTitle() {
        return "Select Products";
    }

    public String getDescription() {
        return "Select the product(s) to install.";
    }

    public void onEnter() {
        JPanel list = new JPanel();
        list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
        InstallerComponent mode = InstallManager.getInstance().getMode();
        Component2[] items = mode.toItemArray();
        ProductCategory shown = null;
        for (int i = 0; items != null && i < items.length; i++) {
            ProductCategory category = items[i].getCategory();
            if (category != null && category != shown) {
                JLabel banner = new JLabel(category.getName() + " " + category.getVersion(), category.getIcon(),
                        JLabel.LEFT);
                banner.setOpaque(true);
                banner.setBackground(category.getStartColor());
                banner.setForeground(category.getTextColor());
                banner.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
                banner.setAlignmentX(Component.LEFT_ALIGNMENT);
                banner.setMaximumSize(new Dimension(Short.MAX_VALUE, banner.getPreferredSize().height));
                list.add(Box.createVerticalStrut(6));
                list.add(banner);
                shown = category;
            }
            final Component2 item = items[i];
            final JCheckBox box = new JCheckBox(item.getName(), item.getState().getActive());
            final ProductPage view = mode.createView(item);
            box.setEnabled((category == null || category.isEnabled()) && isAllowed(item));
            box.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    item.getState().setActive(box.isSelected());
                    item.getState().setSelected(box.isSelected());
                    if (view != null) {
                        view.getComponent().setVisible(box.isSelected());
                    }
                }
            });
            list.add(box);
            if (!isAllowed(item) && ((IntegrationProductBase) item).getUnavailableReason() != null) {
                JLabel reason = new JLabel("<html><div style='width:320px'>"
                        + ((IntegrationProductBase) item).getUnavailableReason() + "</div></html>");
                reason.setBorder(BorderFactory.createEmptyBorder(0, 22, 4, 0)); // under the box's text
                reason.setAlignmentX(Component.LEFT_ALIGNMENT);
                list.add(reason);
            }
            if (view != null) {
                ((JComponent) view.getComponent()).setAlignmentX(Component.LEFT_ALIGNMENT);
                view.getComponent().setVisible(box.isSelected());
                list.add(view.getComponent());
                view.onShow();
                views.add(view);
            }
        }
        JPanel top = new JPanel(new BorderLayout()); // the views keep their preferred heights
        top.add(list, BorderLayout.NORTH);
        panel.add(new JScrollPane(top), BorderLayout.CENTER);
    }

    /** True unless the item is an IDE integration that cannot be installed, chosen or is blocked here. */
    private static boolean isAllowed(Component2 item) {
        if (!(item instanceof IntegrationProductBase)) {
            return true;
        }
        IntegrationProductBase product = (IntegrationProductBase) item;
        return product.canInstall() && product.isAvailable() && !product.isBlocked();
    }

    public void onExit() {
        for (ProductPage view : views) {
            view.onHide();
        }
        views.clear();
        panel.removeAll();
    }

    /** Validates the views of the active items (as IdeConfigPage.onNext does) and applies them. */
    public boolean onNext() {
        InstallerComponent mode = InstallManager.getInstance().getMode();
        ArrayList<ProductPage> active = new ArrayList<ProductPage>();
        for (Component2 item : mode.toItemArray()) {
            ProductPage view = mode.createView(item);
            if (view != null && item.getState().getActive()) {
                String[] message = new String[2];
                Component[] focus = new Component[1];
                if (!view.validate(message, focus)) {
                    if (focus[0] != null) {
                        focus[0].requestFocus();
                    }
                    Dialogs.showWarning(SwingUtilities.getRoot(panel), "Configuration Failed:\n\n - " + message[1],
                            mode.getTitle(), JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                active.add(view);
            }
        }
        for (ProductPage view : active) {
            view.apply();
        }
        return true;
    }
}
