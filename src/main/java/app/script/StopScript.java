package app.script;

import app.jvm.SystemExec;

/**
 * The script that stops the teamwork server, relative to its installation folder.
 */
public class StopScript {

	public static String getScriptName() {
		return SystemExec.isWindows() ? "scripts\\ShutdownTeamworkServer.bat" : "scripts/ShutdownTeamworkServer.sh";
	}
}
