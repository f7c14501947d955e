package app.by;

import java.awt.Component;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class PortChecker
{
  /**
   * Checks whether a port of a local address is taken, by trying to listen on it.
   *
   * @param parent the parent component of the caller's page (feedback is left to the caller).
   * @return true if the port cannot be bound.
   */
  public static boolean isPortInUse(final String host, final String port, final Component parent)
  {
    try
    {
      new ServerSocket(Integer.parseInt(port.trim()), 1, InetAddress.getByName(host)).close();
      return false;
    }
    catch (IOException ex)
    {
      return true;
    }
  }
}
