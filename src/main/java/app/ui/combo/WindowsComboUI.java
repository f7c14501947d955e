/*
 * Windows combo UI that gives AbstractPopupComboBox instances a ListComboPopup and other combo
 * boxes the standard Windows popup.
 */
package app.ui.combo;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import javax.swing.plaf.basic.ComboPopup;

public class WindowsComboUI extends WindowsComboBoxUI {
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
