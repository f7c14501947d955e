package platform.installer.update;

/**
 * The product and update information of an installation or an update server
 * (the productinfo and updateInfo elements of the product update xml).
 */
public class ProductInfo {
  private String product;
  private String build;
  private String version;
  private String releaseType;
  private String releaseName;
  private String updateVersion;
  private String updateFileVersion;

  public void setProduct(String product) {
    this.product = product;
  }

  public String getProductName() {
    return product;
  }

  public void setBuild(String build) {
    this.build = build;
  }

  public String getBuild() {
    return build;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getVersion() {
    return version;
  }

  public void setReleaseType(String releaseType) {
    this.releaseType = releaseType;
  }

  public String getReleaseType() {
    return releaseType;
  }

  public void setReleaseName(String releaseName) {
    this.releaseName = releaseName;
  }

  public String getReleaseName() {
    return releaseName;
  }

  public void setUpdateVersion(String updateVersion) {
    this.updateVersion = updateVersion;
  }

  /**
   * The build of the update program (platforminstaller.jar), the updateVersion attribute.
   */
  public String getProgramVersion() {
    return updateVersion;
  }

  public void setUpdateFileVersion(String updateFileVersion) {
    this.updateFileVersion = updateFileVersion;
  }

  public String getUpdateFileVersion() {
    return updateFileVersion;
  }
}
