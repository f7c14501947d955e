/*
 * Parses an XML document of license keys into LicenseEntry2 objects, one per LicenseKey child of
 * the root, and can drop evaluation keys. Each field comes from a child element named by
 * LicenseTags, whose value attribute holds the data, with a per-field default when the child or
 * attribute is absent. The constructor normalizes the product name and derives the product key and
 * suffix through LicenseKeyManager. Entries also carry a selection flag and compare product
 * versions as dot-separated numbers.
 */
package app.by;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

import app.xml2.XmlDocumentLoader;
import app.xml2.XmlElement;

public class LicenseEntry2
{
  private String email;
  private String userName;
  private String serialNumber;
  private String productName;
  private String productVersion;
  private String productBuild;
  /**
   * Null when the register date child is missing or its value is negative.
   */
  private Date registerDate;
  private String productKey;
  /**
   * Filled through the one-slot array passed to mapEditionToProduct; null if that slot is left
   * untouched.
   */
  private String keySuffix;
  private Date expireDate;
  private boolean evaluation;
  private String machineInfo;
  /**
   * Holds -1 when there is no Type child; 6 and 7 count as special.
   */
  private int type;
  private String upgradeSerial;
  /**
   * Only field changed after construction; false for new entries until setSelected is called.
   */
  private boolean selected;

  public static LicenseEntry2[] parseLicenses(final InputStream stream,
    final boolean skipEvaluations)
  {
    final XmlDocumentLoader loader = new XmlDocumentLoader();
    final XmlElement licenseKeysElement = loader.loadDocument(stream).getRootElement();
    final Iterator licenseKeyElementIterator =
      licenseKeysElement.childIterator(LicenseTags.licenseKeyTag);
    final Collection collection = new ArrayList();
    while (licenseKeyElementIterator.hasNext())
    {
      final XmlElement licenseKeyElement =
        (XmlElement) licenseKeyElementIterator.next();
      // Here a missing Evaluation child counts as evaluation, so such a key is skipped when
      // skipEvaluations is set, while the stored flag below defaults to false for the same key.
      final boolean isEvaluation =
        readBooleanValue(licenseKeyElement, LicenseTags.evaluationTag, true);
      if (isEvaluation && skipEvaluations)
        continue;
      // Arguments follow the constructor's parameter order; missing strings and dates become null
      // and a missing type becomes -1.
      collection.add(new LicenseEntry2(readStringValue(licenseKeyElement, LicenseTags
        .emailTag, null), readStringValue(licenseKeyElement, LicenseTags.userNameTag, null),
        readStringValue(licenseKeyElement, LicenseTags.serialNumberTag, null), readStringValue(
          licenseKeyElement, LicenseTags.productNameTag, null), readStringValue(
          licenseKeyElement, LicenseTags.productVersionTag, null), readStringValue(
          licenseKeyElement, LicenseTags.productBuildTag, null), readDateValue(
          licenseKeyElement, LicenseTags.productRegisterDateTag, null), readDateValue(
          licenseKeyElement, LicenseTags.expireDateTag, null), readBooleanValue(
          licenseKeyElement, LicenseTags.evaluationTag, false), readStringValue(
          licenseKeyElement, LicenseTags.machineInfoTag, null), readIntValue(licenseKeyElement,
          LicenseTags.typeTag, -1), readStringValue(licenseKeyElement, LicenseTags.upgradeSerialTag,
          null)));
    }
    // Entries keep document order; the array is empty when no key is kept.
    final LicenseEntry2[] result = new LicenseEntry2[collection.size()];
    collection.toArray(result);
    return result;
  }
  
  private static String readStringValue(final XmlElement element, final String tag, final String defaultValue)
  {
    // Takes the child at index 0 for the tag; a null lookup falls back to defaultValue.
    final XmlElement valueElement = element.getChild(tag, 0);
    if (valueElement != null)
      return valueElement.getAttribute(LicenseAttributes.valueAttribute, defaultValue);
    return defaultValue;
  }

  private static Date readDateValue(final XmlElement element, final String tag, final Date defaultValue)
  {
    final XmlElement valueElement = element.getChild(tag, 0);
    if (valueElement != null)
    {
      // The value is milliseconds since the epoch as Date(long) takes it; a missing attribute
      // yields -1, and any negative value returns the default, so a negative timestamp is never
      // stored.
      final long m = valueElement.getLongAttribute(LicenseAttributes.valueAttribute, -1L);
      if (m < 0)
        return defaultValue;
      return new Date(m);
    }
    return defaultValue;
  }

  private static boolean readBooleanValue(final XmlElement element, final String tag, final boolean defaultValue)
  {
    final XmlElement valueElement = element.getChild(tag, 0);
    if (valueElement != null)
      return valueElement.getBooleanAttribute(LicenseAttributes.valueAttribute, defaultValue);
    return defaultValue;
  }

