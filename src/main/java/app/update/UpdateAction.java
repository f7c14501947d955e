/*
 * Declares two no-argument callbacks, proceed and cancel, for implementers to define.
 */
package app.update;

public interface UpdateAction {
	public void proceed();

	public void cancel();
}
