/*
 * Wraps a Swing JColorChooser in a dialog panel with Reset on the left and OK and Cancel on the
 * right. The shorter constructors all end in the four-argument one, which seeds the chooser and
 * the remembered color and passes the title, modality and button options to BaseDialog. OK stores
 * the chooser's color as the selection with status 0, Cancel sets it to null with status 2, and
 * both close the dialog. Reset moves the chooser back to the remembered color, which is the
 * initial color or whatever setSelectedColor or OK last stored.
 */
package app.colorchooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

import app.db.BaseDialog;
import p.ui.LookAndFeelSetup;

/**
 * Small front end for the JColorChooser component that adds a reset
 * button.
 */
public class ColorChooserDialog extends BaseDialog {

    public ColorChooserDialog() {
        this("Select Color", null, true, 4);
    }

    public ColorChooserDialog(Color color) {
        this("Select Color", color, true, 4);
    }
    
    public ColorChooserDialog(String title) {
        this(title, null, true, 4);
    }
    
    public ColorChooserDialog(String title, Color initialColor) {
        this(title, initialColor, true, 4);
    }
    
    public ColorChooserDialog(String title, Color initialColor, boolean modal) {
        this(title, initialColor, modal, 4);
    }
    
    
    public ColorChooserDialog(String title, Color initialColor, boolean modal, int buttons) {
        super();
        // The chooser must exist before setSelectedColor, which writes to it.
        chooser = new JColorChooser(Color.WHITE);
        // A null initial color becomes white.
        setSelectedColor(initialColor);
        setLayout(new BorderLayout());
        add("Center", chooser);
        add("South", createBottomPanel());
        setDialogTitle(title);
        setDialogModal(modal);
        setButtonOptions(buttons);
    }

    private Component createBottomPanel() {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(8,0,0,0));
        panel.setLayout(new BorderLayout());
        panel.add("West",createResetPanel());
        panel.add("Center",createButtonPanel());
        return panel;
    }

    private Component createButtonPanel() {
        JPanel panel = new JPanel();
        panel.setLayout (new FlowLayout(FlowLayout.RIGHT, 6, 0));
        // The negative right inset cancels the 6-pixel gap FlowLayout leaves after the last
        // button, so Cancel sits flush with the panel edge.
        panel.setBorder(BorderFactory.createEmptyBorder(0,0,0,-6));
        JButton ok = new JButton("OK");
        ok.setMnemonic('o');
        ok.addActionListener(new OkListener(this));
        JButton cancel = new JButton("Cancel");
        cancel.setMnemonic('c');
        cancel.addActionListener(new CancelListener(this));
        setButtonSize(ok);
        setButtonSize(cancel);
        setDefaultButton(ok);
        setCancelButton(cancel);
        panel.add(ok);
        panel.add(cancel);
        return panel;
    }

    private void setButtonSize(JButton b) {
        // Widens each button to 75 pixels while keeping the height its look and feel chose.
        b.setPreferredSize(new Dimension(75,b.getPreferredSize().height));
    }

    private Component createResetPanel() {

        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
        JButton button = new JButton("Reset");
        button.setMnemonic('r');
        button.addActionListener(new ResetListener(this));
        setButtonSize(button);
        panel.add(button);
        return panel;

    }

    /**
     * Reverts the color to that which was specified at from selectedColor.
     */
    final void revertColor() {
        // Only the chooser changes; selectedColor stays as it was, so a later Cancel still reports
        // null.
        chooser.setColor(selectedColor);
    }

    /**
     * OK the colors and set the selected color for querying.
     */
    final void confirmColor() {
        // Status 0 marks OK; ColorButtonAction checks for it.
        setStatus(0);
        selectedColor = chooser.getColor();
        closeDialog();
    }

    /**
     * Queries for the selected color, if any.
     * @return Color Selected color, null if canceled.
     */
    public Color getSelectedColor() {
        return selectedColor;
    }

    /**
     * Cancel.
     */
    final void cancelColor() {
        // Status 2 marks Cancel; getSelectedColor then returns null.
        setStatus(2);
        selectedColor = null;
        closeDialog();
    }

    /**
     * chooser is created once in the constructor; selectedColor is the color Reset returns to and,
     * after OK or Cancel, the result getSelectedColor reports.
     */
    private JColorChooser chooser = null;
    private Color selectedColor = null;

    /*
     * Sets the color this chooser will be showing.
     */
    public void setSelectedColor(Color c) {
        // null maps to white, and the chooser is only moved when the color differs from the stored
        // one; e.g. setting red twice touches the chooser once, so passing the stored color again
        // does not undo the user's edits.
        Color tmpc = (c == null) ? Color.WHITE : c;
        if (!tmpc.equals(selectedColor)) {
            chooser.setColor(tmpc);
            selectedColor = tmpc;
        }
    }

    /**
     * Test harness
     * @param args The command line arguments.
     */
    public static void main(String[] args) {
        // Opens a frame with one button that shows this dialog through ColorButtonAction.
        LookAndFeelSetup.install();
        JFrame f = new JFrame();
        f.setSize(400,400);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        final JButton button = new JButton("Show");
        button.addActionListener(new ColorButtonAction(f, button));
        f.getContentPane().add(button);
        f.setVisible(true);
    }

}
