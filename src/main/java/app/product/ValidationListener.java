/*
 * Relays the forked validation run's output and error lines to the logger, prefixing errors and
 * non-empty output lines; empty output passes unprefixed.
 */
package app.product;

import app.exec.ExecutionContext;
import app.jvm.Logger;

final class ValidationListener implements ExecutionContext {
    public void onOutput(String message) {
        if (message == null || message.length() == 0) {
            Logger.logInfo(message);
        } else {
            Logger.logInfo("[validate- in] " + message);
        }
    }

    public void onError(String error) {
        Logger.logError("[validate-err] " + error);
    }
}
