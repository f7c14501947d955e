/*
 * Schedules a file or directory tree for deletion by a DeleteTask registered as a JVM shutdown
 * hook.
 */
package app.cleanup;

import java.io.File;

public class ShutdownDeleter {

    private ShutdownDeleter(){
        super();
    }

    public static void deleteOnExit(File file){
        Runtime.getRuntime().addShutdownHook(new DeleteTask(file));
    }

}
