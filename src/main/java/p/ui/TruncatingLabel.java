package p.ui;

import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class TruncatingLabel
		extends JLabel {
	public TruncatingLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		initTooltip();
	}

	// shows the text as tooltip only when it does not fit
	@Override
	public String getToolTipText(MouseEvent event) {
		String text = getText();
		FontMetrics fm = getFontMetrics(getFont());
		int strWidth = SwingUtilities.computeStringWidth(fm, text);
		Rectangle rect = getVisibleRect();
		if (rect.width >= strWidth) {
			text = null;
		}
		return text;
	}

	@Override
    public Point getToolTipLocation(MouseEvent event) {
		return getLocation();
	}

	public TruncatingLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		initTooltip();
	}

	public TruncatingLabel(String text) {
		super(text);
		initTooltip();
	}

	public TruncatingLabel(Icon image, int horizontalAlignment) {
		super(image,horizontalAlignment);
		initTooltip();
	}

	public TruncatingLabel(Icon image) {
		super(image);
		initTooltip();
	}

	public TruncatingLabel() {
		super();
		initTooltip();
	}
	
		private void initTooltip()
		{
			// registers the label for tooltips
			setToolTipText("");
		}
}
