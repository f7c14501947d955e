/*
 * Stand-in for the JDK's Windows-only com.sun.java.swing.plaf.windows.WindowsLookAndFeel,
 * which the Linux JDK lacks. The code only tests the current look and feel against it
 * (instanceof), so on Linux it is never the active one; here it is plain Metal.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel {
}
