package app.servicecall;

/**
 * A service call that keeps the error it met; the service throws it to the caller.
 */
public interface CheckedServiceCall extends ServiceCall {

	boolean hasError();

	Throwable getError();

}
