/*
 * List renderer that passes String values through LanguageManager's translation before default
 * rendering, and leaves any other value unchanged.
 */
package p.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import app.i18n.LanguageManager;

public class LocalizedListCellRenderer extends DefaultListCellRenderer {
  public LocalizedListCellRenderer() {}
  public Component getListCellRendererComponent(JList jList, Object object, int index, boolean isSelected, boolean cellHasFocus) {
    if (object instanceof String) {
      // Only the displayed text is translated; the list model still holds the untranslated key.
      return super.getListCellRendererComponent(jList, LanguageManager.getInstance().translate((String)object), index, isSelected, cellHasFocus);
    }
    else {
      return super.getListCellRendererComponent(jList, object, index, isSelected, cellHasFocus);
    }
  }
}
