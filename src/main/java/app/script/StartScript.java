package app.script;

import app.jvm.SystemExec;

/**
 * The script that starts the teamwork server, relative to its installation folder.
 */
public class StartScript {

	public static String getScriptName() {
		return SystemExec.isWindows() ? "scripts\\StartTeamworkServer.bat" : "scripts/StartTeamworkServer.sh";
	}
}
