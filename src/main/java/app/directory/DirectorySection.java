/*
 * A read-only section of the configuration page that shows the installation directory. The text
 * field is filled from InstallManager on each onShow, so it shows the directory as it is when the
 * page appears. validate always passes, and apply and onHide do nothing, so this section changes
 * no setting.
 */
package app.directory;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTextField;

import app.controls.DeleteListener;
import app.ide.setup.ProductPage;
import app.installer4.InstallManager;

/**
 * <p>The directory section of the IDE configuration page: the installation directory the files
 * are installed from, which the IDE integrations refer to.</p>
 */
public class DirectorySection implements ProductPage {

    final private JComponent component;
    final private JTextField field = new JTextField();

    public DirectorySection() {
        field.setEditable( false );
        component = new DeleteListener( "Installation Directory" );
        component.setLayout( new BorderLayout() );
        component.add( field, BorderLayout.CENTER );
    }

    public Component getComponent() {
        return component;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean validate( String messages[], Component components[] ) {
        return true;
    }

    public void apply() {
    }

    public void onShow() {
        // Made absolute and then normalized, so a relative path or one with . or .. segments is
        // shown as a full, tidy path.
        field.setText( InstallManager.getInstance().getInstallationDirectory().getAbsoluteFile().toPath().normalize().toString() );
    }

    public void onHide() {
    }
}
