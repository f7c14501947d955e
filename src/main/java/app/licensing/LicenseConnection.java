/*
 * Immutable pair of a license server address and proxy settings; either may be null.
 */
package app.licensing;

public class LicenseConnection {
    public LicenseConnection(ServerAddress server, ProxySettings proxy){
        this.server = server;
        this.proxy = proxy;
    }

    public final ServerAddress server;
    public final ProxySettings proxy;
}
