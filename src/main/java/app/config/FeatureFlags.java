package app.config;

import app.jvm.SystemExec;

/**
 * Switches for features that depend on the platform.
 */
public class FeatureFlags {
	/** Eclipse integrations are not supported on Mac OS X unless forced with -Declipse.forced=true. */
	public static boolean eclipseSupported = !SystemExec.isMacOsX() || Boolean.getBoolean("eclipse.forced");

	private FeatureFlags() {
	}
}
