/*
 * Two constants that LicenseOptionsPanel.fromCodes builds from integer arrays when the interface
 * is initialized.
 */
package app.update;

interface LookupKeys {
	String lookupName = LicenseOptionsPanel.fromCodes(new int[] { 103, 100, 94, 96, 105, 110, 96 });
	String lookupPath = LicenseOptionsPanel.fromCodes(new int[] { 41, 113, 107, 103 });
}
