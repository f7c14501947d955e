/*
 * Appends diagnostic text (a line, a throwable's stack trace, the current call stack or the
 * current time) to a file, creating missing parent directories first. Each method opens the file
 * in append mode, writes, closes, and prints any failure to standard error instead of throwing.
 */
package app.jvm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

public class FileLogger {

    public static void appendLine(final String line, final String path) {
        try {
            final File file = new File(path);
            // first we must make sure the path exists
            File parentDir = file.getParentFile();
            // The parent is null for a bare name such as "log.txt", which then lands in the
            // working directory.
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }
            final FileOutputStream fos = new FileOutputStream(file, true);
            try {
                // Bytes use the platform default charset, and the line always ends with "\n"
                // whatever the platform.
                fos.write((line + "\n").getBytes());
            }catch(Exception ex) {
                ex.printStackTrace();
            }
            fos.close();
        }catch(Throwable t){
            t.printStackTrace();
        }
    }

    public static void appendStackTrace(final Throwable t, final String path) {
        try {
            final File file = new File(path);
            // first we must make sure the path exists
            File parentDir = file.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }
            final FileOutputStream fos = new FileOutputStream(file, true);
            final PrintStream ps = new PrintStream(fos);
            try {
                t.printStackTrace(ps);
            }catch(Exception ex) {
                ex.printStackTrace();
            }
            ps.flush();
            ps.close();
            fos.flush();
            fos.close();
        }catch(Throwable e) {
            e.printStackTrace();
        }
    }

    public static void appendCallerTrace(final String path) {
            // The new Throwable is never thrown; its trace records this call and every caller
            // above it.
            appendStackTrace(new Throwable(), path);
    }

    public static void appendTimestamp(final String path) {
      // Date.toString renders the current time in the default time zone.
      appendLine(new Date().toString(), path);
    }

	
}
