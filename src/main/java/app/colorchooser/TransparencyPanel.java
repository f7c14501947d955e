/*
 * Edits a transparency percentage from 0 (opaque) to 100 (transparent) with a slider, a text field
 * and two buttons that jump to either end. The slider holds the value. Typed text reaches it
 * through commitText, and every slider change runs refreshState, which rewrites the text, enables
 * each end button only while the slider is away from that end, and fires the transparency
 * property. An indeterminate state shows "?" instead of a number until the slider next changes or
 * setValue is called.
 */
package app.colorchooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import app.toolbar.FlatToolButton;
import app.jvm.IconLoader;

public class TransparencyPanel extends JPanel {
	
	public static final String TRANSPARENCY_PROPERTY = "transparency";

	JSlider slider;
	private JTextField textField;
	private JButton resetButton;
	private JButton fullButton;
	private JLabel percentLabel;
	private boolean indeterminate;

	final void commitText() {
		String str = textField.getText();
		// Leaves "?" alone while indeterminate. Otherwise it parses and truncates, so 37.9 sets
		// 37, and JSlider clamps out-of-range input, so 150 becomes 100. Text that cannot be
		// parsed is replaced by the current slider value.
		if (!indeterminate || !"?".equals(str)) {
			try {
				double d = Double.parseDouble(str);
				slider.setValue((int) d);
			} catch (Throwable t) {
				textField.setText(String.valueOf(slider.getValue()));
			}
		}
	}
	
	public TransparencyPanel() {
		setLayout(new BorderLayout());
		JPanel textContainer = new JPanel();
		textContainer.setLayout(new BorderLayout());
		textContainer.setPreferredSize(new Dimension(50, 0));
		percentLabel = new JLabel("%", SwingConstants.CENTER);
		textContainer.add("East", percentLabel);
		textField = new JTextField();
		textField.setHorizontalAlignment(SwingConstants.RIGHT);
		textField.addActionListener(new FieldActionListener(this));
		textField.addFocusListener(new FieldFocusListener(this));
		textContainer.add("West", Box.createHorizontalStrut(4));
		textContainer.add("Center", textField);
		textContainer.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 0));
		add("Center", buildSlider());
		add("East", textContainer);
	}

	private Component buildSlider() {
		JPanel container = new JPanel();
		container.setLayout(new BorderLayout());
		ImageIcon icon = IconLoader.getInstance().getIcon("images/goFirst.gif");
		resetButton = new FlatToolButton(icon);
		resetButton.addActionListener(new ResetOpaqueListener(this));
		resetButton.setToolTipText("Opaque");
		icon = IconLoader.getInstance().getIcon("images/goLast.gif");
		fullButton = new FlatToolButton(icon);
		fullButton.addActionListener(new SetTransparentListener(this));
		fullButton.setToolTipText("Transparent");
		// Range 0 to 100, starting at 0 (opaque).
		slider = new JSlider(0, 100, 0);
		slider.addChangeListener(new SliderChangeListener(this));
		slider.setMajorTickSpacing(10);
		slider.setPaintTicks(true);
		container.add("West", resetButton);
		container.add("Center", slider);
		container.add("East", fullButton);
		return container;
	}

	final void refreshState() {
		int v = slider.getValue();
		if (indeterminate) {
			textField.setText("?");
			// An indeterminate value counts as 0 for the buttons, so only the transparent-end
			// button can stay enabled.
			v = 0;
		} else {
			textField.setText(String.valueOf(v));
		}
		resetButton.setEnabled(super.isEnabled() && v != 0);
		fullButton.setEnabled(super.isEnabled() && v != 100);
		// Old and new values always differ, so every refresh notifies the listeners whatever the
		// slider value is.
		firePropertyChange(TRANSPARENCY_PROPERTY, false, true);
	}
	
	public JSlider getSlider() {
		return slider;
	}

	public void setValue(int v) {
		// Cleared before the slider moves; the explicit refresh is needed because the slider fires
		// nothing when the value is unchanged.
		indeterminate = false;
		slider.setValue(v);
		refreshState();
	}
	
	public int getValue() {
		return slider.getValue();
	}
	
	@Override
	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		slider.setEnabled(flag);
		textField.setEnabled(flag);
		int v = slider.getValue();
		// Same enabling rule as refreshState: each end button is on only while enabled and away
		// from its own end.
		resetButton.setEnabled(flag && v != 0);
		fullButton.setEnabled(flag && v != 100);
		percentLabel.setEnabled(flag);
	}

	public void setIndeterminate() {
		// The slider keeps its value; only the display switches to "?" until the next change.
		indeterminate = true;
		refreshState();
	}
	
	public boolean isIndeterminate() {
		return indeterminate;
	}
	
	final void clearIndeterminate() {
		indeterminate = false;
	}
}
