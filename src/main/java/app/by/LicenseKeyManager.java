/*
 * Finds license key files, reads the product entries they hold, and attaches those entries to
 * installer components. listLicenseFiles picks candidate files by name, and readLicenseEntries
 * runs three readers over one file (an archive of license records, a zip holding an XML document,
 * and a file-name check) and joins their rows of product name and version. assignLicenses gives
 * each component to the first license entry that matches it and adds further products only through
 * the component's aliases. importLicenseFile copies the license records in an archive into
 * numbered files, and the two mapping methods turn edition names into product codes and edition
 * words.
 */
package app.by;

import app.archive.ArchiveEntry;
import app.archive.ArchiveReader;
import app.component.Component2;
import app.installer4.InstallManager;
import app.jvm.Logger;
import app.xml2.XmlDocumentLoader;
import app.xml2.XmlElement;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Every member is static and the constructor is private, so no instance is created outside the
 * class. The two static fields, the list of imported paths and the suite registry, are shared by
 * all callers for as long as the class is loaded.
 */
public class LicenseKeyManager {

	private static final String VALUE_KEY = "value";

	private static final String PRODUCT_NAME_KEY = "ProductName";

	private static final String PRODUCT_VERSION_KEY = "ProductVersion";

	private static final String LICENSE_KEY_NAME = "LicenseKey";

	private LicenseKeyManager() {
	}

