package app.toolbar;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * Creates plain Swing buttons and toggle buttons.
 *
 */
public class ButtonFactory2
    implements ButtonFactory {
    /**
     * Default button.
     *
     * @return A button with no text, no icon.
     */
    public JButton createButton () {
        // Each call returns a new button that belongs to the caller. A Swing component can sit in
        // only one container at a time.
        JButton button = new JButton ();
        return button;
    }

    /**
     * Create a button representing a toolbar action.
     *
     * @param action Action for the button to implement.
     * @return A button.
     */
    public JButton createButtonForAction (Action action) {
        // The button takes its text, icon, tooltip and enabled state from the action and follows
        // later changes to it. A click runs the action.
        JButton button = new JButton (action);
        return button;
    }

    /**
     * Create a button for a stand-alone icon.
     *
     * @param icon Icon for the button.
     * @return A button with the icon and no text.
     */
    public JButton createButtonForIcon (Icon icon) {
        JButton button = new JButton (icon);
        return button;
    }

    /**
     * Create a button with text.
     *
     * @param name Button name, or null for none.
     * @return A button with text but no icon.
     */
    public JButton createButtonNamed (String name) {
        // A null name gives a button with no text, the same as createButton.
        JButton button = new JButton (name);
        return button;
    }

    /**
     * Create a button with text and icon.
     *
     * @param name Button name.
     * @param icon Icon for the button.
     * @return A button with the icon and text, if any.
     */
    public JButton createButtonWithIcon (String name, Icon icon) {
        JButton button = new JButton (name, icon);
        return button;
    }

    /**
     * Default toggle button.
     *
     * @return A button with no text, no icon.
     */
    public JToggleButton createToggleButton () {
        JToggleButton b = new JToggleButton ();
        return b;
    }

    /**
     * Create a toggle representing a toolbar action.
     *
     * @param action action for the button to implement.
     * @return a button.
     */
    public JToggleButton createToggleButtonForAction (Action action) {
        JToggleButton b = new JToggleButton (action);
        return b;
    }

    /**
     * Create a toggle button for a stand-alone icon, with rollover
     * disabled.
     *
     * @param icon icon for the button.
     * @return A button with the icon and no text.
     */
    public JToggleButton createToggleButtonForIcon (Icon icon) {
        JToggleButton b = new JToggleButton (icon);
        // Only this factory method turns rollover off. Other toggles keep the look and feel
        // default, so a rollover icon set on this one is never shown.
        b.setRolloverEnabled (false);
        return b;
    }

    /**
     * Create a toggle for a stand-alone icon.
     *
     * @param icon icon for the button.
     * @param selected Set selection state
     * @return A button with the icon and no text.
     */
    public JToggleButton createToggleButtonForIconState (Icon icon, boolean selected) {
        // The selected flag sets only the starting state. The button still flips state on each
        // click.
        JToggleButton b = new JToggleButton (icon, selected);
        return b;
    }

    /**
     * Create a toggle button with text.
     *
     * @param name button name, or null for none.
     * @return A button with text but no icon.
     */
    public JToggleButton createToggleButtonNamed (String name) {
        JToggleButton b = new JToggleButton (name);

        return b;
    }

    /**
     * Create a toggle button with text.
     *
     * @param name button name, or null for none.
     * @param selected Set selection state
     * @return A button with text but no icon.
     */
    public JToggleButton createToggleButtonNamedState (String name, boolean selected) {
        JToggleButton b = new JToggleButton (name, selected);

        return b;
    }

    /**
     * Create a toggle button with text and icon.
     *
     * @param name button name.
     * @param icon icon for the button.
     * @return A button with the icon and text, if any.
     */
    public JToggleButton createToggleButtonNamedWithIcon (String name, Icon icon) {
        // Either argument may be null. The button then has only the other one.
        JToggleButton b = new JToggleButton (name, icon);

        return b;
    }

    /**
     * Create a toggle button with text and icon.
     *
     * @param name button name.
     * @param icon icon for the button.
     * @param selected Set selection state
     * @return A button with the icon and text, if any.
     */
    public JToggleButton createToggleButtonNamedWithIconState (String name,
                                                               Icon icon, 
                                                               boolean selected) {
        JToggleButton b = new JToggleButton (name, icon, selected);
        return b;
    }
}
