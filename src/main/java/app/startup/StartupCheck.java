package app.startup;

import java.awt.GraphicsEnvironment;

import app.jvm.Logger;

/**
 * The check an installer program makes before it starts: its wizard needs a graphical display.
 */
public class StartupCheck {

    public static boolean check(String title) {
        if (GraphicsEnvironment.isHeadless()) {
            Logger.logError(title + " needs a graphical display.");
            System.err.println(title + " needs a graphical display.");
            return false;
        }
        return true;
    }
}
