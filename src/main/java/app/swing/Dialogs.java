/*
 * Static front end for Swing option panes, file and colour choosers and plain dialogs. Choosers
 * and dialogs come from replaceable factory objects held in static fields, which SwingFactories
 * swaps through the package-private setters. Each option-pane method calls the hooks' beforeShow,
 * shows the pane, passing any parent through resolveParent first, then calls afterShow before
 * returning. afterShow also runs when a HeadlessException is thrown, which is then rethrown; any
 * other exception skips it.
 */
package app.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

public class Dialogs {

    /**
     * Never null: each field starts with a default instance and the setters ignore null, so the
     * delegating methods need no null checks. These static fields are shared by all callers
     * without synchronization.
     */
    private static FileChooserFactory fileChooserFactory = new FileChooserFactory();
    private static ColorChooserFactory colorChooserFactory = new ColorChooserFactory();
    /**
     * The default hooks do nothing and return the parent unchanged.
     */
    private static DialogHooks dialogHooks = new DialogHooks();
    private static DialogFactory dialogFactory = new DialogFactory();

    public static JFileChooser createFileChooser(){
        return fileChooserFactory.createFileChooser();
    }

    public static JFileChooser createFileChooser(File currentDirectory){
        return fileChooserFactory.createFileChooser(currentDirectory);
    }

    public static JFileChooser createFileChooser(String currentDirectoryPath){
        return fileChooserFactory.createFileChooser(currentDirectoryPath);
    }

    public static JFileChooser createFileChooser(FileSystemView fsv){
        return fileChooserFactory.createFileChooser(fsv);
    }

    public static JFileChooser createFileChooser(File currentDirectory, FileSystemView fsv){
        return fileChooserFactory.createFileChooser(currentDirectory, fsv);
    }

    public static JFileChooser createFileChooser(String currentDirectoryPath, FileSystemView fsv){
        return fileChooserFactory.createFileChooser(currentDirectoryPath, fsv);
    }

    public static Color showColorChooser(Component component, String title, Color initialColor){
        return colorChooserFactory.showColorChooser(component, title, initialColor);
    }

    /**
     * Package-private, so outside code reaches it only through SwingFactories; a null argument
     * keeps the current factory.
     */
    static void setFileChooserFactory(FileChooserFactory fcf){
        if (fcf != null){
            fileChooserFactory = fcf;
        }
    }

    static void setColorChooserFactory(ColorChooserFactory ccf){
        if (ccf != null){
            colorChooserFactory = ccf;
        }
    }

    /**
     * Takes effect for every later option pane, whichever caller shows it.
     */
    static void setDialogHooks(DialogHooks dh){
        if (dh != null){
            dialogHooks = dh;
        }
    }

    static void setDialogFactory(DialogFactory df){
        if (df != null){
            dialogFactory = df;
        }
    }

    private static void beforeShow(){
        dialogHooks.beforeShow();
    }

    private static void afterShow(){
        dialogHooks.afterShow();
    }

    /**
     * The hooks may return a different component from the one the caller passed, and that
     * component then owns the pane.
     */
    private static Component resolveParent(Component parent){
        return dialogHooks.resolveParent(parent);
    }



