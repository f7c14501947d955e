package app.installer5;

/**
 * Basic implementation to deploy license server.
 *
 */
public class LicenseServerConfigBasic extends LicenseServerConfig {

  /**
   * Does nothing.
   */
  @Override
  protected void deactivateItem(app.component.Component2 item) {
  }

}
