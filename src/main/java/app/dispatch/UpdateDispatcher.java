package app.dispatch;

import java.util.Properties;

/**
 * The pending auto update saved by app.state.UpdateDispatcher (autoupdate.properties of the installation).
 */
public class UpdateDispatcher {

	/** The source of the pending update; not available when there is none. */
	public static UpdateRecord getPending() {
		Properties p = app.state.UpdateDispatcher.readState();
		boolean local = Boolean.parseBoolean(p.getProperty("local"));
		String server = p.getProperty("server");
		return new UpdateRecord(server != null, local ? null : server, local ? server : null);
	}

	/** The pending update has been applied: forgets it. */
	public static void dispatch() {
		app.state.UpdateDispatcher.clearState();
	}

	private UpdateDispatcher() {
	}
}
