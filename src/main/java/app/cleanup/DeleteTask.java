/*
 * Deletes one file or a whole directory tree when run as a thread, removing each directory's
 * contents before the directory itself; any Throwable is caught and logged at debug level instead
 * of propagating.
 */
package app.cleanup;

import java.io.File;

import app.jvm.Logger;

class DeleteTask extends Thread {

    private File file;

    public DeleteTask(File file){
        this.file = file;
    }

    public void run(){
        try {
            if (file.exists()){
                if (file.isDirectory()){
                    deleteRecursive(file);
                }
                else {
                    file.delete();
                }
            }
        }
        catch (Throwable e){
            Logger.logDebugException(e);
        }
    }

    private void deleteRecursive(File directory){
        File[] files = directory.listFiles();
        // listFiles returns null for an unreadable directory; deleting the directory itself is
        // still tried.
        if (files != null){
            for (int i=files.length - 1; i>=0; i--){
                if (files[i].isDirectory()){
                    deleteRecursive(files[i]);
                }
                else {
                    files[i].delete();
                }
            }
        }
        directory.delete();
    }

    public void cancel(){
    }

}
