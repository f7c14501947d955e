/*
 * Supplies the text that the type-ahead search compares against the last node of each row's path.
 */
package p.tree;

public interface Labeled {
	String getLabel();
}
