/*
 * A config option whose entry is a combo box of the Visual Studio folders the installer reports.
 * configure rebuilds the list and selects the given folder, and getPath returns the current
 * selection. Each newly selected item calls fireOptionChanged, so listeners of the option see the
 * change.
 */
package app.paths;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JComboBox;

import app.ide.VisualStudioInstaller;
import app.ide.option.ConfigOption;

/**
 * <p>The Visual Studio option: a choice among the IDE folders of the Visual Studio versions
 * found on this machine.</p>
 */
public class VisualStudioPathField extends ConfigOption implements ItemListener {

    final private JComboBox combo = new JComboBox();

    public VisualStudioPathField( String id, File dir, VisualStudioInstaller installer ) {
        combo.setName( id );
        combo.addItemListener( this );
        setEntry( combo );
        configure( installer, dir );
    }

    /** Lists the Visual Studio folders found, newest first, and selects the given folder if it is one of them. */
    public void configure( VisualStudioInstaller installer, File dir ) {
        String paths[] = { installer.getVs2013Path(), installer.getVs2012Path(), installer.getVs2010Path(),
                installer.getVs2008Path(), installer.getVs2005Path(), installer.getVs2003Path() };
        combo.removeAllItems();
        for( int i = 0; i < paths.length; i++ ) {
            // A version with a null path is left out, so the list can be empty, and getPath then
            // returns an empty string.
            if( paths[ i ] != null ) {
                combo.addItem( paths[ i ] );
            }
        }
        if( dir != null ) {
            setPath( dir.getAbsolutePath() );
        }
    }

    public String getPath() {
        Object path = combo.getSelectedItem();
        return path == null ? "" : path.toString();
    }

    public void setPath( String path ) {
        for( int i = 0; i < combo.getItemCount(); i++ ) {
            // Paths are compared as File objects, not as text. The loop does not stop at a match,
            // so the last match wins, and with no match the selection stays as it was.
            if( new File( path ).equals( new File( (String) combo.getItemAt( i ) ) ) ) {
                combo.setSelectedIndex( i );
            }
        }
    }

    public void setEditable( boolean editable ) {
        combo.setEnabled( editable );
    }

    public Component getErrorComponent() {
        return combo;
    }

    public void itemStateChanged( ItemEvent e ) {
        if( e.getStateChange() == ItemEvent.SELECTED ) {
            fireOptionChanged();
        }
    }
}
