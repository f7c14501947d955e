package app.license;

/**
 * Applies the configuration a server setup page has collected.
 */
public interface ServerTask {

	/** Returns whether the configuration was written. */
	boolean execute();
}