    /**
     * Shows a Yes/No/Cancel confirmation and returns the JOptionPane constant for the button
     * pressed, or CLOSED_OPTION if the window is closed.
     */
    public static int showChoice(Component parent, Object message){
        int r = 0;
        beforeShow();
        try {
            r = JOptionPane.showConfirmDialog(resolveParent(parent), message);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }


    /**
     * optionType picks the button set, such as YES_NO_OPTION.
     */
    public static int showChoice(Component parent, Object message, String title, int optionType){
        int r = 0;
        beforeShow();
        try {
            r = JOptionPane.showConfirmDialog(resolveParent(parent), message, title, optionType);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * Despite the name, this is a confirm dialog like showChoice, with messageType choosing the
     * icon style.
     */
    public static int showOption(Component parent, Object message, String title, int optionType, int messageType){
        int r = 0;
        beforeShow();
        try {
            r = JOptionPane.showConfirmDialog(resolveParent(parent), message, title, optionType, messageType);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * The given icon replaces the one messageType would choose.
     */
    public static int showOption(Component parent, Object message, String title, int optionType, int messageType, Icon icon){
        int r = 0;
        beforeShow();
        try {
            r = JOptionPane.showConfirmDialog(resolveParent(parent), message, title, optionType, messageType, icon);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * Returns the text typed, or null when the user cancels.
     */
    public static String showInput(Component parent, Object message){
        String r = null;
        beforeShow();
        try {
            r = JOptionPane.showInputDialog(resolveParent(parent), message);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * initialValue pre-fills the text field.
     */
    public static String showInput(Component parent, Object message, Object initialValue){
        String r = null;
        beforeShow();
        try {
            r = JOptionPane.showInputDialog(resolveParent(parent), message, initialValue);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * Same text prompt with a caller-set title and message style.
     */
    public static String showInput(Component parent, Object message, String title, int messageType){
        String r = null;
        beforeShow();
        try {
            r = JOptionPane.showInputDialog(resolveParent(parent), message, title, messageType);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * With non-null selectionValues Swing offers a choice among them, usually a combo box or list,
     * and returns the chosen object; with null it falls back to a text field. Returns null on
     * cancel.
     */
    public static Object showOptionInput(Component parent, Object message, String title, int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue){
        Object r = null;
        beforeShow();
        try {
            r = JOptionPane.showInputDialog(resolveParent(parent), message, title, messageType, icon, selectionValues, initialSelectionValue);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * Takes no parent, so resolveParent is skipped and the prompt has no parent component;
     * beforeShow and afterShow still run.
     */
    public static String toText(Object message){
        String r = null;
        beforeShow();
        try {
            r = JOptionPane.showInputDialog(message);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    public static String toText(Object message, Object defaultReturn){
        String r = null;
        beforeShow();
        try {
            r = JOptionPane.showInputDialog(message, defaultReturn);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }


    /**
     * The internal variants show the pane as a JInternalFrame rather than a separate top-level
     * dialog, so the resolved parent decides where it appears.
     */
    public static int showSelection(Component parent, Object message){
        int r = 0;
        beforeShow();
        try {
            r = JOptionPane.showInternalConfirmDialog(resolveParent(parent), message);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * Internal counterpart of the titled showChoice.
     */
    public static int showSelection(Component parent, Object message, String title, int optionType){
        int r = 0;
        beforeShow();
        try {
            r = JOptionPane.showInternalConfirmDialog(resolveParent(parent), message, title, optionType);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * Internal counterpart of the five-argument showOption, again a confirm dialog.
     */
    public static int showInternalOption(Component parent, Object message, String title, int optionType, int messageType){
        int r = 0;
        beforeShow();
        try {
            r = JOptionPane.showInternalConfirmDialog(resolveParent(parent), message, title, optionType, messageType);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    public static int showInternalOption(Component parent, Object message, String title, int optionType, int messageType, Icon icon){
        int r = 0;
        beforeShow();
        try {
            r = JOptionPane.showInternalConfirmDialog(resolveParent(parent), message, title, optionType, messageType, icon);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * Internal text prompt; returns the typed text, or null on cancel.
     */
    public static String showInputText(Component parent, Object message){
        String r = null;
        beforeShow();
        try {
            r = JOptionPane.showInternalInputDialog(resolveParent(parent), message);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * Internal text prompt with a caller-set title and message style.
     */
    public static String showInputText(Component parent, Object message, String title, int messageType){
        String r = null;
        beforeShow();
        try {
            r = JOptionPane.showInternalInputDialog(resolveParent(parent), message, title, messageType);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * Internal counterpart of showOptionInput, with the same selectionValues rules.
     */
    public static Object showOptionInput2(Component parent, Object message, String title, int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue){
        Object r = null;
        beforeShow();
        try {
            r = JOptionPane.showInternalInputDialog(resolveParent(parent), message, title, messageType, icon, selectionValues, initialSelectionValue);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * Information message with Swing's default title; returns only once the user dismisses it,
     * since the pane is modal.
     */
    public static void showMessage(Component parent, Object message){
        beforeShow();
        try {
            JOptionPane.showMessageDialog(resolveParent(parent), message);
            afterShow();
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    public static void showMessage(Component parent, Object message, String title, int messageType){
        beforeShow();
        try {
            JOptionPane.showMessageDialog(resolveParent(parent), message, title, messageType);
            afterShow();
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * The icon overrides the one messageType would pick.
     */
    public static void showIconMessage(Component parent, Object message, String title, int messageType, Icon icon){
        beforeShow();
        try {
            JOptionPane.showMessageDialog(resolveParent(parent), message, title, messageType, icon);
            afterShow();
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }



    /**
     * options holds custom button values, and the result is the index of the chosen one, or
     * CLOSED_OPTION (-1) when the window is closed; with null options the buttons come from
     * optionType and the result is a standard constant.
     */
    public static int showOption(
            Component parentComponent,
            Object message,
            String title,
            int optionType,
            int messageType,
            Icon icon,
            Object[] options,
            Object initialValue){
        int r = 0;
        beforeShow();
        try {
            r = JOptionPane.showOptionDialog(resolveParent(parentComponent), message, title, optionType, messageType, icon, options, initialValue);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * Shows the same plain information message as showMessage; no warning type is applied.
     */
    public static void showWarning(Component parent, Object message){
        beforeShow();
        try {
            JOptionPane.showMessageDialog(resolveParent(parent), message);
            afterShow();
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }

    /**
     * Looks like a warning only when the caller passes JOptionPane.WARNING_MESSAGE as messageType.
     */
    public static void showWarning(Component parent, Object message, String title, int messageType){
        beforeShow();
        try {
            JOptionPane.showMessageDialog(resolveParent(parent), message, title, messageType);
            afterShow();
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }


    /**
     * Internal-frame version of showIconMessage.
     */
    public static void showIconMessage2(Component parent, Object message, String title, int messageType, Icon icon){
        beforeShow();
        try {
            JOptionPane.showInternalMessageDialog(resolveParent(parent), message, title, messageType, icon);
            afterShow();
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }


    /**
     * Internal-frame counterpart of the custom-options showOption, with the same index result.
     */
    public static int showInternalOption(
            Component parentComponent,
            Object message,
            String title,
            int optionType,
            int messageType,
            Icon icon,
            Object[] options,
            Object initialValue){
        int r = 0;
        beforeShow();
        try {
            r = JOptionPane.showInternalOptionDialog(resolveParent(parentComponent), message, title, optionType, messageType, icon, options, initialValue);
            afterShow();
            return r;
        }
        catch (HeadlessException e){
            afterShow();
            throw e;
        }
    }


    /**
     * Uses the factory's no-argument overload, which by default gives a non-modal dialog with no
     * owner.
     */
    public static JDialog createDialog(){
        return dialogFactory.createDialog();
    }

    /**
     * Calls the factory's (Dialog, boolean) overload, not createDialog(Dialog), so a DialogFactory
     * subclass must override that overload for this call to reach it.
     */
    public static JDialog createDialog(Dialog owner){
        return dialogFactory.createDialog(owner, false);
    }

    /**
     * The String cast selects the factory's three-argument overload, so this call and the
     * title-only version both land in createDialog(Dialog, String, boolean).
     */
    public static JDialog createDialog(Dialog owner, boolean modal){
        return dialogFactory.createDialog(owner, (String)null, modal);
    }

    public static JDialog createDialog(Dialog owner, String title){
        return dialogFactory.createDialog(owner, title, false);
    }

    public static JDialog createDialog(Dialog owner, String title, boolean modal){
        return dialogFactory.createDialog(owner, title, modal);
    }

    /**
     * Direct pass-through; gc picks the screen device the dialog appears on.
     */
    public static JDialog createDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc){
        return dialogFactory.createDialog(owner, title, modal, gc);
    }

    /**
     * The Frame-owner forms mirror the Dialog ones: the factory's createDialog(Frame) and
     * createDialog(Frame, String) overloads are never called from here.
     */
    public static JDialog createDialog(Frame owner){
        return dialogFactory.createDialog(owner, false);
    }

    public static JDialog createDialog(Frame owner, boolean modal){
        return dialogFactory.createDialog(owner, (String)null, modal);
    }

    public static JDialog createDialog(Frame owner, String title){
        return dialogFactory.createDialog(owner, title, false);
    }

    public static JDialog createDialog(Frame owner, String title, boolean modal){
        return dialogFactory.createDialog(owner, title, modal);
    }

    public static JDialog createDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc){
        return dialogFactory.createDialog(owner, title, modal, gc);
    }

}
