/*
 * Keeps update items in insertion order and looks them up by key with equals, so every item needs
 * a non-null key.
 */
package app.update2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class UpdateItemList {
	
	private Collection items = new ArrayList();
	
	public void addItem(UpdateItem ui)
	{
		this.items.add(ui);
	}
	
	/**
	 * UpdateItem does not override equals, so this removes only the same instance, not another
	 * item with an equal key.
	 */
	public void removeItem(UpdateItem ui)
	{
		this.items.remove(ui);
	}
	
	public void removeItemByKey(String key)
	{
		UpdateItem ui = this.findItem(key);
		if(ui != null) {
			
			this.removeItem(ui);
		}
	}
	
	/**
	 * Scans an array copy and returns the first key match. The count guard is needed because
	 * toArray gives null for an empty list.
	 */
	public UpdateItem findItem(String key)
	{
		UpdateItem[] uia = this.toArray();
		int count = uia == null ? 0 : uia.length;
		
		for(int i=0; i<count; i++) {
			
			if(uia[i].getKey().equals(key)) {
				
				return uia[i];
			}
		}
		
		return null;
	}
	
	/**
	 * Matches by key, not by instance.
	 */
	public boolean containsItem(UpdateItem item)
	{
		Iterator it = this.getIterator();
		if(it != null) {
			
			while(it.hasNext()) {
				
				UpdateItem uit = (UpdateItem)it.next();
				if(uit.getKey().equals(item.getKey())) {
					
					return true;
				}
			}
		}
		
		return false;
	}
	
	public int getCount()
	{
		return this.items.size();
	}
	
	public Iterator getIterator()
	{
		return items.iterator();
	}
	
	/**
	 * Returns null, not an empty array, when there are no items.
	 */
	public UpdateItem[] toArray()
	{
		int size = this.items.size();
		
		if(size > 0) {
			
			UpdateItem[] items = new UpdateItem[size];
			this.items.toArray(items);
			
			return items;
		}
		
		return null;
	}
}
