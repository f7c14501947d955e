/*
 * Keeps the launcher's detail panel in step with the product table's selection. The constructor
 * loads five icons from the installation's resources folder. Each selection change picks an icon
 * from the selected entry's key, fills the title and edition labels, and passes the entry's
 * product to the owner. With no selection the icon clears, both labels show "-" and the owner gets
 * null.
 */
package app.launcher;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.installer4.InstallManager;
import app.jvm.Logger;

class ProductSelectionListener implements ListSelectionListener {
	private final ProductLauncher owner;
	private final JTable table;
	private final ProductTableModel model;
	private final JLabel titleLabel;
	private final JLabel editionLabel;
	private final JLabel iconLabel;
	private final Icon jaltatorIcon;
	private final Icon sdeIcon;
	private final Icon dbvaIcon;
	private final Icon lzIcon;	
	private final Icon agIcon;	
	
	/**
	 * Constructor
	 */
	public ProductSelectionListener(ProductLauncher owner, JTable table, ProductTableModel model, JLabel titleLabel, JLabel editionLabel, JLabel iconLabel) {
		this.owner = owner;
		this.table = table;
		this.model = model;
		this.titleLabel = titleLabel;
		this.editionLabel = editionLabel;
		this.iconLabel = iconLabel;
		
		// The icons are loaded once here, so the installation directory must already be known when
		// the listener is created.
		File dir = InstallManager.getInstance().getInstallationDirectory();
		File resourceDir = new File(dir, "resources");
		this.jaltatorIcon = new ImageIcon(new File(resourceDir, "jaltator.png").getAbsolutePath());
		this.sdeIcon = new ImageIcon(new File(resourceDir, "sde.png").getAbsolutePath());
		this.dbvaIcon = new ImageIcon(new File(resourceDir, "dbva.png").getAbsolutePath());
		this.lzIcon = new ImageIcon(new File(resourceDir, "lz.png").getAbsolutePath());
		this.agIcon = new ImageIcon(new File(resourceDir, "ag.png").getAbsolutePath());
	}
	
	public void valueChanged(ListSelectionEvent e) {
		// The view row is passed straight to the model, which assumes the table shows rows in
		// model order.
		int row = table.getSelectedRow();
		if (row > -1) {
			ProductEntry entry = model.getRow(row);
			// The checks run in order and the first hit wins: "jaltator", "lz" and "ag" must match
			// exactly, while "sde" and "dbva" match as prefixes, so a key like "sde2" still gets
			// the sde icon.
			if (entry.key.equals("jaltator")) {
				iconLabel.setIcon(jaltatorIcon);
			}
			else if (entry.key.startsWith("sde")) {
				iconLabel.setIcon(sdeIcon);
			}	
			else if (entry.key.startsWith("dbva")) {
				iconLabel.setIcon(dbvaIcon);
			}	
			else if (entry.key.equals("lz")) {
				iconLabel.setIcon(lzIcon);
			}	
			else if (entry.key.equals("ag")) {
				iconLabel.setIcon(agIcon);
			}	
			else {
				// An unknown key is logged and shown with no icon, so the previous product's icon
				// does not linger.
				Logger.logInfo(">> no icon: " + entry.key);
				iconLabel.setIcon(null);
			}
			
			titleLabel.setText(entry.name);
			// Same "Simulacian" rule as ProductEntry.getDisplayName, but here the edition goes on
			// its own label.
			if ("Simulacian".equals(entry.edition)) {
				editionLabel.setText(entry.edition);
			}
			else {
				editionLabel.setText(entry.edition + " Edition");
			}
			owner.setProduct(entry.product);
		}
		else {
			iconLabel.setIcon(null);
			titleLabel.setText("-");
			editionLabel.setText("-");
			owner.setProduct(null);
		}
	}

}
