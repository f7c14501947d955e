package app.by;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import app.jvm.Logger;
import app.jvm.SystemExec;

public class LookAndFeelSetup
{
  /**
   * Tries establish MetalLookAndFeel in UIManager unless on Mac OS x.
   */
  public static void installMetalLookAndFeel()
  {
    try
    {
      // Mac OS X keeps its current look and feel. Failures are logged and leave the current one in
      // place.
      if (SystemExec.isMacOsX() == false)
        UIManager.setLookAndFeel(new MetalLookAndFeel());
    }
    catch (Exception ex)
    {
      Logger.logWarningException(ex);
    }
  }
}
