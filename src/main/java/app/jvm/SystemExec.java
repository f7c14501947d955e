/*
 * Reads os.name once into an int constant and uses it to wrap commands in the platform's command
 * interpreter before handing them to Runtime.exec. String commands go through command.com /C on
 * Windows 95, 98 and Me, through cmd.exe /C on NT-based Windows (with caret escaping on 2000 and
 * later), through "open" on Mac OS X, and straight to Runtime.exec elsewhere. Array commands are
 * split the same way, except that Mac OS X runs them unwrapped, and they also log the final
 * command, environment and directory. Every shorter exec overload enables the interpreter, and
 * isWindows, isMacOsX and isUnixLike group the same cached value.
 */
package app.jvm;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * This class is used to get the os.name property into an int quickly,
 * so that we can determine which command line interpreter to use for
 * passing commands to be executed on the operating system through
 * the execute family of methods.
 */
public class SystemExec {
    public static final int OS_UNKNOWN = -1;
    public static final int OS_WINDOWS_NT = 0;
    public static final int OS_WINDOWS_2000 = 1;
    public static final int OS_WINDOWS_95 = 2;
    public static final int OS_WINDOWS_98 = 3;
    public static final int OS_WINDOWS_ME = 4;
    public static final int OS_LINUX = 5;
    public static final int OS_MAC = 6;
    public static final int OS_SUNOS = 7;
    public static final int OS_SOLARIS = 8;
    public static final int OS_WINDOWS_XP = 9;
    public static final int OS_MAC_OSX = 10;
    public static final int OS_WINDOWS_2003 = 11;
    public static final int OS_WINDOWS_NT_UNKNOWN = 12;
    public static final int OS_WINDOWS_VISTA = 13;
    public static final int OS_WINDOWS_7 = 14;
    public static final int OS_WINDOWS_2008 = 15;
    public static final int OS_WINDOWS_8 = 16;


    /**
     * Set once during class initialization; later changes to os.name are not seen.
     */
    private static int osType = detectOsType();

    public static int getOsType() {
        return osType;
    }

    /**
     * Compares the whole name case-insensitively, so "Linux" matches "LINUX", while a name that is
     * not listed, such as "Windows 10", or a missing property gives OS_UNKNOWN.
     */
    private static int detectOsType() {
        String osName = System.getProperty("os.name");

        if ("Windows NT".equalsIgnoreCase(osName)) {
            return OS_WINDOWS_NT;
        } else if ("Solaris".equalsIgnoreCase(osName)) { //NOI18N
            return OS_SOLARIS;
        } else if ("SunOS".equalsIgnoreCase(osName)) { //NOI18N
            return OS_SUNOS;
        } else if ("Mac OS".equalsIgnoreCase(osName)) { //NOI18N
            return OS_MAC;
        } else if ("Mac OS X".equalsIgnoreCase(osName)) { //NOI18N
            return OS_MAC_OSX;
        } else if ("Windows 95".equalsIgnoreCase(osName)) { //NOI18N
            return OS_WINDOWS_95;
        } else if ("Windows 98".equalsIgnoreCase(osName)) { //NOI18N
            return OS_WINDOWS_98;
        } else if ("Windows Me".equalsIgnoreCase(osName)) { //NOI18N
            return OS_WINDOWS_ME;
        } else if ("LINUX".equalsIgnoreCase(osName)) { //NOI18N
            return OS_LINUX;
        } else if ("Windows 2000".equalsIgnoreCase(osName)) { //NOI18N
            return OS_WINDOWS_2000;
        } else if ("Windows XP".equalsIgnoreCase(osName)) {
            return OS_WINDOWS_XP;
        } else if ("Windows 2003".equalsIgnoreCase(osName)) { //NOI18N
            return OS_WINDOWS_2003;
        } else if ("Windows Vista".equalsIgnoreCase(osName)) {
            return OS_WINDOWS_VISTA;
        } else if ("Windows 7".equalsIgnoreCase(osName)) {
            return OS_WINDOWS_7;
        }  else if ("Windows 8".equalsIgnoreCase(osName)) {
            return OS_WINDOWS_8;
        }  else if ("Windows Server 2008".equalsIgnoreCase(osName) || "Windows Server 2008 R2".equalsIgnoreCase(osName)) {
            return OS_WINDOWS_2008;
        } else if ("Windows NT (unknown)".equalsIgnoreCase(osName)) {
            return OS_WINDOWS_NT_UNKNOWN;
        } else {
            return OS_UNKNOWN;
        }
    }

    public static Process exec(String command) throws IOException {
        return exec(command, null, null);
    }

    public static Process exec(String command, String[] env)
            throws IOException {
        return exec(command, env, null);
    }

    public static Process exec(String command, String[] env, File dir)
            throws IOException {
        return exec(command, env, dir, true);
    }

