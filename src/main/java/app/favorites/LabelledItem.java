package app.favorites;

/**
 * A tree node value that is not a file and shows a label.
 */
interface LabelledItem {
	String getLabel();
}
