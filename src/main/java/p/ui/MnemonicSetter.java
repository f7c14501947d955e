/*
 * Sets or clears keyboard mnemonics on buttons and labels by platform. Off Mac OS X, setMnemonics
 * applies a mnemonic to a single component. On Mac OS X, clearMnemonics instead walks a whole
 * component tree and sets each mnemonic to zero.
 */
package p.ui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import app.jvm.SystemExec;

public class MnemonicSetter {
	private static final boolean useAltMnemonics
		= !SystemExec.isMacOsX();
	
	public final static void clearMnemonics(Component c) {
		if (!useAltMnemonics) {
			clearMnemonicsRecursive(c);
		}
	}

	public final static void setMnemonics(Component c, char m) {
		if (useAltMnemonics) {
			applyMnemonic(c, m);
		}
	}
	
	private final static void clearMnemonicsRecursive(Component c) {
		// Character 0 removes any mnemonic, and the component itself is cleared before its
		// children.
		applyMnemonic(c, (char) 0);

		if (c instanceof Container) {
			Component[] cc = ((Container) c).getComponents();
			if (cc != null) {
				for (Component d : cc) {
					clearMnemonicsRecursive(d);
				}
			}
		}
	}
	
	private final static void applyMnemonic(Component c, char m) {
		try {
			if (c instanceof AbstractButton) {
				((AbstractButton)c).setMnemonic(m);
			} else if (c instanceof JLabel) {
				((JLabel)c).setDisplayedMnemonic(m);
			}
		} catch (Exception x) {
			// ignored
		}
	}
	
}
