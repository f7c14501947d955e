/*
 * Static accessors for the install4j variables that hold the program group's all-users flag, name
 * and disabled flag in a Context.
 */
package app.installer4;

import com.install4j.api.context.Context;

public class ProgramGroupVariables {

	public static boolean isAllUsers(Context ctx) {
		return ctx.getBooleanVariable("sys.programGroupAllUsers");
	}

	public static void setProgramGroupName(Context ctx, String name) {
		ctx.setVariable("sys.programGroupName", name);
	}
	
	public static String getProgramGroupName(Context ctx) {
		// A stored value that is not a String fails this cast.
		return (String) ctx.getVariable("sys.programGroupName");
	}
	
	public static boolean isProgramGroupDisabled(Context ctx) {
		return ctx.getBooleanVariable("sys.programGroupDisabled");
	}

}