    /**
     * Wraps a single command string; with useOsCommandLineInterpreter false, or on a system
     * without a branch below, Runtime.exec splits the string on whitespace and runs it without any
     * shell.
     */
    public static Process exec(String command, String[] env, File dir,
                               boolean useOsCommandLineInterpreter)
            throws IOException {
        if (useOsCommandLineInterpreter) {
            String[] bashCommand = new String[3];
            int os = getOsType();

            // The three 9x branches are identical and use command.com.
            if (os == OS_WINDOWS_95) {
                bashCommand[0] = "command.com";
                bashCommand[1] = "/C";
                bashCommand[2] = command;
            } else if (os == OS_WINDOWS_98) {
                bashCommand[0] = "command.com";
                bashCommand[1] = "/C";
                bashCommand[2] = command;
            } else if (os == OS_WINDOWS_ME) {
                bashCommand[0] = "command.com";
                bashCommand[1] = "/C";
                bashCommand[2] = command;
            } else if (os == OS_WINDOWS_NT) {
                bashCommand[0] = "cmd.exe";
                bashCommand[1] = "/C";
                bashCommand[2] = command;
            } else if ((os == OS_WINDOWS_2000) || (os == OS_WINDOWS_XP) ||
                       (os == OS_WINDOWS_2003) || (os == OS_WINDOWS_NT_UNKNOWN) || (os == OS_WINDOWS_VISTA) || (os == OS_WINDOWS_7) || (os == OS_WINDOWS_8) || (os == OS_WINDOWS_2008)) {
                bashCommand[0] = "cmd.exe";
                bashCommand[1] = "/C";

                // Escaping happens only if the command contains & or ^; then every &, ^, (, space,
                // comma and semicolon gets a caret, so "echo a&b" becomes "echo^ a^&b", while a
                // command with only spaces or parentheses passes unchanged.
                if ((command.indexOf('&') < 0) && (command.indexOf('^') < 0)) {
                    bashCommand[2] = command;
                } else {
                    bashCommand[2] = command.replaceAll("(&)|(\\^)|(\\()|( )|(,)|(;)", "^$0"); //NOI18N
                }
            } else if (os == OS_MAC_OSX) {
                // On Mac OS X the whole string becomes the single argument of open, so it names
                // something to open rather than a command line.
                String[] newCommand = new String[2];
                newCommand[0] = "open";
                newCommand[1] = command;

                return Runtime.getRuntime().exec(newCommand, env, dir);
            } else {
                // Linux, Solaris, SunOS, classic Mac OS and unknown systems get no wrapper.
                return Runtime.getRuntime().exec(command, env, dir);
            }

            // Reached only by the Windows branches, which filled all three slots.
            return Runtime.getRuntime().exec(bashCommand, env, dir);
        } else {
            return Runtime.getRuntime().exec(command, env, dir);
        }
    }

    public static Process exec(String[] cmdarray) throws IOException {
        return exec(cmdarray, null, null);
    }

    public static Process exec(String[] cmdarray, String[] envp)
            throws IOException {
        return exec(cmdarray, envp, null);
    }

    public static Process exec(String[] cmdarray, String[] envp, File dir)
            throws IOException {
        return exec(cmdarray, envp, dir, true, true);
    }

    /**
     * Array form with the same platform split; enableLog controls whether the array actually
     * executed is logged first.
     */
    public static Process exec(String[] cmdarray, String[] envp, File dir,
                               boolean useOsCommandLineInterpreter,
                               boolean enableLog)
            throws IOException {
        if (useOsCommandLineInterpreter) {
            // Two extra slots hold the interpreter and /C; an empty cmdarray therefore runs the
            // interpreter with /C alone.
            String[] bashCommand = new String[cmdarray.length + 2];
            int os = getOsType();

            if (os == OS_WINDOWS_95) {
                bashCommand[0] = "command.com";
                bashCommand[1] = "/C";

                for (int i = 2; i < bashCommand.length; i++) {
                    bashCommand[i] = cmdarray[i - 2];
                }
            } else if (os == OS_WINDOWS_98) {
                bashCommand[0] = "command.com";
                bashCommand[1] = "/C";

                for (int i = 2; i < bashCommand.length; i++) {
                    bashCommand[i] = cmdarray[i - 2];
                }
            } else if (os == OS_WINDOWS_ME) {
                bashCommand[0] = "command.com";
                bashCommand[1] = "/C";

                for (int i = 2; i < bashCommand.length; i++) {
                    bashCommand[i] = cmdarray[i - 2];
                }
            } else if (os == OS_WINDOWS_NT) {
                bashCommand[0] = "cmd.exe";
                bashCommand[1] = "/C";

                for (int i = 2; i < bashCommand.length; i++) {
                    bashCommand[i] = cmdarray[i - 2];
                }
            } else if ((os == OS_WINDOWS_2000) || (os == OS_WINDOWS_XP) ||
                       (os == OS_WINDOWS_2003) || (os == OS_WINDOWS_NT_UNKNOWN) || (os == OS_WINDOWS_VISTA) || (os == OS_WINDOWS_7) || (os == OS_WINDOWS_8) || (os == OS_WINDOWS_2008)) {
                bashCommand[0] = "cmd.exe";
                bashCommand[1] = "/C";

                // Applies the same caret rule as the string form to each element separately.
                for (int i = 2; i < bashCommand.length; i++) {
                    String cmd = cmdarray[i - 2];

                    if ((cmd.indexOf('&') < 0) && (cmd.indexOf('^') < 0)) {
                        bashCommand[i] = cmd;
                    } else {
                        bashCommand[i] = cmd.replaceAll("(&)|(\\^)|(\\()|( )|(,)|(;)", "^$0"); //NOI18N
                    }
                }
            } else if (os == OS_MAC_OSX) {
                // Unlike the string form, Mac OS X runs the array directly, without open.
                if (enableLog)
                    logCommand(cmdarray, envp, dir);

                return Runtime.getRuntime().exec(cmdarray, envp, dir);
            } else {
                if (enableLog)
                    logCommand(cmdarray, envp, dir);

                return Runtime.getRuntime().exec(cmdarray, envp, dir);
            }

            // The logged array includes the interpreter and /C.
            if (enableLog)
                logCommand(bashCommand, envp, dir);

            return Runtime.getRuntime().exec(bashCommand, envp, dir);
        } else {
            if (enableLog)
                logCommand(cmdarray, envp, dir);

            return Runtime.getRuntime().exec(cmdarray, envp, dir);
        }
    }

