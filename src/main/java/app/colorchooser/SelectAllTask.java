/*
 * Selects all text in a field on the event thread, so typing after focus replaces the old value.
 */
package app.colorchooser;

import javax.swing.text.JTextComponent;

class SelectAllTask implements Runnable {
    final ColorChooserPanel chooser;
    private JTextComponent textField;

    public SelectAllTask(ColorChooserPanel chooser, JTextComponent textField) {
        this.chooser = chooser;
        this.textField = textField;
    }

    public void run() {
        textField.selectAll();
    }
}
