package app.productselect;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.base.ProductCategory;
import app.component.Component2;
import app.installer4.InstallManager;
import app.screen.WizardPage;

/**
 * The choice of the items to install: the items of the installer mode under the banners of their
 * categories, each with a check box that makes the item active (and selected). Items of a
 * disabled category are shown but cannot be changed.
 */
public class ProductSelectPage extends WizardPage {

    private final JPanel panel = new JPanel(new BorderLayout());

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
        Component2[] items = InstallManager.getInstance().getMode().toItemArray();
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
            box.setEnabled(category == null || category.isEnabled());
            box.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    item.getState().setActive(box.isSelected());
                    item.getState().setSelected(box.isSelected());
                }
            });
            list.add(box);
        }
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
    }

    public void onExit() {
        panel.removeAll();
    }
}
