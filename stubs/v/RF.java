// Stand-in for v.RF, the floating licence server's configuration / control panel (an obfuscated class shipped
// outside this repository), as started by ServerControlPanelMain: a plain window saying what it stands for.
package v;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class RF {
	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JFrame f = new JFrame("Floating License Server Control Panel");
			f.add(new JLabel("Stand-in for the floating licence server control panel (v.RF)", SwingConstants.CENTER));
			f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			f.setSize(480, 120);
			f.setLocationRelativeTo(null);
			f.setVisible(true);
		});
	}
}
