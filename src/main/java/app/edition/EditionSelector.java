/*
 * Builds the edition picker: a left-aligned row with an "Edition:" label, a ProductFilterComboBox
 * of the given editions set to the current one, and, only when a URL is given, an "Edition
 * Comparison" link whose mouse listener receives this selector and the URL. The row sits at the
 * bottom of a transparent BorderLayout panel, which getComponent returns. Callers read the choice
 * through getSelectedEdition and observe it with item listeners added to the box.
 * setSelectedEdition lets package code such as EditionSyncListener move the selection.
 */
package app.edition;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.controls.ProductFilterComboBox;
import app.ui.LinkLabel;

public class EditionSelector {

    private final JComboBox editionBox;
    private final String[] editions;
    private final Component component;

    public EditionSelector(String[] editions, String edition, String url) {

        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p.setOpaque(false);

        JLabel label =  new JLabel("Edition:");

        JComboBox editionBox = new ProductFilterComboBox(editions);
        editionBox.setSelectedItem(edition);


        LinkLabel comparison = null;
        if (url != null) {
           comparison = new LinkLabel("Edition Comparison");
           comparison.addMouseListener(new EditionComparisonListener(this, url));
        }

        p.add(label);
        p.add(editionBox);
        if (comparison != null) {
           p.add(comparison);
        }

        JComponent content =  new JPanel(new BorderLayout());
        content.setOpaque(false);
        content.add(p, BorderLayout.SOUTH);


        this.component =  content;
        this.editionBox = editionBox;
        this.editions = editions;
    }


   public Component getComponent() {
       return component;
   }

   public String[] getEditions() {
       return editions;
   }


   public String getSelectedEdition() {
       return (String) editionBox.getSelectedItem();
   }

   public void addSelectionListener(ItemListener listener) {
       editionBox.addItemListener(listener);
   }

   protected void setSelectedEdition(String edition) {
       editionBox.setSelectedItem(edition);
   }
}
