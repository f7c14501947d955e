/*
 * A path option for the NetBeans home that adds nothing to PathOption.
 */
package app.ide.option;

/**
 * <p>The NetBeans home option.</p>
 */
public class NetBeansOption extends PathOption {

    public NetBeansOption( String label, String defaultPath ) {
        super( label, defaultPath );
    }
}