  private static int readIntValue(final XmlElement element, final String tag, final int defaultValue)
  {
    final XmlElement valueElement = element.getChild(tag, 0);
    if (valueElement != null)
      return valueElement.getIntAttribute(LicenseAttributes.valueAttribute, defaultValue);
    return defaultValue;
  }

  private LicenseEntry2(String email, final String userName, final String serialNumber,
    String productName, final String productVersion, final String productBuild,
    final Date registerDate, final Date expireDate, final boolean evaluation,
    final String machineInfo, final int type, final String upgradeSerial)
  {
    // Normalization runs before both the field assignment and the product key mapping, so both use
    // the normalized name.
    productName = LicenseKeyManager.normalizeEditionName(productName);
    this.email = email;
    this.userName = userName;
    this.serialNumber = serialNumber;
    this.productName = productName;
    this.productVersion = productVersion;
    this.productBuild = productBuild;
    this.registerDate = registerDate;
    // The one-element array acts as an out parameter: mapEditionToProduct returns the product key
    // and can write the suffix into slot 0.
    final String[] suffixes = new String[1];
    this.productKey = LicenseKeyManager.mapEditionToProduct(productName, suffixes);
    this.keySuffix = suffixes[0];
    this.expireDate = expireDate;
    this.evaluation = evaluation;
    this.machineInfo = machineInfo;
    this.type = type;
    this.upgradeSerial = upgradeSerial;
  }

  public String getEmail()
  {
    return email;
  }

  public String getUserName()
  {
    return userName;
  }

  public String getSerialNumber()
  {
    return serialNumber;
  }

  public String getProductName()
  {
    return productName;
  }

  public String getProductVersion()
  {
    return productVersion;
  }

  public String getProductBuild()
  {
    return productBuild;
  }

  public Date getRegisterDate()
  {
    return registerDate;
  }

  public String getProductKey()
  {
    return productKey;
  }

  public String getKeySuffix()
  {
    return keySuffix;
  }

  public Date getExpireDate()
  {
    return expireDate;
  }

  public boolean isEvaluation()
  {
    return evaluation;
  }

  public String getMachineInfo()
  {
    return machineInfo;
  }

  public int getType()
  {
    return type;
  }

  public String getUpgradeSerial()
  {
    return upgradeSerial;
  }

  /**
   * Only types 6 and 7 qualify; the -1 from a missing Type child does not.
   */
  public boolean isSpecialType()
  {
    return (type == 6) || (type == 7);
  }

  public void setSelected(final boolean newSelected)
  {
    this.selected = newSelected;
  }

  public boolean isSelected()
  {
    return selected;
  }

  /**
   * Checks if this entry is newer than specified entry.
   * 
   * @param otherEntry the other entry to compare to.
   * @return true only if the product version of this entry is newer than that of otherEntry.
   */
  public boolean isNewerThan(final LicenseEntry2 otherEntry)
  {
    // Throws if either version is null or has a non-numeric part, because parseVersion tokenizes
    // and parses both.
    return isVersionNewer(getProductVersion(), otherEntry.getProductVersion());
  }

  /**
   * Checks if the version V1 is newer than V2.
   * 
   * @param v1 a version string in the format n.n.n.n, like 1.0, 1.0.0 etc
   * @param v2 version string to compare with.
   * @return true only if v1 is newer than v2
   */
  public static boolean isVersionNewer(final String v1, final String v2)
  {
    // Compares numerically, part by part. For example, 1.10 against 1.9 compares 10 with 9 and
    // returns true. If v1 has more parts and all shared parts match, it is newer, so 1.0.0 counts
    // as newer than 1.0. Equal versions return false, as does a shorter v1 such as 1.0 against
    // 1.0.0.
    final int[] n1 = parseVersion(v1);
    final int[] n2 = parseVersion(v2);
    final int l1 = n1.length;
    final int l2 = n2.length;
    for (int i = 0; i < l1; i++)
    {
      if (l2 <= i)
        return true;
      if (n1[i] > n2[i])
        return true;
      else if (n1[i] < n2[i])
        return false;
    }
    return false;
  }

  private static int[] parseVersion(final String v)
  {
    // StringTokenizer skips empty segments, so "1..2" parses as {1, 2}. An empty string gives an
    // empty array, which is never newer. A part such as "0b" makes Integer.parseInt throw
    // NumberFormatException.
    final StringTokenizer st = new StringTokenizer(v, ".");
    final int[] result = new int[st.countTokens()];
    for (int i = 0; i < result.length; i++)
      result[i] = Integer.parseInt(st.nextToken());
    return result;
  }

  @Override
  public String toString()
  {
    // Appends the key, suffix and version to Object's class-and-hash text, for example
    // "...(key|null|1.0)" when no suffix was set.
    return super.toString() + " (" + getProductKey() + "|" + getKeySuffix() + "|"
      + getProductVersion() + ")";
  }
}
