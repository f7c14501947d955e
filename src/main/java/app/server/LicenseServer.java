package app.server;

/**
 * A licence server choice of the update wizard; its identity tells the choices apart.
 */
public class LicenseServer {
}
