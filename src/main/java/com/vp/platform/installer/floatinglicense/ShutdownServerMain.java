/*
 * Entry point that runs the LicenseServer main with the -shutdown argument and logs any exception
 * as an error.
 */
package com.vp.platform.installer.floatinglicense;

import app.by.MainLauncher;
import app.jvm.Logger;

public class ShutdownServerMain {

    public static void main(String[] args) {
        try {
            MainLauncher.runMain("LicenseServer", new String[] { "-shutdown" });
        } catch (Exception ex) {
            Logger.logErrorException(ex);
        }
    }

}
