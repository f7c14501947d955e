package app.launcher;

import app.product.Product;

/**
 * The product launcher: the product chosen in its table becomes the one started next time
 * (saved in product_launcher.properties, see ProductLauncherConfig).
 */
public class ProductLauncher {

    public void setProduct(Product product) {
        if (product != null) {
            new ProductLauncherConfig(product.getKey()).save();
        }
    }
}
