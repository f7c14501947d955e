package app.favorites;

import javax.swing.Action;

/**
 * An application-defined button of the file chooser, given as an action.
 */
public interface ExtraButton extends Action {
}
