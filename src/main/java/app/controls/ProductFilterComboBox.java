package app.controls;

import javax.swing.JComboBox;

/** A combo box listing the editions of a product. */
public class ProductFilterComboBox extends JComboBox {
	public ProductFilterComboBox(String[] editions) {
		super(editions);
	}
}
