/*
 * Declares class lookup by key or by class, and adding or checking key-to-class-name mappings.
 */
package app.resolve;

public interface ClassResolver {
	Class findClass(String key);

	Class findClass(Class c);

	void addMapping(String key, String className);

	boolean hasMapping(String name);
}
