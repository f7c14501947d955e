/*
 * Entry point that launches the main of v.RF with no arguments and logs any exception as an error.
 */
package com.vp.platform.installer.floatinglicense;

import app.by.MainLauncher;
import app.jvm.Logger;

public class ServerControlPanelMain {

    public static void main(String[] args) {
        try {
            MainLauncher.runMain("v.RF", new String[0]);
        } catch (Exception ex) {
            Logger.logErrorException(ex);
        }
    }

}
