package app.xmlpos;

/**
 * Source position of an element: start line/column and end line/column.
 */
public class NodeBounds {

	private final int x;
	private final int y;
	private final int width;
	private final int height;

	/**
	 * The four values are kept as given; nothing checks that they are ordered.
	 */
	public NodeBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
