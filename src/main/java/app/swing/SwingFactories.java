/*
 * Public entry point for replacing the collaborators Dialogs uses, since Dialogs' own setters are
 * package-private; null arguments are ignored and a replacement applies to all later Dialogs
 * calls.
 */
package app.swing;

public class SwingFactories {

    public static void setFileChooserFactory(FileChooserFactory fileChooserFactory){
        Dialogs.setFileChooserFactory(fileChooserFactory);
    }

    public static void setColorChooserFactory(ColorChooserFactory colorChooserFactory){
        Dialogs.setColorChooserFactory(colorChooserFactory);
    }

    public static void setDialogHooks(DialogHooks dialogHooks){
        Dialogs.setDialogHooks(dialogHooks);
    }

    public static void setDialogFactory(DialogFactory dialogFactory){
        Dialogs.setDialogFactory(dialogFactory);
    }

}
