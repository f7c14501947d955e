/*
 * License key panel for one kind of product request: it supplies its own base address and adds one
 * encoded product parameter for each enabled item. The first call on an empty buffer starts the
 * query with a fixed version parameter. Each later call adds another product parameter, so two
 * items give "?version=…&product=P1&product=P2".
 */
package app.license;

import app.component.Component2;
import app.base.EditionType;

public class BpvaLicenseKeyPanel extends LicenseKeyPanel {
  /*====================================================================
   * Cooperating Methods
   *====================================================================*/
  @Override
  protected String getBaseUrl() {
    return "https://www.vendor.example/key/installbpva.jsp";
  }

  @Override
  protected void appendProductParams(Component2 node, StringBuffer buffer) {
    // An empty buffer means this is the first item, so the query string is opened here.
    if (buffer.length() == 0) {
      buffer.append("?version=");
      buffer.append("11.0");
    }

    buffer.append("&product=");

    String productCode = node.getProductCode();
    String editionCode = node.getState().getLabel();
    // The edition label is encoded on its own first, and then combined with the product code into
    // a single value.
    editionCode = EditionType.encode(editionCode);

    String encodedCode = EditionType.encode(productCode, editionCode);
    buffer.append(encodedCode);
  }
}
