/*
 * Maps string keys to Class objects. Names registered by key are loaded lazily through this
 * class's own class loader on the first lookup, then cached, and the pending name is dropped. Keys
 * given a Class directly are never loaded.
 */
package app.jvm;

import java.util.HashMap;
import app.resolve.ClassResolver;

public class ClassRegistry implements ClassResolver {
	private HashMap<String, String> pendingNames; // class key, classname
	private HashMap<String, Class> loadedClasses; // key, class

	public ClassRegistry() {
		pendingNames = new HashMap<String, String>();
		loadedClasses = new HashMap<String, Class>();
	}

	/**
	 * Only the pending-name map is presized.
	 */
	public ClassRegistry(int initialSize) {
		pendingNames = new HashMap<String, String>(initialSize);
		loadedClasses = new HashMap<String, Class>();
	}

	public void addMapping(String key, String className) {
		pendingNames.put(key, className);
	}

	public Class findClass(Class c) {
		return findClass(c.getName());
	}

	/**
	 * A failed load is logged and returns null. The name stays pending, so the next lookup tries
	 * again.
	 */
	public Class findClass(String key) {
		Class c = (Class) loadedClasses.get(key);
		if (c == null) {
			String className = pendingNames.get(key);
			try {
				if (className != null) {
					c = getClass().getClassLoader().loadClass(className);
					loadedClasses.put(key, c);
					pendingNames.remove(key);
				}
			} catch (Exception e) {
				Logger.logWarning("Cannot load class: " + className);
				Logger.logWarningException(e);
			}
		}
		return c;
	}

	public void addMapping(Class cl, Class target) {
		loadedClasses.put(cl.getName(), target);
	}

	public void addMapping(String name, Class target) {
		loadedClasses.put(name, target);
	}

	public boolean hasMapping(String name) {
		return loadedClasses.containsKey(name) || pendingNames.containsKey(name);
	}

}
