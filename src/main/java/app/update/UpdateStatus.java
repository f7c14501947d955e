package app.update;

/**
 * The result of comparing the local product with the one on the update server (codes 1-8 of UpdatePanel).
 */
class UpdateStatus {
	final int code;
	final boolean upgradeable;
	final String message;
	final String build;

	UpdateStatus(int code, boolean upgradeable, String message, String build) {
		this.code = code;
		this.upgradeable = upgradeable;
		this.message = message;
		this.build = build;
	}
}
