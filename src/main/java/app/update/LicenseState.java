/*
 * Holds three license flags, all false at first, that LicenseMessageListener reads to pick its
 * warning text. The floating-key flag can be set either way; the other two can only be raised and
 * are never cleared on the same object.
 */
package app.update;

class LicenseState {
	private boolean floatingOldVersion = false;
	private boolean noUpgradeEntitlement = false;
	private boolean subscriptionExpired = false;

	public LicenseState() {
	}

	public void setFloatingOldVersion(boolean b) {
		floatingOldVersion = b;
	}

	public void setNoUpgradeEntitlement() {
		noUpgradeEntitlement = true;
	}

	public void setSubscriptionExpired() {
		subscriptionExpired = true;
	}

	public boolean isFloatingOldVersion() {
		return floatingOldVersion;
	}

	public boolean isNoUpgradeEntitlement() {
		return noUpgradeEntitlement;
	}

	public boolean isSubscriptionExpired() {
		return subscriptionExpired;
	}
}
