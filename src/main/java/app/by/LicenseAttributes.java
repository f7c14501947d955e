/*
 * Names of the XML attributes on license key elements; LicenseEntry2 reads only valueAttribute.
 */
package app.by;

public class LicenseAttributes
{
  public static final String typeAttribute = "type";
  public static final String keyVersionAttribute = "keyVersion";
  public static final String valueAttribute = "value";
}
