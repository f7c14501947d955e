package p.ui;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.lang.reflect.Method;

import app.jvm.Logger;

/**
 * Accesses the system clipboard. The clipboard's own
 * methods are called by reflection; if that fails, the
 * clipboard contents are used instead.
 */
public class ClipboardAccess {
	/**
	 * Singleton instance.
	 */
	private static ClipboardAccess instance
		= new ClipboardAccess();
	
	/**
	 * Singleton getter
	 */
	public static ClipboardAccess getInstance() {
		return instance;
	}
	
	/**
	 * Gets data from the default system clipboard.
	 * This method mimics the standard
	 * java.awt.datatransfer.Clipboard.getData(DataFlavor)
	 * method.
	 * @throws NullPointerException if <code>flavor</code>
	 * is null.
	 * @throws UnsupportedFlavorException
	 * if the data format of the data at the clipboard is
	 * not supported by the <code>DataFlavor</code> specified
	 * by <code>flavor</code>, and it is not possible to
	 * convert the data into a format supported by the
	 * <code>DataFlavor</code>
	 */
	public Object getClipboardData(DataFlavor flavor)
			throws UnsupportedFlavorException,
			IOException {
		if (flavor == null) {
			throw new NullPointerException("flavor");
		}
		
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		
		// first try the clipboard's own method
		try {
			// getMethod looks up a public getData on the runtime clipboard class; if there is
			// none, NoSuchMethodException is caught below and the contents are used instead.
			Method m = cb.getClass().getMethod("getData",
					new Class[] { DataFlavor.class } );
			if (m != null) {
				Object answer = m.invoke(cb,
						new Object[] { flavor });
				return answer;
			}
		} catch (Exception x) {
			// Any failure, including an exception thrown inside getData itself, is logged and the
			// call falls through to the contents.
			Logger.logWarningException(x);
		}
		
		// fall back to the clipboard contents
		Transferable tr = cb.getContents(null);
		// An empty clipboard is reported as an unsupported flavor, never as a null result.
		if (tr == null) {
			throw new UnsupportedFlavorException(flavor);
		}
		return tr.getTransferData(flavor);
	}
	
	public boolean isDataFlavorAvailable(DataFlavor dataFlavor) {
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();

		boolean answer = false;
		boolean done = false;
		
		try {
			// Unlike the other two methods, the lookup is made on Clipboard itself, not on the
			// runtime class.
			Method m = Clipboard.class.getMethod("isDataFlavorAvailable",
					new Class[] { DataFlavor.class });

			Object ans = null;
			if (m != null) {
				ans = m.invoke(cb, new Object[] { dataFlavor });
				answer = ((Boolean) ans).booleanValue();
				done = true;
			}
		} catch (Exception x) {
			Logger.logWarningException(x);
		}

		// done stays false only when the reflective call failed; an empty clipboard then gives
		// false.
		if (!done) {
			Transferable tr = cb.getContents(null);
			if (tr != null) {
				answer = tr.isDataFlavorSupported(dataFlavor);
			}
		}

		return answer;
	}
	
	public DataFlavor[] getAvailableDataFlavors() {
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		
		// first try the clipboard's own method
		try {
			Method m = cb.getClass().getMethod("getAvailableDataFlavors",
					new Class[] { });
			if (m != null) {
				DataFlavor[] answer = (DataFlavor[]) m.invoke(cb,
					new Object[] { });
				return answer;
			}
		} catch (Exception x) {
			Logger.logWarningException(x);
		}
		
		// fall back to the clipboard contents
		Transferable tr = cb.getContents(null);
		// An empty clipboard gives an empty array, never null.
		if (tr == null) {
			return new DataFlavor[0];
		}
		
		return tr.getTransferDataFlavors();
	}
}
