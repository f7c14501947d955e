package app.servicecall;

import java.io.Serializable;

/**
 * A file operation that an InstallService runs, possibly in an elevated helper process.
 */
public interface ServiceCall extends Serializable {

	Serializable execute();

}
