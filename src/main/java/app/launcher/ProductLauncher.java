package app.launcher;

import app.product.Product;

/**
 * The product launcher: remembers the product chosen in its table as the one to start.
 */
public class ProductLauncher {
    private Product product;

    public void setProduct(Product product) {
        this.product = product;
        if (product != null) {
            new ProductLauncherConfig(product.getKey()).save();
        }
    }

    public Product getProduct() {
        return product;
    }
}
