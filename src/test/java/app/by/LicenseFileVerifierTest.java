/*
 * Builds a license file whose zip content marks it as exported and expects verifyLicenseFile to
 * reject it. The bytes are layered as the test expects the reader to unwrap them: a 16-character
 * text header and a zip, Base64-encoded, then gzip-compressed.
 */
package app.by;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseFileVerifierTest {
	@Test
	void rejectsExportedLicence(@TempDir File dir) throws Exception {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		// %-16s pads the 10-character text with 6 trailing spaces.
		content.write(String.format("%-16s", "B-20060101").getBytes());
		try (ZipOutputStream zip = new ZipOutputStream(content)) {
			zip.putNextEntry(new ZipEntry("info.dat"));
			zip.write("<info><metaInfo exported=\"true\"/></info>".getBytes());
		}
		File file = new File(dir, "license.vpl");
		try (GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(file))) {
			out.write(Base64.getEncoder().encode(content.toByteArray()));
		}
		assertFalse(LicenseServerChecker.verifyLicenseFile(file));
	}
}
