// Stand-in for the install4j installer runtime (com.install4j), which runs this product's installer actions:
// only the members the code calls, written from the callers.
// No Windows services exist outside Windows.
package com.install4j.api;

import java.io.File;

public class ServiceInfo {

	public static boolean isServiceInstalled(File executable) {
		return false;
	}

}
