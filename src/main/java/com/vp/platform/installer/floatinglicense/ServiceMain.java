/*
 * Service entry point that starts the server on a new thread and then returns; file logging is
 * turned on only when a file named installer.debug exists in the system temp directory, or in the
 * current directory when that property is unset.
 */
package com.vp.platform.installer.floatinglicense;

import java.io.File;

import app.installer.FileLogger;
import app.jvm.Logger;

public class ServiceMain {

    public static void main(String[] args) {
        String tempPath = System.getProperty("java.io.tmpdir", ".");
        if (new File(tempPath, "installer.debug").exists()) {
            FileLogger.openLog("license_server_service", ".log");
        }
        try {
            Thread t = new Thread(new ServerStartRunnable(args));
            t.start();
        } catch (Exception ex) {
            Logger.logErrorException(ex);
        }
    }

}
