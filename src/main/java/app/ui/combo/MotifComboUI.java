/*
 * Motif combo UI that gives AbstractPopupComboBox instances a ListComboPopup and other combo boxes
 * the standard Motif popup.
 */
package app.ui.combo;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;

import javax.swing.plaf.basic.ComboPopup;

public class MotifComboUI extends MotifComboBoxUI {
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
