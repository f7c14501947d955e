/*
 * Creates modal or non-modal JDialogs for each owner, title and screen combination JDialog
 * supports; Dialogs forwards its createDialog calls to one replaceable instance.
 */
package app.swing;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;

import javax.swing.JDialog;

public class DialogFactory {

    public DialogFactory(){
    }

    public JDialog createDialog(){
        // The Frame cast selects the Frame constructor, which a bare null would leave ambiguous; a
        // null owner makes Swing use its shared hidden owner frame.
        return new JDialog((Frame)null, false);
    }

    public JDialog createDialog(Dialog owner){
        return new JDialog(owner, false);
    }

    public JDialog createDialog(Dialog owner, boolean modal){
        // The String cast picks the owner, title, modal constructor, giving an untitled dialog.
        return new JDialog(owner, (String)null, modal);
    }

    public JDialog createDialog(Dialog owner, String title){
        return new JDialog(owner, title, false);
    }

    public JDialog createDialog(Dialog owner, String title, boolean modal){
        return new JDialog(owner, title, modal);
    }

    public JDialog createDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc){
        return new JDialog(owner, title, modal, gc);
    }

    public JDialog createDialog(Frame owner){
        return new JDialog(owner, false);
    }

    public JDialog createDialog(Frame owner, boolean modal){
        return new JDialog(owner, (String)null, modal);
    }

    public JDialog createDialog(Frame owner, String title){
        return new JDialog(owner, title, false);
    }

    public JDialog createDialog(Frame owner, String title, boolean modal){
        return new JDialog(owner, title, modal);
    }

    public JDialog createDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc){
        return new JDialog(owner, title, modal, gc);
    }

}
