/*
 * Builds JFileChooser instances through each of its public constructor forms; Dialogs forwards its
 * createFileChooser calls to one instance, which SwingFactories can replace with a subclass.
 */
package app.swing;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

public class FileChooserFactory {

    public FileChooserFactory(){
    }

    public JFileChooser createFileChooser(){
        return new JFileChooser();
    }

    public JFileChooser createFileChooser(File currentDirectory){
        return new JFileChooser(currentDirectory);
    }

    /**
     * A null path makes the chooser open in the user's default directory.
     */
    public JFileChooser createFileChooser(String currentDirectoryPath){
        return new JFileChooser(currentDirectoryPath);
    }

    /**
     * fsv supplies the file system view the chooser browses.
     */
    public JFileChooser createFileChooser(FileSystemView fsv){
        return new JFileChooser(fsv);
    }

    public JFileChooser createFileChooser(File currentDirectory, FileSystemView fsv){
        return new JFileChooser(currentDirectory, fsv);
    }

    public JFileChooser createFileChooser(String currentDirectoryPath, FileSystemView fsv){
        return new JFileChooser(currentDirectoryPath, fsv);
    }

}
