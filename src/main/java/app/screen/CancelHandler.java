package app.screen;

/**
 * Asks the user to confirm cancelling the wizard on the given screen.
 */
public abstract class CancelHandler {

    public abstract boolean confirmCancel(Screen screen);
}