	/**
	 * This method takes an array of components and an array of licence key files and
	 * assigns, if possible, to each component a set of valid licence key entries.
	 *
	 * @param components the compnent to be verified
	 * @param licenses   the array of existing licence key files
	 */
	public static void assignLicenses(Component2[] components, File[] licenses) {

		// No license key files ==> return

		if (licenses == null || licenses.length == 0)
			return;

		// Adjust for array lengths

		int compCount = components == null ? 0 : components.length;

		// Only files whose parsed entries are non-null go into this array, so a file that produced
		// nothing is dropped before any matching starts.
		LicenseFile[] licenseFiles;
		Collection licenseFileCollection = new ArrayList();

		for (int i = 0; i < licenses.length; i++) {

			// Each File is wrapped in a LicenseFile here even when there are no components to
			// match, so every listed file is read whether or not compCount is 0.
			LicenseFile file = new LicenseFile(licenses[i]);
			if (file.entries != null)
				licenseFileCollection.add(file);
		}

		// An empty collection becomes null rather than a zero-length array; fileCount below maps
		// null to 0, so with no usable files the triple loop never runs.
		if (licenseFileCollection.size() > 0)
			licenseFiles = (LicenseFile[]) licenseFileCollection
					.toArray(new LicenseFile[licenseFileCollection.size()]);
		else
			licenseFiles = null;

		// fileCount is the outer bound; with 3 usable files of 2 entries each and 4 components,
		// the innermost match test runs 3 × 2 × 4 = 24 times.
		int fileCount = licenseFiles == null ? 0 : licenseFiles.length;

		// List for *unique* match between components and files

		Collection assignedComponents = new ArrayList();

		// Databse components need special handling

		Collection databaseComponentProductCodes = new HashSet();
		// Components whose current product code is in this set keep that code when an entry claims
		// them, and they never enter the alias branch below, so they collect exactly one product:
		// the license file name recorded by the first match.
		databaseComponentProductCodes.add("DB-VA");
		databaseComponentProductCodes.add("DBVA-EC");
		databaseComponentProductCodes.add("DBVA-VS");
		databaseComponentProductCodes.add("DBVA-IJ");
		databaseComponentProductCodes.add("DBVA-NB");

		// Process entries in license files

		for (int i = 0; i < fileCount; i++) {

			// Files are visited in array order and entries in file order, so whichever matching
			// entry comes first in that order claims a component; reordering the licenses argument
			// can change which file a component ends up tied to.
			LicenseFile licenseFile = licenseFiles[i];
			LicenseEntry[] entries = licenseFile.entries;
			int entryCount = entries == null ? 0 : entries.length;

			for (int j = 0; j < entryCount; j++) {

				LicenseEntry entry = entries[j];

				// Assign valid component versions

				for (int k = 0; k < compCount; k++) {

					Component2 comp = components[k];
					// matchesComponent alone decides whether the entry applies; both the first
					// claim and every later alias check below are reached only through this test.
					if (entry.matchesComponent(comp)) {

						// Exclusive match: -OK- Set Product code

						if (!assignedComponents.contains(comp)) {

							// assignedComponents is an ArrayList, so contains compares with equals
							// by a linear scan; once a component is in it, any later matching
							// entry can only reach the alias branch, which is what keeps the claim
							// unique.
							assignedComponents.add(comp);

							// The product code is overwritten with the entry's product only for
							// components outside the database set; this is also what the alias
							// branch later reads through getProductCode when deciding whether to
							// run.
							if (!databaseComponentProductCodes.contains(comp.getProductCode()))
								comp.setProductCode(entry.product);
							// The claiming match records the license file's name with the true
							// flag, while alias matches below record entry.product through the
							// one-argument addProduct, so the first product stored differs in both
							// source and call from the extra ones.
							comp.getLicenseInfo().addProduct(licenseFile.name, true);
						} else

						// Already assigned: add the product if it is one of the component's aliases

						if (!databaseComponentProductCodes.contains(comp.getProductCode())) {

							// Search thru aliases for match

							String[] aliases = comp.getAliases();
							// A null alias array counts as empty, so a component without aliases
							// gets no products beyond the one from its first claim.
							int aliasCount = aliases == null ? 0 : aliases.length;
							// Aliases are scanned in order and only those before the alias equal
							// to the current license-info product name are eligible: with aliases
							// A, B, C and product name B, an entry for A is added, but an entry
							// for C stops at B and is ignored.
							for (int l = 0; l < aliasCount; l++) {

								// entry.product is the receiver of equals here, so it must be
								// non-null for an already-assigned, non-database component or this
								// line throws.
								if (entry.product.equals(aliases[l])) {

									comp.getLicenseInfo().addProduct(entry.product);
									// The break limits each matching entry to adding at most one
									// product, even if the same name appears twice in the alias
									// array.
									break;
								}

								// Stop at the alias naming the product already in the component's
								// license info

								else if (aliases[l].equals(comp.getLicenseInfo().getProductName()))
									break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * This method takes a default installation directory as a parameter and returns
	 * an array of all *.zvpl files and floatinglicense.keys files in that directory
	 * or null if none found.
	 *
	 * @param defaultDir the default directory to search for license key files.
	 * @return the array of license key files found in that directory
	 */
	public static File[] listLicenseFiles(File defaultDir) {

		// A null directory means the process's current working directory, so callers may pass null
		// to search where the program was started.
		if (defaultDir == null)
			defaultDir = new File(".");
		// listFiles returns null when the path is not a directory or cannot be read, which the
		// null check on the next line turns into zero candidates and a null result.
		File[] defaultFiles = defaultDir.listFiles();
		int fileCount = defaultFiles == null ? 0 : defaultFiles.length;
		Collection collection = new ArrayList();

		for (int i = 0; i < fileCount; i++) {

			File f = defaultFiles[i];
			// Both tests are case-sensitive: any name ending in ".zvpl" qualifies, but the
			// floating-license file must match its name exactly, so a differently cased name is
			// not picked up.
			if (f.getName().endsWith(".zvpl") || "floatinglicense.keys".equals(f.getName()))
				collection.add(f);
		}

		// No matches yield null instead of an empty array; assignLicenses treats null and zero
		// length the same way, but other callers must check for null.
		if (collection.size() > 0) {

			File[] licenseFiles = new File[collection.size()];
			collection.toArray(licenseFiles);
			return licenseFiles;
		} else
			return null;
	}

	/**
	 * Runs the binary, zip and floating readers on the same file and joins their rows in that
	 * fixed order; each row holds a product name and a version, and the zip and floating rows
	 * carry a null version. Returns null, after logging, when no reader produced a row.
	 */
	static String[][] readLicenseEntries(File file) {

		// Each reader swallows its own failures and returns null, so a file in one format simply
		// yields nothing from the other two readers instead of stopping the whole read.
		String[][][] entryArrays = new String[3][][];
		entryArrays[0] = readBinaryLicenseEntries(file);
		entryArrays[1] = readZipLicenseEntries(file);
		entryArrays[2] = readFloatingLicenseEntries(file);

		int bound = entryArrays.length;
		int product_count = 0;

		for (int i = 0; i < bound; i++) {
			String[][] a = entryArrays[i];
			// Example: 2 rows from the binary reader, null from the zip reader and 1 row from the
			// floating reader give product_count 1 + 2 = 3, and the result holds the binary rows
			// first, then the floating row.
			product_count += a == null ? 0 : a.length;
		}

		// The log line is the only trace of a file that matched no format, because the caller just
		// sees null.
		if (product_count == 0)
			Logger.logMessage("Not a license key file: " + file.getAbsolutePath());
		String[][] entries;

		if (product_count > 0) {

			int p = 0;
			// The two-slot rows allocated here are replaced by the readers' own row arrays in the
			// copy below, so the result shares its rows with the reader output rather than copying
			// their strings.
			entries = new String[product_count][2];

			for (int b = 0; b < bound; b++) {

				String[][] a = entryArrays[b];
				int len = a == null ? 0 : a.length;
				if (len > 0) {

					// p runs across all three sources, so rows are packed with no gaps for the
					// readers that returned null or nothing.
					for (int i = 0; i < len; i++)
						entries[p++] = a[i];
				}
			}
		} else

			entries = null;

		return entries;
	}

	/**
	 * Opens the file, skips its first two bytes, reads it as an archive and parses every
	 * non-directory entry's data into license records; for each product name only the newest
	 * record is kept, and the result has one row of name and version per product. Any failure, or
	 * an archive with no entries, yields null.
	 */
	private static String[][] readBinaryLicenseEntries(File file) {

		try {

			InputStream in = new FileInputStream(file);
			try {

				// The archive reader starts from the third byte, so a file whose archive begins at
				// byte 0 is not read correctly by this path.
				in.skip(2);
				ArchiveEntry[] archiveEntries = new ArchiveReader(in).readEntries();
				int len = archiveEntries == null ? 0 : archiveEntries.length;
				if (len > 0) {

					// Keep the newest license entry per product name

					Map licenseMap = new HashMap();

					for (int i = 0; i < len; i++) {

						ArchiveEntry entry = archiveEntries[i];
						// Directory entries have no license data and are skipped; every other
						// entry is parsed, so one archive can contribute records from many inner
						// files.
						if (!entry.isDirectory()) {

							LicenseEntry2[] licenseEntries = LicenseEntry2
									.parseLicenses(new ByteArrayInputStream(entry.getData()), false);
							// parseLicenses may return null, which counts as no records for that
							// entry rather than an error.
							int licenseCount = licenseEntries == null ? 0 : licenseEntries.length;
							for (int l = 0; l < licenseCount; l++) {

								LicenseEntry2 licenseEntry = licenseEntries[l];
								LicenseEntry2 currentLicenseEntry = (LicenseEntry2) licenseMap
										.get(licenseEntry.getProductName());
								// When two records share a product name, the stored one is
								// replaced only if the new one is newer by isNewerThan; if neither
								// is newer, the one met first in archive order stays.
								if (currentLicenseEntry == null || licenseEntry.isNewerThan(currentLicenseEntry))
									licenseMap.put(licenseEntry.getProductName(), licenseEntry);
							}
						}
					}

					// Row order follows the HashMap key set, so the order of products in the
					// result is not tied to their order in the archive.
					int size = licenseMap.keySet().size();
					String[] names = new String[size];
					licenseMap.keySet().toArray(names);
					String[][] licenseArray = new String[names.length][];
					for (int j = 0; j < size; j++) {

						LicenseEntry2 licenseEntry = (LicenseEntry2) licenseMap.get(names[j]);
						// Each row is built in the two-slot shape that readLicenseEntries and its
						// callers expect: product name first, version second.
						licenseArray[j] = new String[] { licenseEntry.getProductName(),
								licenseEntry.getProductVersion() };
					}

					return licenseArray;
				}
			}

			catch (Exception x) {
			}

			// The close here is reached when parsing threw inside the inner try or the archive had
			// no entries; both cases then fall through to the null return.
			in.close();
		} catch (Throwable t) {
		}

		return null;
	}

	/**
	 * Detects a file that carries an XML document inside a zip stream: if the root element has a
	 * hash attribute and a positive qty, the file yields the single row with product "vpts" and no
	 * version. Every other case, including any exception, yields null.
	 */
	private static String[][] readZipLicenseEntries(File file) {

		String[][] product = null;

		if (file.exists()) {

			try {

				InputStream in = new FileInputStream(file);
				// The zip stream starts after the first 32 bytes of the file; reading from byte 0
				// would not find the zip entry header this method looks for.
				in.skip(32);
				ZipInputStream zipIn = new ZipInputStream(in);
				try {

					// Only the first zip entry is examined; any later entries in the stream are
					// ignored.
					ZipEntry zip_entry = zipIn.getNextEntry();

					if (zip_entry != null) {

						StringBuffer buffer = new StringBuffer(4096);
						byte[] xml = new byte[1024];
						// The entry is read in 1024-byte chunks until read returns -1; each chunk
						// is decoded with the platform default charset and the whole text is
						// encoded again before it goes to the XML loader.
						int bytes = zipIn.read(xml);
						while (bytes > -1) {
							buffer.append(new String(xml, 0, bytes));
							bytes = zipIn.read(xml);
						}

						byte[] b = buffer.toString().getBytes();
						ByteArrayInputStream bin = new ByteArrayInputStream(b);
						XmlDocumentLoader loader = new XmlDocumentLoader();

						XmlElement e = loader.loadDocument(bin).getRootElement();
						// qty falls back to -1 when absent, so a document without it fails the
						// positive-count test even if the hash attribute is present.
						int floatinglicense_count = e.getIntAttribute("qty", -1);
						// Example: a root with hash set and qty="5" gives the vpts row; qty="0", a
						// missing qty or a missing hash all leave product null.
						if (e.getAttribute("hash", null) != null && floatinglicense_count > 0)
							product = new String[][] { { "vpts", null } };
					}

				}

				catch (Exception x) {
				}

				zipIn.close();
			} catch (Throwable t) {
			}
		}

		return product;
	}

	/**
	 * Decides only from the file name and existence: an existing file named exactly
	 * floatinglicense.keys yields the single row with product "vpfls" and no version, and its
	 * content is never read.
	 */
	private static String[][] readFloatingLicenseEntries(File file) {

		String[][] product = null;

		if (file.exists()) {

			if ("floatinglicense.keys".equals(file.getName()))
				product = new String[][] { { "vpfls", null } };
		}

		return product;
	}

	/**
	 * Holds canonical path strings of files already passed to importLicenseFile; it lives in a
	 * static field, so the record lasts for the class's lifetime and is shared by all callers.
	 */
	private static final Collection importedLicenseFiles = new ArrayList();

	/**
	 * Extracts every entry whose name ends in ".vpl" from an archive file into the license
	 * directory under the next free license<n>.vpl name, then records the file's canonical path so
	 * a second call with the same file does nothing.
	 */
	public static void importLicenseFile(File file) {
		try {
			// If the canonical path cannot be resolved the check is skipped and the import goes
			// ahead, and the path may also fail to be recorded at the end.
			if (importedLicenseFiles.contains(file.getCanonicalPath()))
				return;
		} catch (Exception e) {
		}

		// The destination comes from LicenseDirectory with this fixed name; it is created below
		// only when a ".vpl" entry is actually about to be written.
		File destination_dir = LicenseDirectory.getDirectory(".vplls");

		try {
			// unzip to target dir

			FileInputStream zipIn = new FileInputStream(file);

			try {

				// Like the binary reader, this skips two leading bytes; the rest of the stream is
				// read into an array sized by available(), and the archive is parsed from that
				// array.
				zipIn.skip(2);
				byte[] data = new byte[zipIn.available()];
				zipIn.read(data);
				ArchiveReader zipReader = new ArchiveReader(data);

				for (Iterator iterator = zipReader.entryIterator(); iterator.hasNext();) {

					ArchiveEntry entry = (ArchiveEntry) iterator.next();
					// Entries not ending in ".vpl" are ignored, so an archive holding only other
					// files writes nothing yet is still recorded as imported.
					if (entry.getName().endsWith(".vpl")) {

						// A name is chosen per entry just before its write, and since each write
						// creates that file, the next probe sees it and moves on: two entries
						// become two separate files instead of one overwriting the other.
						String vpl_file = nextLicenseFileName(destination_dir);
						File out_file;

						if (!destination_dir.exists())
							InstallManager.getInstance().mkdirs(destination_dir);

						out_file = new File(destination_dir, vpl_file);

						byte[] bytes = entry.getData();
						// The write goes through InstallManager, the same instance used for
						// directory creation, rather than through a direct stream.
						InstallManager.getInstance().writeBytes(bytes, out_file);
					}
				}
			}

			catch (Exception x) {

				// Errors while reading or writing entries are logged here, and the method then
				// goes on to close the input stream; files written before the failure stay in
				// place.
				Logger.logError("failed on import license key");
				Logger.logErrorException(x);
			}

			zipIn.close();
		} catch (Exception x) {

			// This outer handler covers a failure to open or close the input file; it logs the
			// same message as the inner one.
			Logger.logError("failed on import license key");
			Logger.logErrorException(x);
		}

		try {

			// The path is added after both handlers, so a file whose import failed and was logged
			// is still recorded, and a later call with the same file returns at the check above
			// without retrying.
			importedLicenseFiles.add(file.getCanonicalPath());
		} catch (Exception x) {
		}
	}

	/**
	 * Returns the first license<n>.vpl name that does not exist yet in the directory. If the
	 * directory is missing or is not a directory, it asks InstallManager to create it and returns
	 * license1.vpl without probing.
	 */
	private static String nextLicenseFileName(File destination_dir) {

		if (destination_dir.exists() && destination_dir.isDirectory()) {

			int count = 1;
			String filename = "license" + count + ".vpl";
			// Names are probed with File.exists against the directory, so any existing file or
			// folder with the candidate name makes the loop try another number.
			while (new File(destination_dir, filename).exists())
				filename = "license" + (count++) + ".vpl";
			return filename;
		} else {

			InstallManager.getInstance().mkdirs(destination_dir);
			return "license1.vpl";
		}
	}

	/**
	 * Maps each IDE-specific edition name to the standalone product name with the same edition
	 * tier, and every database product name to the standalone Standard edition name. Any other
	 * value, including null, is returned unchanged.
	 */
	static String normalizeEditionName(String product) {

		// Enterprise

		if ("Smart Development Environment Enterprise Edition for Eclipse".equals(product))
			return "Visual Paradigm for UML Enterprise Edition";
		else if ("Smart Development Environment Enterprise Edition for JBuilder".equals(product))
			return "Visual Paradigm for UML Enterprise Edition";
		else if ("Smart Development Environment Enterprise Edition for NetBeans".equals(product))
			return "Visual Paradigm for UML Enterprise Edition";
		else if ("Smart Development Environment Enterprise Edition for IntelliJ".equals(product))
			return "Visual Paradigm for UML Enterprise Edition";
		else if ("Smart Development Environment Enterprise Edition for JDeveloper".equals(product))
			return "Visual Paradigm for UML Enterprise Edition";
		else if ("Smart Development Environment Enterprise Edition for WebLogic Workshop".equals(product))
			return "Visual Paradigm for UML Enterprise Edition";
		else if ("Smart Development Environment Enterprise Edition for Visual Studio".equals(product))
			return "Visual Paradigm for UML Enterprise Edition";

		else

		// Professional

		if ("Smart Development Environment Professional Edition for Eclipse".equals(product))
			return "Visual Paradigm for UML Professional Edition";
		else if ("Smart Development Environment Professional Edition for JBuilder".equals(product))
			return "Visual Paradigm for UML Professional Edition";
		else if ("Smart Development Environment Professional Edition for NetBeans".equals(product))
			return "Visual Paradigm for UML Professional Edition";
		else if ("Smart Development Environment Professional Edition for IntelliJ".equals(product))
			return "Visual Paradigm for UML Professional Edition";
		else if ("Smart Development Environment Professional Edition for JDeveloper".equals(product))
			return "Visual Paradigm for UML Professional Edition";
		else if ("Smart Development Environment Professional Edition for WebLogic Workshop".equals(product))
			return "Visual Paradigm for UML Professional Edition";
		else if ("Smart Development Environment Professional Edition for Visual Studio".equals(product))
			return "Visual Paradigm for UML Professional Edition";

		else

		// Standard

		if ("Smart Development Environment Standard Edition for Eclipse".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("Smart Development Environment Standard Edition for JBuilder".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("Smart Development Environment Standard Edition for NetBeans".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("Smart Development Environment Standard Edition for IntelliJ".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("Smart Development Environment Standard Edition for JDeveloper".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("Smart Development Environment Standard Edition for WebLogic Workshop".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("Smart Development Environment Standard Edition for Visual Studio".equals(product))
			return "Visual Paradigm for UML Standard Edition";

		else

		// Modeler

		if ("Smart Development Environment Modeler Edition for Eclipse".equals(product))
			return "Visual Paradigm for UML Modeler Edition";
		else if ("Smart Development Environment Modeler Edition for JBuilder".equals(product))
			return "Visual Paradigm for UML Modeler Edition";
		else if ("Smart Development Environment Modeler Edition for NetBeans".equals(product))
			return "Visual Paradigm for UML Modeler Edition";
		else if ("Smart Development Environment Modeler Edition for IntelliJ".equals(product))
			return "Visual Paradigm for UML Modeler Edition";
		else if ("Smart Development Environment Modeler Edition for JDeveloper".equals(product))
			return "Visual Paradigm for UML Modeler Edition";
		else if ("Smart Development Environment Modeler Edition for WebLogic Workshop".equals(product))
			return "Visual Paradigm for UML Modeler Edition";
		else if ("Smart Development Environment Modeler Edition for Visual Studio".equals(product))
			return "Visual Paradigm for UML Modeler Edition";

		else

		// Personal

		if ("Smart Development Environment Personal Edition for Eclipse".equals(product))
			return "Visual Paradigm for UML Personal Edition";
		else if ("Smart Development Environment Personal Edition for JBuilder".equals(product))
			return "Visual Paradigm for UML Personal Edition";
		else if ("Smart Development Environment Personal Edition for NetBeans".equals(product))
			return "Visual Paradigm for UML Personal Edition";
		else if ("Smart Development Environment Personal Edition for IntelliJ".equals(product))
			return "Visual Paradigm for UML Personal Edition";
		else if ("Smart Development Environment Personal Edition for JDeveloper".equals(product))
			return "Visual Paradigm for UML Personal Edition";
		else if ("Smart Development Environment Personal Edition for WebLogic Workshop".equals(product))
			return "Visual Paradigm for UML Personal Edition";
		else if ("Smart Development Environment Personal Edition for Visual Studio".equals(product))
			return "Visual Paradigm for UML Personal Edition";

		else

		// Community

		if ("Smart Development Environment Community Edition for Eclipse".equals(product))
			return "Visual Paradigm for UML Community Edition";
		else if ("Smart Development Environment Community Edition for JBuilder".equals(product))
			return "Visual Paradigm for UML Community Edition";
		else if ("Smart Development Environment Community Edition for NetBeans".equals(product))
			return "Visual Paradigm for UML Community Edition";
		else if ("Smart Development Environment Community Edition for IntelliJ".equals(product))
			return "Visual Paradigm for UML Community Edition";
		else if ("Smart Development Environment Community Edition for JDeveloper".equals(product))
			return "Visual Paradigm for UML Community Edition";
		else if ("Smart Development Environment Community Edition for WebLogic Workshop".equals(product))
			return "Visual Paradigm for UML Community Edition";
		else if ("Smart Development Environment Community Edition for Visual Studio".equals(product))
			return "Visual Paradigm for UML Community Edition";

		else

		// Viewer

		if ("Smart Development Environment Viewer Edition for Eclipse".equals(product))
			return "Visual Paradigm for UML Viewer Edition";
		else if ("Smart Development Environment Viewer Edition for JBuilder".equals(product))
			return "Visual Paradigm for UML Viewer Edition";
		else if ("Smart Development Environment Viewer Edition for NetBeans".equals(product))
			return "Visual Paradigm for UML Viewer Edition";
		else if ("Smart Development Environment Viewer Edition for IntelliJ".equals(product))
			return "Visual Paradigm for UML Viewer Edition";
		else if ("Smart Development Environment Viewer Edition for JDeveloper".equals(product))
			return "Visual Paradigm for UML Viewer Edition";
		else if ("Smart Development Environment Viewer Edition for WebLogic Workshop".equals(product))
			return "Visual Paradigm for UML Viewer Edition";
		else if ("Smart Development Environment Viewer Edition for Visual Studio".equals(product))
			return "Visual Paradigm for UML Viewer Edition";

		else

		// DB Visual Architect

		if ("DB Visual Architect".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect .NET Edition".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Java Edition".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect PHP Edition".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Viewer Edition".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect for Eclipse".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Java Edition for Eclipse".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Viewer Edition for Eclipse".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Professional Edition for JBuilder".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Java Edition for JBuilder".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Viewer Edition for JBuilder".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect for NetBeans".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Java Edition for NetBeans".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Viewer Edition for NetBeans".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect for IntelliJ".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Java Edition for IntelliJ".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Viewer Edition for IntelliJ".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Professional Edition for JDeveloper".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Java Edition for JDeveloper".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Viewer Edition for JDeveloper".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Professional Edition for WebLogic Workshop".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Java Edition for WebLogic Workshop".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Viewer Edition for WebLogic Workshop".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect for Visual Studio".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect .NET Edition for Visual Studio".equals(product))
			return "Visual Paradigm for UML Standard Edition";
		else if ("DB Visual Architect Viewer Edition for Visual Studio".equals(product))
			return "Visual Paradigm for UML Standard Edition";

		// Reached only when no branch above matched, so already-normalized standalone names and
		// unknown names pass through untouched; mapEditionToProduct then maps or rejects them.
		return product;
	}

	/**
	 * Returns the product code for a license product name and writes the matching edition word
	 * into edition[0]; edition must have at least one slot for any recognized name. An unknown or
	 * null name logs an error, returns null and leaves edition[0] as it was.
	 */
	static String mapEditionToProduct(String licenseProductName, String[] edition) {

		String licenseProductCode;

		// Enterprise

		if ("Visual Paradigm for UML Enterprise Edition".equals(licenseProductName)) {

			// Every standalone edition name maps to the same product code, so only edition[0]
			// tells these seven branches apart; normalizing a name first makes an IDE-specific
			// name land here instead of in its per-IDE code group.
			licenseProductCode = "VP-UML";
			edition[0] = "Enterprise";
		}

		// Professional

		else if ("Visual Paradigm for UML Professional Edition".equals(licenseProductName)) {

			licenseProductCode = "VP-UML";
			edition[0] = "Professional";
		}

		// Standard

		else if ("Visual Paradigm for UML Standard Edition".equals(licenseProductName)) {

			licenseProductCode = "VP-UML";
			edition[0] = "Standard";
		}

		// Modeler

		else if ("Visual Paradigm for UML Modeler Edition".equals(licenseProductName)) {

			licenseProductCode = "VP-UML";
			edition[0] = "Modeler";
		}

		// Personal

		else if ("Visual Paradigm for UML Personal Edition".equals(licenseProductName)) {

			licenseProductCode = "VP-UML";
			edition[0] = "Personal";
		}

		// Community

		else if ("Visual Paradigm for UML Community Edition".equals(licenseProductName)) {

			licenseProductCode = "VP-UML";
			edition[0] = "Community";
		}

		// Viewer

		else if ("Visual Paradigm for UML Viewer Edition".equals(licenseProductName)) {

			licenseProductCode = "VP-UML";
			edition[0] = "Viewer";
		}

		else

		// SDE-EC

		// Enterprise

		if ("Smart Development Environment Enterprise Edition for Eclipse".equals(licenseProductName)) {

			// Each IDE group below repeats the same seven edition words under its own code, so the
			// code names the IDE and edition[0] the tier.
			licenseProductCode = "SDE-EC";
			edition[0] = "Enterprise";
		}

		// Professional

		else if ("Smart Development Environment Professional Edition for Eclipse".equals(licenseProductName)) {

			licenseProductCode = "SDE-EC";
			edition[0] = "Professional";
		}

		// Standard

		else if ("Smart Development Environment Standard Edition for Eclipse".equals(licenseProductName)) {

			licenseProductCode = "SDE-EC";
			edition[0] = "Standard";
		}

		// Modeler

		else if ("Smart Development Environment Modeler Edition for Eclipse".equals(licenseProductName)) {

			licenseProductCode = "SDE-EC";
			edition[0] = "Modeler";
		}

		// Personal

		else if ("Smart Development Environment Personal Edition for Eclipse".equals(licenseProductName)) {

			licenseProductCode = "SDE-EC";
			edition[0] = "Personal";
		}

		// Community

		else if ("Smart Development Environment Community Edition for Eclipse".equals(licenseProductName)) {

			licenseProductCode = "SDE-EC";
			edition[0] = "Community";
		}

		// Viewer

		else if ("Smart Development Environment Viewer Edition for Eclipse".equals(licenseProductName)) {

			licenseProductCode = "SDE-EC";
			edition[0] = "Viewer";
		}

		else

		// SDE-JB

		// Enterprise

		if ("Smart Development Environment Enterprise Edition for JBuilder".equals(licenseProductName)) {

			licenseProductCode = "SDE-JB";
			edition[0] = "Enterprise";
		}

		// Professional

		else if ("Smart Development Environment Professional Edition for JBuilder".equals(licenseProductName)) {

			licenseProductCode = "SDE-JB";
			edition[0] = "Professional";
		}

		// Standard

		else if ("Smart Development Environment Standard Edition for JBuilder".equals(licenseProductName)) {

			licenseProductCode = "SDE-JB";
			edition[0] = "Standard";
		}

		// Modeler

		else if ("Smart Development Environment Modeler Edition for JBuilder".equals(licenseProductName)) {

			licenseProductCode = "SDE-JB";
			edition[0] = "Modeler";
		}

		// Personal

		else if ("Smart Development Environment Personal Edition for JBuilder".equals(licenseProductName)) {

			licenseProductCode = "SDE-JB";
			edition[0] = "Personal";
		}

		// Community

		else if ("Smart Development Environment Community Edition for JBuilder".equals(licenseProductName)) {

			licenseProductCode = "SDE-JB";
			edition[0] = "Community";
		}

		// Viewer

		else if ("Smart Development Environment Viewer Edition for JBuilder".equals(licenseProductName)) {

			licenseProductCode = "SDE-JB";
			edition[0] = "Viewer";
		}

		else

		// SDE-NB

		// Enterprise

		if ("Smart Development Environment Enterprise Edition for NetBeans".equals(licenseProductName)) {

			licenseProductCode = "SDE-NB";
			edition[0] = "Enterprise";
		}

		// Professional

		else if ("Smart Development Environment Professional Edition for NetBeans".equals(licenseProductName)) {

			licenseProductCode = "SDE-NB";
			edition[0] = "Professional";
		}

		// Standard

		else if ("Smart Development Environment Standard Edition for NetBeans".equals(licenseProductName)) {

			licenseProductCode = "SDE-NB";
			edition[0] = "Standard";
		}

		// Modeler

		else if ("Smart Development Environment Modeler Edition for NetBeans".equals(licenseProductName)) {

			licenseProductCode = "SDE-NB";
			edition[0] = "Modeler";
		}

		// Personal

		else if ("Smart Development Environment Personal Edition for NetBeans".equals(licenseProductName)) {

			licenseProductCode = "SDE-NB";
			edition[0] = "Personal";
		}

		// Community

		else if ("Smart Development Environment Community Edition for NetBeans".equals(licenseProductName)) {

			licenseProductCode = "SDE-NB";
			edition[0] = "Community";
		}

		// Viewer

		else if ("Smart Development Environment Viewer Edition for NetBeans".equals(licenseProductName)) {

			licenseProductCode = "SDE-NB";
			edition[0] = "Viewer";
		}

		else

		// SDE-IJ

		// Enterprise

		if ("Smart Development Environment Enterprise Edition for IntelliJ".equals(licenseProductName)) {

			licenseProductCode = "SDE-IJ";
			edition[0] = "Enterprise";
		}

		// Professional

		else if ("Smart Development Environment Professional Edition for IntelliJ".equals(licenseProductName)) {

			licenseProductCode = "SDE-IJ";
			edition[0] = "Professional";
		}

		// Standard

		else if ("Smart Development Environment Standard Edition for IntelliJ".equals(licenseProductName)) {

			licenseProductCode = "SDE-IJ";
			edition[0] = "Standard";
		}

		// Modeler

		else if ("Smart Development Environment Modeler Edition for IntelliJ".equals(licenseProductName)) {

			licenseProductCode = "SDE-IJ";
			edition[0] = "Modeler";
		}

		// Personal

		else if ("Smart Development Environment Personal Edition for IntelliJ".equals(licenseProductName)) {

			licenseProductCode = "SDE-IJ";
			edition[0] = "Personal";
		}

		// Community

		else if ("Smart Development Environment Community Edition for IntelliJ".equals(licenseProductName)) {

			licenseProductCode = "SDE-IJ";
			edition[0] = "Community";
		}

		// Viewer

		else if ("Smart Development Environment Viewer Edition for IntelliJ".equals(licenseProductName)) {

			licenseProductCode = "SDE-IJ";
			edition[0] = "Viewer";
		}

		else

		// SDE-JD

		// Enterprise

		if ("Smart Development Environment Enterprise Edition for JDeveloper".equals(licenseProductName)) {

			licenseProductCode = "SDE-JD";
			edition[0] = "Enterprise";
		}

		// Professional

		else if ("Smart Development Environment Professional Edition for JDeveloper".equals(licenseProductName)) {

			licenseProductCode = "SDE-JD";
			edition[0] = "Professional";
		}

		// Standard

		else if ("Smart Development Environment Standard Edition for JDeveloper".equals(licenseProductName)) {

			licenseProductCode = "SDE-JD";
			edition[0] = "Standard";
		}

		// Modeler

		else if ("Smart Development Environment Modeler Edition for JDeveloper".equals(licenseProductName)) {

			licenseProductCode = "SDE-JD";
			edition[0] = "Modeler";
		}

		// Personal

		else if ("Smart Development Environment Personal Edition for JDeveloper".equals(licenseProductName)) {

			licenseProductCode = "SDE-JD";
			edition[0] = "Personal";
		}

		// Community

		else if ("Smart Development Environment Community Edition for JDeveloper".equals(licenseProductName)) {

			licenseProductCode = "SDE-JD";
			edition[0] = "Community";
		}

		// Viewer

		else if ("Smart Development Environment Viewer Edition for JDeveloper".equals(licenseProductName)) {

			licenseProductCode = "SDE-JD";
			edition[0] = "Viewer";
		}

		else

		// SDE-WorkShop

		// Enterprise

		if ("Smart Development Environment Enterprise Edition for WebLogic Workshop".equals(licenseProductName)) {

			licenseProductCode = "SDE-WW";
			edition[0] = "Enterprise";
		}

		// Professional

		else if ("Smart Development Environment Professional Edition for WebLogic Workshop"
				.equals(licenseProductName)) {

			licenseProductCode = "SDE-WW";
			edition[0] = "Professional";
		}

		// Standard

		else if ("Smart Development Environment Standard Edition for WebLogic Workshop".equals(licenseProductName)) {

			licenseProductCode = "SDE-WW";
			edition[0] = "Standard";
		}

		// Modeler

		else if ("Smart Development Environment Modeler Edition for WebLogic Workshop".equals(licenseProductName)) {

			licenseProductCode = "SDE-WW";
			edition[0] = "Modeler";
		}

		// Personal

		else if ("Smart Development Environment Personal Edition for WebLogic Workshop".equals(licenseProductName)) {

			licenseProductCode = "SDE-WW";
			edition[0] = "Personal";
		}

		// Community

		else if ("Smart Development Environment Community Edition for WebLogic Workshop".equals(licenseProductName)) {

			licenseProductCode = "SDE-WW";
			edition[0] = "Community";
		}

		// Viewer

		else if ("Smart Development Environment Viewer Edition for WebLogic Workshop".equals(licenseProductName)) {

			licenseProductCode = "SDE-WW";
			edition[0] = "Viewer";
		}

		else

		// SDE-Visual-Studio

		// Enterprise

		if ("Smart Development Environment Enterprise Edition for Visual Studio".equals(licenseProductName)) {

			licenseProductCode = "SDE-VS";
			edition[0] = "Enterprise";
		}

		// Professional

		else if ("Smart Development Environment Professional Edition for Visual Studio".equals(licenseProductName)) {

			licenseProductCode = "SDE-VS";
			edition[0] = "Professional";
		}

		// Standard

		else if ("Smart Development Environment Standard Edition for Visual Studio".equals(licenseProductName)) {

			licenseProductCode = "SDE-VS";
			edition[0] = "Standard";
		}

		// Modeler

		else if ("Smart Development Environment Modeler Edition for Visual Studio".equals(licenseProductName)) {

			licenseProductCode = "SDE-VS";
			edition[0] = "Modeler";
		}

		// Personal

		else if ("Smart Development Environment Personal Edition for Visual Studio".equals(licenseProductName)) {

			licenseProductCode = "SDE-VS";
			edition[0] = "Personal";
		}

		// Community

		else if ("Smart Development Environment Community Edition for Visual Studio".equals(licenseProductName)) {

			licenseProductCode = "SDE-VS";
			edition[0] = "Community";
		}

		// Viewer

		else if ("Smart Development Environment Viewer Edition for Visual Studio".equals(licenseProductName)) {

			licenseProductCode = "SDE-VS";
			edition[0] = "Viewer";
		}

		else

		// DB Visual Architect

		if ("DB Visual Architect".equals(licenseProductName)) {

			// Database names use edition words that differ from the UML tiers: a name without an
			// edition word maps to Professional, and the others map to Java, .NET, PHP or Viewer.
			licenseProductCode = "DB-VA";
			edition[0] = "Professional";
		}

		else if ("DB Visual Architect .NET Edition".equals(licenseProductName)) {

			licenseProductCode = "DB-VA";
			edition[0] = ".NET";
		}

		else if ("DB Visual Architect Java Edition".equals(licenseProductName)) {

			licenseProductCode = "DB-VA";
			edition[0] = "Java";
		}

		else if ("DB Visual Architect PHP Edition".equals(licenseProductName)) {

			licenseProductCode = "DB-VA";
			edition[0] = "PHP";
		}

		else if ("DB Visual Architect Viewer Edition".equals(licenseProductName)) {

			licenseProductCode = "DB-VA";
			edition[0] = "Viewer";
		}

		else if ("DB Visual Architect for Eclipse".equals(licenseProductName)) {

			licenseProductCode = "DBVA-EC";
			edition[0] = "Professional";
		}

		else if ("DB Visual Architect Java Edition for Eclipse".equals(licenseProductName)) {

			licenseProductCode = "DBVA-EC";
			edition[0] = "Java";
		}

		else if ("DB Visual Architect Viewer Edition for Eclipse".equals(licenseProductName)) {

			licenseProductCode = "DBVA-EC";
			edition[0] = "Viewer";
		}

		else if ("DB Visual Architect Professional Edition for JBuilder".equals(licenseProductName)) {

			licenseProductCode = "DBVA-JB";
			edition[0] = "Professional";
		}

		else if ("DB Visual Architect Java Edition for JBuilder".equals(licenseProductName)) {

			licenseProductCode = "DBVA-JB";
			edition[0] = "Java";
		}

		else if ("DB Visual Architect Viewer Edition for JBuilder".equals(licenseProductName)) {

			licenseProductCode = "DBVA-JB";
			edition[0] = "Viewer";
		}

		else if ("DB Visual Architect for NetBeans".equals(licenseProductName)) {

			licenseProductCode = "DBVA-NB";
			edition[0] = "Professional";
		}

		else if ("DB Visual Architect Java Edition for NetBeans".equals(licenseProductName)) {

			licenseProductCode = "DBVA-NB";
			edition[0] = "Java";
		}

		else if ("DB Visual Architect Viewer Edition for NetBeans".equals(licenseProductName)) {

			licenseProductCode = "DBVA-NB";
			edition[0] = "Viewer";
		}

		else if ("DB Visual Architect for IntelliJ".equals(licenseProductName)) {

			licenseProductCode = "DBVA-IJ";
			edition[0] = "Professional";
		}

		else if ("DB Visual Architect Java Edition for IntelliJ".equals(licenseProductName)) {

			licenseProductCode = "DBVA-IJ";
			edition[0] = "Java";
		}

		else if ("DB Visual Architect Viewer Edition for IntelliJ".equals(licenseProductName)) {

			licenseProductCode = "DBVA-IJ";
			edition[0] = "Viewer";
		}

		else if ("DB Visual Architect Professional Edition for JDeveloper".equals(licenseProductName)) {

			licenseProductCode = "DBVA-JD";
			edition[0] = "Professional";
		}

		else if ("DB Visual Architect Java Edition for JDeveloper".equals(licenseProductName)) {

			licenseProductCode = "DBVA-JD";
			edition[0] = "Java";
		}

		else if ("DB Visual Architect Viewer Edition for JDeveloper".equals(licenseProductName)) {

			licenseProductCode = "DBVA-JD";
			edition[0] = "Viewer";
		}

		else if ("DB Visual Architect Professional Edition for WebLogic Workshop".equals(licenseProductName)) {

			licenseProductCode = "DBVA-WW";
			edition[0] = "Professional";
		}

		else if ("DB Visual Architect Java Edition for WebLogic Workshop".equals(licenseProductName)) {

			licenseProductCode = "DBVA-WW";
			edition[0] = "Java";
		}

		else if ("DB Visual Architect Viewer Edition for WebLogic Workshop".equals(licenseProductName)) {

			licenseProductCode = "DBVA-WW";
			edition[0] = "Viewer";
		}

		else if ("DB Visual Architect for Visual Studio".equals(licenseProductName)) {

			licenseProductCode = "DBVA-VS";
			edition[0] = "Professional";
		}

		else if ("DB Visual Architect .NET Edition for Visual Studio".equals(licenseProductName)) {

			licenseProductCode = "DBVA-VS";
			edition[0] = ".NET";
		}

		else if ("DB Visual Architect Viewer Edition for Visual Studio".equals(licenseProductName)) {

			licenseProductCode = "DBVA-VS";
			edition[0] = "Viewer";
		}

		else

		// Quatevio

		if ("Quatevio Simulacian".equals(licenseProductName)) {

			licenseProductCode = "Quatevio";
			edition[0] = "Simulacian";
		}
		else if ("Quatevio Simulacian".equals(licenseProductName)) {

			licenseProductCode = "Quatevio";
			edition[0] = "Simulacian";
		}
		else if ("Quatevio Animacian".equals(licenseProductName)) {

			licenseProductCode = "Quatevio";
			edition[0] = "Animacian";
		}
		else if ("Quatevio Animacian".equals(licenseProductName)) {

			licenseProductCode = "Quatevio";
			edition[0] = "Animacian";
		}
		else if ("Quatevio Analyst Edition".equals(licenseProductName)) {

			licenseProductCode = "Quatevio";
			edition[0] = "Analyst";
		}
		else if ("Quatevio Analyst Edition".equals(licenseProductName)) {

			licenseProductCode = "Quatevio";
			edition[0] = "Analyst";
		}
		else if ("Quatevio Modeler Edition".equals(licenseProductName)) {

			licenseProductCode = "Quatevio";
			edition[0] = "Modeler";
		}
		else if ("Quatevio Modeler Edition".equals(licenseProductName)) {

			licenseProductCode = "Quatevio";
			edition[0] = "Modeler";
		}
		else if ("Quatevio Viewer Edition".equals(licenseProductName)) {

			licenseProductCode = "Quatevio";
			edition[0] = "Viewer";
		}
		else if ("Quatevio Viewer Edition".equals(licenseProductName)) {

			licenseProductCode = "Quatevio";
			edition[0] = "Viewer";
		}

		else

		// Agilian

		if ("Agilian Enterprise".equals(licenseProductName)) {

			licenseProductCode = "Agilian";
			edition[0] = "Enterprise";
		}

		else if ("Agilian Professional Edition".equals(licenseProductName)) {

			licenseProductCode = "Agilian";
			edition[0] = "Professional";
		}

		else if ("Agilian Standard Edition".equals(licenseProductName)) {

			licenseProductCode = "Agilian";
			edition[0] = "Standard";
		}

		else if ("Agilian Viewer Edition".equals(licenseProductName)) {

			licenseProductCode = "Agilian";
			edition[0] = "Viewer";
		}

		else

		if ("vpts".equals(licenseProductName)) {

			// The "vpts" row made by readZipLicenseEntries resolves here: the code is the name
			// itself and the edition is Professional, so mapEditionToProduct("vpts", ed) returns
			// "vpts" with ed[0] set to "Professional".
			licenseProductCode = licenseProductName;
			edition[0] = "Professional";
		}

		else

		if ("vpfls".equals(licenseProductName)) {

			// The "vpfls" row from readFloatingLicenseEntries maps the same way, to its own name
			// as the code with the Professional edition.
			licenseProductCode = licenseProductName;
			edition[0] = "Professional";
		}

		else {

			// Callers must handle a null code; edition[0] keeps whatever value the caller put
			// there, so it cannot be used to detect this case.
			licenseProductCode = null;
			Logger.logError("unknown product name in license key: " + licenseProductName);
		}

		return licenseProductCode;
	}

	/**
	 * One registry is created when the class loads and is shared by both suite lookups below.
	 */
	private static SuiteRegistry suiteRegistry = new SuiteRegistry();

	/**
	 * Looks the product name up in the suite registry and asks the found product for its name at
	 * the given version; an unknown product logs a warning and gives null.
	 */
	public static String getSuiteProductName(String productName, String version) {
		SuiteProduct suiteProduct = suiteRegistry.findProduct(productName);
		String suiteVersion = null;
		if (suiteProduct != null) {
			suiteVersion = suiteProduct.getProductName(version);
		} else {
			Logger.logWarning("Unknown product on suite version");
		}
		return suiteVersion;
	}

	/**
	 * Same lookup as getSuiteProductName, but returns the found product's version code for the
	 * given version, or null with a warning when the product is not in the registry.
	 */
	public static String getSuiteVersionCode(String productName, String version) {
		SuiteProduct suiteProduct = suiteRegistry.findProduct(productName);
		String suiteVersionCode = null;
		if (suiteProduct != null) {
			suiteVersionCode = suiteProduct.getVersionCode(version);
		} else {
			Logger.logWarning("Unknown product on suite version");
		}
		return suiteVersionCode;
	}
}
