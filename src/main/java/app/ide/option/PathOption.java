/*
 * A path option made of a text field and a Browse button that opens a folder chooser. The option
 * listens to its own field, so each text change fires the option-changed event, whether it is
 * typed, set through setPath, or picked in the chooser.
 */
package app.ide.option;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import app.swing.Dialogs;

/**
 * <p>A home folder option: a text field and a button that picks the folder.</p>
 */
public class PathOption extends ConfigOption implements DocumentListener, ActionListener {

    final private String label;
    final private JTextField field;
    final private JButton browse = new JButton( "Browse..." );

    public PathOption( String label, String defaultPath ) {
        this.label = label;
        field = new JTextField( defaultPath, 30 );
        // The option listens to its own document, so text set by setPath or by the chooser also
        // reaches fireOptionChanged.
        field.getDocument().addDocumentListener( this );
        browse.addActionListener( this );

        JPanel entry = new JPanel( new BorderLayout( 5, 0 ) );
        entry.setOpaque( false );
        entry.add( field, BorderLayout.CENTER );
        entry.add( browse, BorderLayout.EAST );
        setEntry( entry );
    }

    public String getPath() {
        // The text is trimmed here, while setPath stores it as given.
        return field.getText().trim();
    }

    public void setPath( String path ) {
        field.setText( path );
    }

    public void setEditable( boolean editable ) {
        field.setEditable( editable );
        browse.setEnabled( editable );
    }

    public Component getErrorComponent() {
        return field;
    }

    /** The chooser that picks the folder. */
    protected JFileChooser createChooser() {
        // The chooser opens at the current path and allows only folders. Subclasses can override
        // createChooser to adjust it.
        JFileChooser chooser = Dialogs.createFileChooser( getPath() );
        chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
        return chooser;
    }

    public void actionPerformed( ActionEvent e ) {
        JFileChooser chooser = createChooser();
        chooser.setDialogTitle( label );
        // The root of the field is the dialog's parent. Cancelling leaves the path unchanged.
        if( chooser.showOpenDialog( SwingUtilities.getRoot( field ) ) == JFileChooser.APPROVE_OPTION ) {
            setPath( chooser.getSelectedFile().getAbsolutePath() );
        }
    }

    public void insertUpdate( DocumentEvent e ) {
        fireOptionChanged();
    }

    public void removeUpdate( DocumentEvent e ) {
        fireOptionChanged();
    }

    public void changedUpdate( DocumentEvent e ) {
        fireOptionChanged();
    }
}
