/*
 * Context-based install service that runs each service call directly in the current process.
 */
package app.installer4;

import com.install4j.api.context.Context;

import java.io.Serializable;

import app.servicecall.CheckedServiceCall;
import app.servicecall.ServiceCall;
import lombok.SneakyThrows;

public class DirectInstallService extends ContextInstallService {
	
	public DirectInstallService(Context ctx) {
		super(ctx);
	}

	public Serializable runServiceCall(ServiceCall serviceCall) {
		return serviceCall.execute();
	}

	@SneakyThrows
	public Serializable runServiceCallChecked(CheckedServiceCall serviceCall) {
		Serializable result = serviceCall.execute();
		// The error recorded by the call is rethrown after execute; @SneakyThrows lets a checked
		// error pass without a throws clause.
		if (serviceCall.hasError()) throw serviceCall.getError();
		return result;
	}

}
