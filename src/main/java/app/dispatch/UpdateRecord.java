package app.dispatch;

/**
 * The update source of a pending auto update: a server URL (primary) or a local folder (secondary).
 */
public class UpdateRecord {
	private final boolean available;
	private final String primaryUrl;
	private final String secondaryUrl;

	UpdateRecord(boolean available, String primaryUrl, String secondaryUrl) {
		this.available = available;
		this.primaryUrl = primaryUrl;
		this.secondaryUrl = secondaryUrl;
	}

	public boolean isAvailable() {
		return available;
	}

	public String getPrimaryUrl() {
		return primaryUrl;
	}

	public String getSecondaryUrl() {
		return secondaryUrl;
	}
}
