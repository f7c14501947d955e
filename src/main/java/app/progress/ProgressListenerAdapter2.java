/*
 * Implements every ProgressListener callback with an empty body, so a subclass overrides only the
 * events it needs and ignores the rest.
 */
package app.progress;

public class ProgressListenerAdapter2 implements ProgressListener {

	@Override
	public void onTextChanged(ProgressNode node) {
	    
    }

	@Override
	public void onDescriptionChanged(ProgressNode node) {
	    
    }

	@Override
    public void onTotalChanged(ProgressNode node) {
	    
    }

	@Override
    public void onOffsetChanged(ProgressNode node) {
	    
    }

	@Override
    public void onValueChanged(ProgressNode node) {
	    
    }

	@Override
    public void onEnabledChanged(ProgressNode node) {
	    
    }

	@Override
    public void onMessage(ProgressNode node, String message) {
	    
    }

	@Override
    public void onWarning(ProgressNode node, String message) {
	    
    }

	@Override
    public void onCancelChanged(ProgressNode node, boolean cancelled) {
	    
    }

	@Override
    public void onFinished(ProgressNode node) {
	    
    }

	/**
	 * An abort does not also raise onFinished, so code that tracks completion must override this
	 * as well as onFinished.
	 */
	@Override
    public void onAborted(ProgressNode node) {
	    
    }

	@Override
    public void onStarted(ProgressNode node) {
	    
    }
}
