/*
 * Callbacks that DialogListenerRegistry invokes when dialog windows are shown, hidden or closed.
 */
package app.db;

public interface DialogGlobalListener {
	
	/**
	 * Notifies about showing dialog 
	 */
	public void shown(DialogWindow aWindow);
	
	public void hidden(DialogWindow aWindow);
	
	public void closed(DialogWindow aWindow);    
}
