/*
 * Checks that listLicenseFiles picks the key files out of a directory and that assignLicenses
 * gives each product only a key it accepts, recording the key's file name as the product name of
 * its license info. keyFile writes each key in the layout the test expects the reader to handle:
 * zero bytes, then a zip.
 */
package app.by;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.component.Component2;
import app.license2.FloatingLicenseProduct;
import app.teamwork.TeamworkServerEdition;
import jaltator.product.JaltatorProduct;

class LicenseKeyManagerTest {
	@TempDir
	File dir;

	/** A key file as the code reads it: a header of the given length, then a zip with one XML entry. */
	File keyFile(String name, int header, String xml) throws Exception {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The header bytes are all zero; the tests use 2 for product keys and 32 for the
			// server keys.
			out.write(new byte[header]);
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.putNextEntry(new ZipEntry("license.xml"));
			zip.write(xml.getBytes());
			// finish writes the zip's central directory without closing out, which the
			// try-with-resources closes afterwards.
			zip.finish();
		}
		return file;
	}

	@Test
	void readsTheKeyFilesAndAssignsThemToTheirProducts() throws Exception {
		keyFile("uml.zvpl", 2, "<LicenseKeys><LicenseKey><ProductName value=\"Visual Paradigm for UML Professional Edition\"/>"
				+ "<ProductVersion value=\"11.0\"/></LicenseKey></LicenseKeys>");
		keyFile("teamwork.zvpl", 32, "<License hash=\"a1b2\" qty=\"5\"/>");
		Files.writeString(new File(dir, "floatinglicense.keys").toPath(), "keys");
		Files.writeString(new File(dir, "readme.txt").toPath(), "not a key");
		Component2 uml = new JaltatorProduct();
		Component2 teamwork = new TeamworkServerEdition();
		Component2 floating = new FloatingLicenseProduct();

		File[] files = LicenseKeyManager.listLicenseFiles(dir);
		// Of the four files, the test expects readme.txt to be left out.
		assertEquals(3, files.length);
		LicenseKeyManager.assignLicenses(new Component2[] { uml, teamwork, floating }, files);

		assertEquals("uml.zvpl", uml.getLicenseInfo().getProductName());
		assertEquals("teamwork.zvpl", teamwork.getLicenseInfo().getProductName());
		assertEquals("floatinglicense.keys", floating.getLicenseInfo().getProductName());
	}

	@Test
	void assignsNoTeamworkKeyWithoutHashOrQuantityNorAnOlderLicence() throws Exception {
		// Each of the three files fails one condition: no hash attribute, a quantity of 0, or
		// product version 10.2 where the first test's accepted key has 11.0.
		keyFile("nohash.zvpl", 32, "<License qty=\"5\"/>");
		keyFile("noqty.zvpl", 32, "<License hash=\"a1b2\" qty=\"0\"/>");
		keyFile("old.zvpl", 2, "<LicenseKeys><LicenseKey><ProductName value=\"Visual Paradigm for UML Professional Edition\"/>"
				+ "<ProductVersion value=\"10.2\"/></LicenseKey></LicenseKeys>");
		Component2 uml = new JaltatorProduct();
		Component2 teamwork = new TeamworkServerEdition();

		LicenseKeyManager.assignLicenses(new Component2[] { uml, teamwork }, LicenseKeyManager.listLicenseFiles(dir));

		assertNull(uml.getLicenseInfo().getProductName());
		assertNull(teamwork.getLicenseInfo().getProductName());
	}
}
