/*
 * Entry point that runs the LicenseServer main with an empty argument list and logs any exception
 * as an error.
 */
package com.vp.platform.installer.floatinglicense;

import app.by.MainLauncher;
import app.jvm.Logger;

public class StartServerMain {

    public static void main(String[] args) {
        try {
            MainLauncher.runMain("LicenseServer", new String[0]);
        } catch (Exception ex) {
            Logger.logErrorException(ex);
        }
    }

}
