/*
 * Context-based install service that wraps each service call in an ElevatedCall and runs it
 * through the context's runElevated.
 */
package app.installer4;

import com.install4j.api.context.Context;

import java.io.Serializable;

import app.servicecall.CheckedServiceCall;
import app.servicecall.ElevatedCall;
import app.servicecall.ServiceCall;
import lombok.SneakyThrows;

public class ElevatedInstallService extends ContextInstallService {
	
	public ElevatedInstallService(Context ctx) {
		super(ctx);
	}

	public Serializable runServiceCall(ServiceCall serviceCall) {
		return getContext().runElevated(new ElevatedCall(serviceCall), true);
	}

	@SneakyThrows
	public Serializable runServiceCallChecked(CheckedServiceCall serviceCall) {
		Serializable result = getContext().runElevated(new ElevatedCall(serviceCall), true);
		// The error flag is read from the caller's own call object once the elevated run has
		// returned.
		if (serviceCall.hasError()) throw serviceCall.getError();
		return result;
	}

}
