/*
 * Builds StandardDialog instances whose owner is worked out from any component: a Frame or null
 * gives a frame-owned dialog, a Dialog gives a dialog-owned one, and any other component is
 * replaced by its root container and resolved again. Each overload passes its other arguments
 * (modality, mode or title) unchanged to the matching StandardDialog constructor. StandardDialog's
 * static helpers reach these methods through a replaceable shared instance.
 */
package app.db;

import java.awt.Component;

import javax.swing.SwingUtilities;

public class DialogFactory {
  public StandardDialog create(){
    return new StandardDialog();
  }
  public StandardDialog create(Component owner, boolean modal, int mode) {
    StandardDialog dialog = null;
    // Null is grouped with Frame because casting null to Frame is legal and yields a dialog with
    // no owner.
    if (owner instanceof java.awt.Frame || owner == null) {
      dialog = new StandardDialog((java.awt.Frame) owner, modal, mode);;
    }
    else if (owner instanceof java.awt.Dialog) {
      dialog = new StandardDialog((java.awt.Dialog) owner, modal, mode);
    }
    else if(owner != null && owner.getParent() != null){
      // Example: a text field inside a JFrame has a parent, so its root JFrame is passed back in
      // and the first branch builds the dialog.
      Component window = SwingUtilities.getRoot(owner);
      return create(window, modal, mode);
    }
    // Stays null when the owner is a component with no parent that is neither a Frame nor a
    // Dialog.
    return dialog;
  }

  public StandardDialog create(Component owner, boolean modal) {
    StandardDialog dialog = null;
    if (owner instanceof java.awt.Frame || owner == null) {
      dialog = new StandardDialog((java.awt.Frame) owner, modal);;
    }
    else if (owner instanceof java.awt.Dialog) {
      dialog = new StandardDialog((java.awt.Dialog) owner, modal);
    }
    else if(owner.getParent() != null){
      Component window = SwingUtilities.getRoot(owner);
      dialog = create(window, modal);
    }
    return dialog;
  }

  public StandardDialog create(Component owner, int mode) {
      StandardDialog dialog = null;
      if (owner instanceof java.awt.Frame || owner == null) {
        dialog = new StandardDialog((java.awt.Frame) owner, mode);;
      }
      else if (owner instanceof java.awt.Dialog) {
        dialog = new StandardDialog((java.awt.Dialog) owner, mode);
      }
      else if(owner.getParent() != null){
        Component window = SwingUtilities.getRoot(owner);
        return create(window, mode);
      }
      return dialog;
    }

  public StandardDialog create(Component owner, String name) {
      StandardDialog dialog = null;
      if (owner instanceof java.awt.Frame || owner == null) {
        dialog = new StandardDialog((java.awt.Frame) owner, name);;
      }
      else if (owner instanceof java.awt.Dialog) {
        dialog = new StandardDialog((java.awt.Dialog) owner, name);
      }
      else if(owner.getParent() != null){
        Component window = SwingUtilities.getRoot(owner);
        return create(window, name);
      }
      return dialog;
    }

  public StandardDialog create(int mode){
    return new StandardDialog(mode);
  }
}
