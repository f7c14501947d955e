/*
 * Runs StartServerMain with the stored arguments on whatever thread executes it, logging any
 * exception rather than letting it end that thread.
 */
package com.vp.platform.installer.floatinglicense;

import app.jvm.Logger;

final class ServerStartRunnable implements Runnable {

    final String[] args;

    ServerStartRunnable(String[] args) {
        super();
        this.args = args;
    }

    public void run() {
        try {
            StartServerMain.main(args);
        } catch (Exception ex) {
            Logger.logErrorException(ex);
        }
    }


}
