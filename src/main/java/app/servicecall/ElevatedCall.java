package app.servicecall;

import java.io.Serializable;

import com.install4j.api.context.RemoteCallable;

/**
 * Carries a service call to install4j's elevated helper (Context.runElevated).
 */
public class ElevatedCall implements RemoteCallable {

	private final ServiceCall call;

	public ElevatedCall(ServiceCall call) {
		this.call = call;
	}

	public Serializable execute() {
		return call.execute();
	}

}
