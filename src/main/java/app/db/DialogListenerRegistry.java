/*
 * Holds a single static DialogGlobalListener and forwards dialog shown, hidden and closed
 * notifications to it, doing nothing while none is set.
 */
package app.db;

import app.jvm.Logger;

public final class DialogListenerRegistry {
	private static DialogGlobalListener listener;
    
	private DialogListenerRegistry()
    {
    }
	
    public static void setListener(final DialogGlobalListener aListener)
    {
    	// Replacing one listener with another logs a warning but still replaces it; passing null
    	// clears it without a warning.
    	if (listener != null && aListener != null) {
    		Logger.logWarning("Current UIDialogGlobalListener is not null");
    	}
    	listener = aListener;
    }
    
    
    static void notifyShown(DialogWindow aWindow) {    	
    	if (listener!=null) {
    		listener.shown(aWindow);
    	}
    }
    
    static void notifyHidden(DialogWindow aWindow) {
    	if (listener!=null) {
    		listener.hidden(aWindow);
    	}
    }
    
    static void notifyClosed(DialogWindow aWindow) {
    	if (listener!=null) {
    		listener.closed(aWindow);
    	}
    }
    

}
