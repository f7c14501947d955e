/*
 * Shutdown-hook thread that writes the recorded words of its manager when the JVM exits.
 */
package app.i18n;

class ShutdownSaver extends Thread {

    private final LanguageManager owner;

    ShutdownSaver(LanguageManager owner) {
        this.owner = owner;
    }

    public void run() {
        LanguageManager.saveAtShutdown(owner);
    }
}
