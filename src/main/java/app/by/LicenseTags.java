/*
 * XML element names for the fields of a license key. LicenseEntry2 reads each field from the value
 * attribute of the child with that name.
 */
package app.by;

public class LicenseTags
{
  public static final String keyTypeTag = "KeyType";
  /**
   * Repeated once per license under the document root; every other tag names a child of it.
   */
  public static final String licenseKeyTag = "LicenseKey";
  public static final String emailTag = "EMail";
  public static final String userNameTag = "UserName";
  public static final String serialNumberTag = "SerialNumber";
  public static final String productNameTag = "ProductName";
  public static final String productVersionTag = "ProductVersion";
  public static final String productBuildTag = "ProductBuild";
  public static final String productRegisterDateTag = "ProductRegisterDate";
  public static final String expireDateTag = "ExpireDate";
  public static final String evaluationTag = "Evaluation";
  public static final String machineInfoTag = "MachinelInfo";
  public static final String typeTag = "Type";
  public static final String upgradeSerialTag = "UpgradeSN";
}
