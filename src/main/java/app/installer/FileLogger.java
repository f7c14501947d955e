/*
 * Appends log messages to a file and echoes them to standard output in debug mode. openLog builds
 * a FileLogger for a unique temp path and registers it as the Logger's listener; registerLogger
 * registers any listener the same way. Both do nothing when a suite.generatinginstaller file
 * exists in the working directory.
 */
package app.installer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.installer4.InstallManager;
import app.jvm.LogListener;
import app.jvm.Logger;

/**
 * <p>This class is a logging system</p>
 */
public class FileLogger implements LogListener {

    private final String path;
    private final boolean alwaysLog;

    private FileLogger( String prefix, String suffix, boolean alwaysLog ) {
        this( uniqueTempPath( prefix, suffix ), alwaysLog );
    }

    private FileLogger( String path, boolean alwaysLog ) {
        this.path = path;
        this.alwaysLog = alwaysLog;
    }

    /**
     * Writes to the file when alwaysLog is set or debug output is off, and prints to standard
     * output whenever debug is on, so a debug run with alwaysLog true does both. Each message is
     * appended with a newline, and write failures are ignored.
     */
    public void onLog( String message, int level ) {
        if( alwaysLog || ! Logger.isDebugEnabled() ) {
            try {
                File file = new File( path );
                File parent = file.getParentFile();
                // Directory creation and writes go through the install manager's service when one
                // is set, otherwise through plain file calls.
                if( parent != null && ! parent.exists() ) {
                    if( InstallManager.getInstance().getService() == null ) {
                        parent.mkdirs();
                    } else {
                        InstallManager.getInstance().mkdirs( parent );
                    }
                }

                if( InstallManager.getInstance().getService() == null ) {
                    OutputStream out = new FileOutputStream( file, true );
                    try {
                        out.write( (message+"\n").getBytes() );
                    } finally {
                        out.close();
                    }
                } else {
                    InstallManager.getInstance().writeBytesWithFlag(
                        (message+"\n").getBytes(), file, true );
                }
            } catch( Exception e ) {
                // ignore
            }
        }
        if( Logger.isDebugEnabled() ) {
            System.out.println( message );
        }
    }


    public static void openLog( String prefix, String suffix ) {
        openLog( prefix, suffix, true );
    }

    /**
     * With alwaysLog false, the file is written only in runs without debug output.
     */
    public static void openLog( String prefix, String suffix, boolean alwaysLog ) {

        if( ! new File( "suite.generatinginstaller" ).exists() ) {
            Logger.setListener( new FileLogger( prefix, suffix, alwaysLog ) );
        }
    }

    public static void registerLogger( LogListener listener ) {
        if( ! new File( "suite.generatinginstaller" ).exists() ) {
            Logger.setListener( listener );
        }
    }

    /**
     * Tries prefix plus suffix in java.io.tmpdir, or in . when unset, then inserts 1, 2 and so on
     * before the suffix until the name is free: with app.log present, app1.log is tried next.
     */
    public static String uniqueTempPath( String prefix, String suffix ) {
        String tmp = System.getProperty( "java.io.tmpdir", "." ), uniqueName;
        uniqueName = tmp + File.separator + prefix + suffix;
        for( int i=1; new File( uniqueName ).exists(); i++ ) {
            uniqueName = tmp + File.separator + prefix + String.valueOf( i ) + suffix;
        }
        return uniqueName;
    }
}