    /**
     * Writes three info lines; each element is followed by ", ", null arrays print "null", and any
     * exception is swallowed so logging never blocks the exec.
     */
    private static void logCommand(String[] cmdarray, String[] envp, File dir) {
        try {
            StringBuffer sb = new StringBuffer();

            if (cmdarray != null) {
                for (int i = 0; i < cmdarray.length; i++) {
                    sb.append(cmdarray[i]).append(", ");
                }
            } else {
                sb.append("null");
            }

            Logger.logInfo("Execute cmd: " + sb.toString());

            StringBuffer sb2 = new StringBuffer();

            if (envp != null) {
                for (int i = 0; i < envp.length; i++) {
                    sb2.append(envp[i]).append(", ");
                }
            } else {
                sb2.append("null");
            }

            Logger.logInfo("  env: " + sb2.toString());

            Logger.logInfo("  dir: " + (dir == null ? "null" : dir.getAbsolutePath()));
        } catch (Exception ignore) {
            // ignore logging exceptions
        }
    }

    public static void noOp(String[] strs) {
    }

    /**
     * start is a cmd.exe built-in, so this depends on the interpreter wrapping that exec(String)
     * adds on NT-based Windows.
     */
    public static Process startProgram(String arg) throws IOException {
        String cmd = "start " + arg;

        return exec(cmd);
    }

    /**
     * Puts double quotes around each path segment of the given String
     * that contains a space or an opening parenthesis.
     */
    public static String quoteForShell(String in) {
        // The tokenizer returns separators as tokens, so they are copied through while each
        // segment containing a space or "(" is quoted: "C:\Program Files\app" becomes "C:\"Program
        // Files"\app" on Windows. Empty input returns "".
        String result = "";
        StringTokenizer t = new StringTokenizer(in, File.separator, true);

        while (t.hasMoreTokens()) {
            String token = t.nextToken();

            if (token.equals(File.separator)) {
                result += token;
            } else if ((token.indexOf(" ") >= 0) || (token.indexOf("(") >= 0)) //NOI18N
            {
                result += "\"" + token + "\"";
            } else {
                result += token;
            }
        }

        return result;
    }

    /**
     * True for every Windows constant, 9x and unknown NT included.
     */
    public static boolean isWindows() {
        int os = getOsType();
        if (os == OS_WINDOWS_2000) {
            return true;
        } else if (os == OS_WINDOWS_XP) {
            return true;
        } else if (os == OS_WINDOWS_NT) {
            return true;
        } else if (os == OS_WINDOWS_ME) {
            return true;
        } else if (os == OS_WINDOWS_98) {
            return true;
        } else if (os == OS_WINDOWS_95) {
            return true;
        } else if (os == OS_WINDOWS_2003) {
            return true;
        } else if (os == OS_WINDOWS_NT_UNKNOWN) {
            return true;
        } else if (os == OS_WINDOWS_VISTA) {
            return true;
        } else if (os == OS_WINDOWS_7) {
            return true;
        } else if (os == OS_WINDOWS_8) {
            return true;
        }
        else if (os == OS_WINDOWS_2008) {
            return true;
        }

        return false;
    }

    public static boolean isMacOsX() {
        int os = getOsType();

        return os == OS_MAC_OSX;
    }

    /**
     * Mac constants are not counted as Unix-like here.
     */
    public static boolean isUnixLike() {
        int os = getOsType();
        return os == OS_LINUX || os == OS_SOLARIS || os == OS_SUNOS;
    }

    public static boolean is64Bit() {
        // When this property is not set, the result is false.
        final String arch = System.getProperty("sun.arch.data.model");
        return "64".equals(arch);
    }
}
