/*
 * Holds the state of one progress bar (range, position, text, description, enabled and finished
 * flags, and an attached AWT component) and reports each change to a single ProgressListener,
 * passing itself as the node. Every setter and lifecycle call stores its value first and then
 * calls the matching listener method, so a listener that reads the node sees the new state. With
 * no listener set, changes are only stored. The post methods keep no state and only forward to the
 * listener. reset and complete from ProgressNode are left to subclasses.
 */
package app.progress;

import java.awt.Component;

public abstract class BasicProgress implements ProgressNode {
	/**
	 * Only one listener is kept: setListener replaces it, and null silences all notifications.
	 */
	private ProgressListener listener;
	
	private int total = 0; //progressbar.maximum
	private int offset = 0; //progressbar.minimum
	private int value = 0; //progressbar.position
	private String text = ""; //progressbar text
	private String description = ""; //progress description
	private boolean enabled = false;
	private Component component;
	/**
	 * Set by start, finish, abort and setFinished; only setFinished changes it without telling the
	 * listener.
	 */
	private boolean finished = false;

	@Override
    public String getText() {
	    return text;
    }

    public void setText(String text) {
	    this.text = text;
	    if(this.listener != null) {
	       listener.onTextChanged(this);
	    }
    }

	@Override
    public int getTotal() {
	    return total;
    }

    public void setTotal(int total) {
	    this.total = total;
	    if(this.listener != null) {
		   listener.onTotalChanged(this);
	    }
    }

	
	@Override
    public int getOffset() {
	    return offset;
    }

    public void setOffset(int offset) {
	    this.offset = offset;
	    if(this.listener != null) {
	    	listener.onOffsetChanged(this);
	    }
    }

	@Override
    public int getValue() {
	    return value;
    }

    public void setValue(int value) {
	    this.value = value;
	    if(this.listener != null) {
	    	listener.onValueChanged(this);
	    }
    }

	@Override
    public boolean isEnabled() {
	    return enabled;
    }

    public void setEnabled(boolean enabled) {
	    this.enabled = enabled;
	    if(this.listener != null) {
	    	listener.onEnabledChanged(this);
	    }
    }

	@Override
    public void setListener(ProgressListener listener) {
	    this.listener = listener;
    }
	
    public void start() {
	    this.finished = false;
	    if(this.listener != null) {
	    	listener.onStarted(this);
	    }
    }

    public void finish() {
	    this.finished = true;
	    if(this.listener != null) {
	    	this.listener.onFinished(this);
	    }
    }
	
    /**
     * Leaves the node finished just as finish does, but the listener hears onAborted instead of
     * onFinished.
     */
    public void abort() {
	    this.finished = true;
	    if(this.listener != null) {
	    	this.listener.onAborted(this);
	    }
    }

    /**
     * Null becomes the empty string, so getDescription never returns null; setText has no such
     * mapping.
     */
    public void setDescription(String text) {
		if(text == null) {
		   text = "";
		}
	    this.description = text;
	    if(this.listener != null) {
	    	this.listener.onDescriptionChanged(this);
	    }
    }

	@Override
    public String getDescription() {
	    return description;
    }

    public void postMessage(String message) {
	    if(this.listener != null) {
	    	this.listener.onMessage(this, message);
	    }
    }

    public void postCancelled(boolean cancelled) {
		if(this.listener != null) {
			this.listener.onCancelChanged(this, cancelled);
		}
    }

    public void postWarning(String message) {
		if(this.listener != null) {
			this.listener.onWarning(this, message);
		}
    }

	@Override
    public void setComponent(Component component) {
		this.component = component;
    }

    public Component getComponent() {
	    return component;
    }

	@Override
    public boolean isFinished() {
	    return finished;
    }

	@Override
    public void setFinished(boolean finished) {
	    this.finished = finished;
    }
}
