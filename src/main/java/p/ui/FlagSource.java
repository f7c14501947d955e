package p.ui;

/** This interface can be used for sharing simple boolean flags
	in a generic way, for example between a client implementation
	and a holder implementation.
*/
public interface FlagSource {
	/** Returns true if this instance is available.
	*/
	public boolean isAvailable();
	
	/** Returns true if this instance is active.
	*/
	public boolean isActive();
}
