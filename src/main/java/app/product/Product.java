package app.product;

/**
 * A product offered by the product launcher: its key, its name and the licensed edition.
 */
public class Product {

    /** An edition of a product. */
    public static class Edition {
        private final String name;

        public Edition(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final String key;
    private final String name;
    private final Edition edition;

    public Product(String key, String name, String edition) {
        this.key = key;
        this.name = name;
        this.edition = new Edition(edition);
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public Edition getEdition() {
        return edition;
    }
}
