/*
 * Stand-in for the JDK's Windows-only com.sun.java.swing.plaf.windows.WindowsComboBoxUI,
 * which the Linux JDK lacks: the plain basic combo box UI, so that
 * app.ui.combo.WindowsComboUI (overriding createPopup) and the instanceof test in
 * AbstractPopupComboBox compile unchanged.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class WindowsComboBoxUI extends BasicComboBoxUI {
}
