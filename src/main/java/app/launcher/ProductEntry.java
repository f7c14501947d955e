/*
 * Captures a product's key, name and edition name once, at construction, and builds its table
 * label. A "Simulacian" edition is shown as name plus edition; any other gets an " Edition"
 * suffix, so name X with edition Y reads "X Y Edition".
 */
package app.launcher;

import app.product.Product;

/**
 * Entry
 */
class ProductEntry {

    final String key;
    final String name;
    final String edition;
    final Product product;

    /**
     * Constructor
     */
    public ProductEntry(Product product) {
        this.key = product.getKey();
        this.name = product.getName();
        this.edition = product.getEdition().getName();
        this.product = product;
    }

    /**
     * Gets the Display Name
     */
    public String getDisplayName() {
        if ("Simulacian".equals(edition)) {
            return name + " " + edition;
        }
        return name + " " + edition + " Edition";
    }
}
