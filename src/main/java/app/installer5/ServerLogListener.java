/*
 * Execution observer that sends both output and error lines of a launched process to the info log
 * with an "rr: " prefix.
 */
package app.installer5;

import app.exec.ExecutionContext;
import app.jvm.Logger;

class ServerLogListener implements ExecutionContext {
    final TeamworkServerSetup owner;

    ServerLogListener(final TeamworkServerSetup owner) {
        super();
        this.owner = owner;
    }

    public void onOutput(String message) {
        Logger.logInfo("rr: " + message);
    }

    public void onError(String message) {
        Logger.logInfo("rr: " + message);
    }
}
