package app.ide.option;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.install.ProductState;

/**
 * <p>An option of the IDE configuration page that holds a path: the entry component, and below it
 * the line that shows why the path is not accepted.</p>
 */
public abstract class ConfigOption {

    final private JPanel panel = new JPanel( new BorderLayout( 0, 2 ) );
    final private JLabel errorLabel = new JLabel();
    final private List listeners = new ArrayList();

    protected ConfigOption() {
        panel.setOpaque( false );
        errorLabel.setForeground( Color.RED );
        errorLabel.setVisible( false );
        panel.add( errorLabel, BorderLayout.SOUTH );
    }

    /** Places the entry component of the option. */
    protected final void setEntry( JComponent entry ) {
        panel.add( entry, BorderLayout.CENTER );
    }

    public Component getComponent() {
        return panel;
    }

    public abstract String getPath();

    public abstract void setPath( String path );

    public abstract void setEditable( boolean editable );

    /** The component to focus when the path is not accepted. */
    public abstract Component getErrorComponent();

    public void addListener( OptionListener listener ) {
        listeners.add( listener );
    }

    protected final void fireOptionChanged() {
        for( Iterator it = listeners.iterator(); it.hasNext(); ) {
            ( (OptionListener) it.next() ).onOptionChanged( this );
        }
    }

    public void showError( String title, String message, Component component ) {
        errorLabel.setText( message == null ? title : message.trim().replace( '\n', ' ' ).replace( '\r', ' ' ) );
        errorLabel.setToolTipText( title );
        errorLabel.setVisible( true );
        panel.revalidate();
    }

    public void clearError() {
        errorLabel.setText( "" );
        errorLabel.setVisible( false );
        panel.revalidate();
    }

    /** Shows the path chosen for the item before, if any. */
    public void update( ProductState state ) {
        if( state.getInstallPath() != null ) {
            setPath( state.getInstallPath() );
        }
    }
}
