/*
 * Metal combo UI that gives AbstractPopupComboBox instances a ListComboPopup and other combo boxes
 * the standard Metal popup.
 */
package app.ui.combo;

import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

public class MetalComboUI extends MetalComboBoxUI {
  @Override
  protected ComboPopup createPopup() {
    if (comboBox instanceof AbstractPopupComboBox) {
      AbstractPopupComboBox acb = (AbstractPopupComboBox) comboBox;
      return new ListComboPopup(acb);
    }
    else {
      return super.createPopup();
    }
  }
}
