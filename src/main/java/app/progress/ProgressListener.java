/*
 * Receives one callback per kind of progress change. Each callback gets the node that changed,
 * which for a ProgressSection is its owner rather than the section itself.
 */
package app.progress;

public interface ProgressListener {

	void onTextChanged(ProgressNode node);

	void onDescriptionChanged(ProgressNode node);

	void onTotalChanged(ProgressNode node);

	void onOffsetChanged(ProgressNode node);

	void onValueChanged(ProgressNode node);

	void onFinished(ProgressNode node);

	void onEnabledChanged(ProgressNode node);

	void onMessage(ProgressNode node, String message);

	void onWarning(ProgressNode node, String message);

	void onCancelChanged(ProgressNode node, boolean cancelled);
	
	void onAborted(ProgressNode node);
	
	void onStarted(ProgressNode node);
}
