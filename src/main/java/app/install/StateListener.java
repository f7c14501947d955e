package app.install;

/**
 * Listener notified when the edition label or the installed product of a ProductState changes.
 */
public interface StateListener {
	void onLabelChanged(ProductState state);

	void onProductChanged(ProductState state);
}
