package app.licensing;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Provides the password for proxy authentication.
 */
class ProxyAuthenticator extends Authenticator {
    private final String username;
    /**
     * Kept as a char array; null when no password was given.
     */
    private final char[] password;


    /**
     * Create a new ProxyAuthenticator to supply PasswordAuthentication
     * credentials.
     *
     * @param username
     * @param password
     */
    public ProxyAuthenticator(String username, String password) {
        this.username = username;
        if(password == null) {
            this.password = null;
        }
        else {
            this.password = password.toCharArray();
        }
    }

    /**
     * Provide the required set of authentication data to be used
     * in response to a proxy challenge.
     *
     * @return PasswordAuthentication - the set of authentication data.
     */
    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // Once installed with Authenticator.setDefault, the JDK calls this for challenges across
        // the whole JVM; every call returns the same username and password.
        return new PasswordAuthentication(username, password);
    }
}
