/*
 * Tests ProductEditionFiles against resources/product_edition.properties in a temporary install
 * directory set as the install service. saveEditions stores the product under a product-specific
 * key, and loadEdition reads the edition back. applyEdition for a QuatevioProduct removes that
 * product's keys and leaves a plain product key in place.
 */
package app.edition2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import app.quatevio.QuatevioProduct;

class ProductEditionFilesTest {
	@TempDir
	Path tmp;

	@Test
	void storesProductAndReadsEdition() throws Exception {
		// user.home is moved into the temp directory so that nothing under the real home is read
		// or written.
		System.setProperty("user.home", tmp.resolve("home").toString());
		File install = tmp.resolve("install").toFile();
		File file = new File(install, "resources/product_edition.properties");
		file.getParentFile().mkdirs();
		// The file starts with unprefixed keys, which are not the keys QuatevioProduct's entries
		// use.
		Files.write(file.toPath(), "product=Quatevio\nedition=Animacian\n".getBytes());
		InstallManager.getInstance().setService(new DirectoryInstallService(install));

		QuatevioProduct product = new QuatevioProduct();
		ProductEditionFiles.saveEditions(product);

		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			saved.load(in);
		}
		// The saved product name is stored under the LZ-prefixed key, not under the plain product
		// key.
		assertEquals("Quatevio", saved.getProperty("LZproduct"));
		// The edition read back is Simulacian, not the Animacian under the plain edition key, so
		// loadEdition does not take that key.
		assertEquals("Simulacian", ProductEditionFiles.loadEdition(product));
	}

	@Test
	void removingTheEditionKeepsTheOtherProductsProperties() throws Exception {
		System.setProperty("user.home", tmp.resolve("home").toString());
		File install = tmp.resolve("install").toFile();
		File file = new File(install, "resources/product_edition.properties");
		file.getParentFile().mkdirs();
		// Holds Quatevio's two prefixed keys plus a plain product key belonging to another
		// product.
		Files.write(file.toPath(), "LZproduct=Quatevio\nLogizianedition=Simulacian\nproduct=Agilian\n".getBytes());
		InstallManager.getInstance().setService(new DirectoryInstallService(install));

		ProductEditionFiles.applyEdition(new QuatevioProduct());

		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			saved.load(in);
		}
		assertNull(saved.getProperty("LZproduct"));
		assertNull(saved.getProperty("Logizianedition"));
		// The other product's plain key survives the removal.
		assertEquals("Agilian", saved.getProperty("product"));
	}
}
