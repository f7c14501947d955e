// Stand-in for the install4j installer runtime (com.install4j), which runs this product's installer actions:
// only the members the code calls, written from the callers.
package com.install4j.api.events;

import java.io.File;

public class InstallerFileEvent extends InstallerEvent {

	private final File destinationFile;

	public InstallerFileEvent(EventType type, File destinationFile) {
		super(type);
		this.destinationFile = destinationFile;
	}

	public File getDestinationFile() {
		return destinationFile;
	}

}
