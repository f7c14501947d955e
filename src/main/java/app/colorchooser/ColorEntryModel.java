/*
 * A mutable collection of ColorEntry objects; entries are found by their value object for
 * relabelling and removal.
 */
package app.colorchooser;

import java.awt.Color;

	public interface ColorEntryModel {
		
		ColorEntry[] getEntries();
		
		void setEntryLabel(Object value, String label);
		
		void removeEntry(Object value);
	
		ColorEntry addEntry(Color primaryColor, Color deltaColor, String label);
		
	}
