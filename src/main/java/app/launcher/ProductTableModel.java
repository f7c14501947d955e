/*
 * Backs a one-column, read-only JTable of products. addProduct wraps each Product in a
 * ProductEntry and appends it. The column shows the entry's display name, and getRow hands the
 * entry itself to selection code such as ProductSelectionListener. indexOfProduct maps a Product
 * back to its row.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import app.product.Product;

/**
 * Table model listing the selectable products
 */
class ProductTableModel extends AbstractTableModel {

    public static final int PRODUCT_COLUMN = 0;

    /**
     * Raw list that holds only ProductEntry objects; the casts in getRow and getValueAt depend on
     * addProduct being the only way entries get in.
     */
    private List rows = new ArrayList();

    /**
     * Constructor
     */
    public ProductTableModel() {
    }

    /**
     * Adds a product to the list
     */
    public void addProduct(Product product) {
        ProductEntry entry = new ProductEntry(product);
        // No table-model event is fired here, so a JTable already showing this model is not told
        // about the new row.
        rows.add(entry);
    }

    /**
     *  Gets the Row
     */
    public ProductEntry getRow(int index) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException from the list.
        return (ProductEntry) rows.get(index);
    }

    /**
     *  Search for product - return index or -1 if not found.
     */
    public int indexOfProduct(Product product) {
        ProductEntry[] entries = new ProductEntry[rows.size()];
        rows.toArray(entries);

        int length = entries.length;
        for (int i = 0; i < length; i++) {
            // Compares by reference, so only the same Product instance matches and an equal but
            // distinct object gives -1; with duplicates the first row wins.
            if (product == entries[i].product) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        return rows.size();
    }

    /**
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        return 1;
    }

    /**
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public String getColumnName(int column) {
        switch (column) {
            case PRODUCT_COLUMN:
                return "Product";

            default:
                return null;
        }
    }

    /**
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class getColumnClass(int column) {
        switch (column) {
            case PRODUCT_COLUMN:
                // Every column reports String, which matches the display-name string that
                // getValueAt returns.
                return String.class;

            default:
                return String.class;
        }
    }

    /**
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // No cell is editable, which is why setValueAt below does nothing.
        return false;
    }

    /**
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        ProductEntry entry = (ProductEntry) rows.get(rowIndex);
        switch (columnIndex) {
            case PRODUCT_COLUMN:
                // The cell shows the full label built by ProductEntry, e.g. name X with edition Y
                // becomes "X Y Edition".
                return entry.getDisplayName();

            default:
                return null;
        }
    }

    /**
     * @see javax.swing.table.TableModel#setValueAt(Object, int, int)
     */
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

}
