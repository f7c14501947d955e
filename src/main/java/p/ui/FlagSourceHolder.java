/*
 * Shares one process-wide FlagSource through a lazily created singleton that forwards both flag
 * queries to a static delegate; until setDelegate supplies a non-null delegate, both flags read
 * false.
 */
package p.ui;

public class FlagSourceHolder
		implements FlagSource {

	/**
	 * Static, so replacing the delegate changes the answers of the existing holder at once.
	 */
	private static FlagSource delegate;
	private static FlagSourceHolder instance;

	public static void setDelegate(FlagSource delegate) {
		FlagSourceHolder.delegate = delegate;
	}
	
	private static FlagSource getDelegate() {
		return delegate;
	}
	
	public static FlagSourceHolder getInstance() {
		if (instance == null) {
			instance = new FlagSourceHolder();
		}
		return instance;
	}

	private FlagSourceHolder() {
		// hide constructor for singleton
	}

	public boolean isAvailable() {
		FlagSource delegate = getDelegate();
		if (delegate != null) {
			return delegate.isAvailable();
		}
		return false;
	}

	public boolean isActive() {
		FlagSource delegate = getDelegate();
		if (delegate != null) {
			return delegate.isActive();
		}
		return false;
	}
}
