package app.favorites;

import javax.swing.JTextField;

/**
 * The "Folder:" field of FileChooser2: the name of the selected folder, or a typed absolute path.
 */
class FileNameField extends JTextField {
}
