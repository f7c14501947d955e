/*
 * Combo box listing the chooser's file filters, each wrapped in a FilterItem; choosing an item
 * makes it the chooser's filter. Listeners, one of them on the chooser's property changes, are
 * attached only after the first model build.
 */
package app.favorites;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.filechooser.FileFilter;

class FilterComboBox extends JComboBox {

	public FilterComboBox(FileChooser chooser) {
		this.chooser = chooser;
		setRenderer(new FilterCellRenderer(this));
		rebuildFilters();
		addListeners();
	}
	final void rebuildFilters() {
		// When the selection mode is 1, the box holds only the accept-all filter while the chooser
		// is tracking and is empty otherwise; in other modes it lists every choosable filter in
		// order.
		if(chooser.getFileSelectionMode() == 1)  {
			if(chooser.isTracking()) {
				FilterItem[] fi = new FilterItem[] {
					new FilterItem(chooser.getAcceptAllFileFilter())		
				};
				this.setModel(new DefaultComboBoxModel<>(fi));
			}
			else
				this.setModel(new DefaultComboBoxModel<>());
		}
		else {
			FileFilter[] filters = chooser.getChoosableFileFilters();
			int n = filters.length;
			FilterItem[] fi = new FilterItem[n];
			for(int i = 0; i < n; i++) {
				FileFilter filter = filters[i];
				fi[i] = new FilterItem(filter);
			}
			this.setModel(new DefaultComboBoxModel<>(fi));
		}
	}
	private void addListeners() {
		this.addActionListener(new FilterSelectionListener(this));
		this.addFocusListener(new FilterFocusListener(this));
		this.addKeyListener(new FilterKeyListener(this));
		chooser.addPropertyChangeListener(new FilterPropertyListener(this));
	}
	final void applySelectedFilter() {
		// A null selection, as with an empty model, clears the chooser's filter.
		Object selectedItem = getSelectedItem();
		if(selectedItem != null) 
			chooser.setFileFilter(((FilterItem)selectedItem).getFilter());
		else 
			chooser.setFileFilter((FileFilter)null);
	}
	protected void selectDefaultItem() {
		// Selects the first item only when nothing is selected and the model has items.
		if(getSelectedItem() == null && getModel().getSize() > 0) 
			setSelectedIndex(0);
	}

	final FileChooser chooser;
}
