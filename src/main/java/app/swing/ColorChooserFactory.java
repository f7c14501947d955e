/*
 * Opens the standard Swing colour chooser dialog and returns the picked colour, or null when the
 * user cancels.
 */
package app.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JColorChooser;

public class ColorChooserFactory {

    public ColorChooserFactory(){
    }

    public Color showColorChooser(Component component, String title, Color initialColor){
        return JColorChooser.showDialog(component, title, initialColor);
    }


}
