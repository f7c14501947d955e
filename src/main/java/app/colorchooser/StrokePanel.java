/*
 * Builds a form of four rows (stroke style combo, weight spinner, color button, transparency
 * slider) beside a preview box, and converts between that form and a StrokeSettings value.
 * setValue loads settings into the controls, appending an unknown dash pattern to the strokes
 * array and the combo when needed; getValue reads the controls back into a new StrokeSettings.
 * Each control's listener ends in preview.repaint, and paintPreview redraws the box from the
 * current control state. Style index 0 stands for "no stroke".
 */
package app.colorchooser;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import app.i18n.LanguageManager;

/**
 * The StrokePanel allows the user to assemble the various attributes that
 * make up a stroke style - thickness, pattern, color, transparency. It also
 * displays a preview of the combined stroke style.
 *
 **/
public class StrokePanel extends JPanel {
	
	/**
	 * Style choices; slot 0 means no stroke, and the combo holds a plain Object there instead.
	 * setValue may replace this array with a longer copy.
	 */
	private BasicStroke[] strokes;
	
	private JSpinner weightSpinner;

	private TransparencyPanel transparencyPanel;
	
	private PaintProvider paintProvider;
	/**
	 * Package-visible so that TransparencyListener can repaint it directly.
	 */
	JLabel preview;
	
	private JComboBox styleCombo;

	private ColorButton colorButton;

	/**
	 * Creates a new StrokePanel.
	 * 
	 * @param paintProvider provides the fill pattern for the preview box.
	 */
	public StrokePanel(
		PaintProvider paintProvider,
		BasicStroke[] strokes,
        ColorSource colorSource) {
		this.paintProvider = paintProvider;
		this.strokes = strokes;
		buildUi(strokes, colorSource);
	}

	private void buildUi(BasicStroke[] strokes, ColorSource colorSource) {
		setLayout(new BorderLayout());
		add("Center", createBody(strokes, colorSource, LanguageManager.getInstance()));
	}

	private Component createBody(
		BasicStroke[] strokes,
		ColorSource colorSource,
		LanguageManager languageManager) {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add("Center", createControls(strokes, colorSource, languageManager));
		panel.add("East", createPreviewPanel(languageManager));
		return panel;
	}
	
	private Component createControls(
		BasicStroke[] strokes,
		ColorSource colorSource,
		LanguageManager languageManager) {
		JPanel container = new JPanel();
		container.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
		container.add(createStyleRow(strokes, languageManager));
		container.add(createWeightRow(languageManager));
		container.add(createColorRow(colorSource, languageManager));
		container.add(createTransparencyRow(languageManager));
		return container;
	}
	
	private Component createStyleRow(BasicStroke[] strokes, LanguageManager languageManager) {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		panel.setMaximumSize(new Dimension(2000, 26));
		JLabel label = new JLabel(new StringBuffer(languageManager.translate("Style")).append(": ").toString(), SwingConstants.LEFT);
		label.setDisplayedMnemonic('s');
		label.setPreferredSize(new Dimension(90, 20));

		// strokes must be non-empty: with length 0 the copy length is -1 and arraycopy throws
		// IndexOutOfBoundsException.
		int size = strokes.length;
		Object[] styles = new Object[size];
		System.arraycopy(strokes, 1, styles, 1, size - 1);
		// Because this is not a BasicStroke, selecting it reads as a null stroke in paintPreview
		// and getValue.
		styles[0] = new Object(); // placeholder for "no stroke"
		styleCombo = new JComboBox(styles);
		styleCombo.addItemListener(new StyleListener(this));
		// The renderer gets the full strokes array, so its indices line up with the combo's items.
		styleCombo.setRenderer(new StrokeRenderer(strokes));
		label.setLabelFor(styleCombo);
		panel.add("West", label);
		panel.add("Center", styleCombo);
		return panel;
	}
	
	private Component createWeightRow(LanguageManager languageManager) {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		panel.setMaximumSize(new Dimension(2000, 26));
		JLabel label = new JLabel(new StringBuffer(languageManager.translate("Weight")).append(": ").toString(), SwingConstants.LEFT);
		label.setDisplayedMnemonic('w');
		label.setPreferredSize(new Dimension(90, 20));

		// Weight runs from 1.0 to 20.0 in steps of 0.5 and starts at 1.0; the spinner holds
		// Doubles.
		SpinnerModel model = new SpinnerNumberModel(1.0, 1.0, 20.0, 0.5);
		weightSpinner = new JSpinner(model);
		weightSpinner.addChangeListener(new WeightListener(this));
		label.setLabelFor(weightSpinner);
		
		JPanel spinnerPanel = new JPanel();
		spinnerPanel.setLayout(new BorderLayout());
		spinnerPanel.add("West", weightSpinner);
		weightSpinner.setPreferredSize(new Dimension(60, 20));
		
		panel.add("West", label);
		panel.add("Center", spinnerPanel);
		return panel;
	}
	
	private Component createColorRow(ColorSource colorSource, LanguageManager languageManager) {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		panel.setMaximumSize(new Dimension(2000, 26));
		panel.setLayout(new BorderLayout());
		JLabel label = new JLabel(new StringBuffer(languageManager.translate("Color")).append(": ").toString(), SwingConstants.LEFT);
		label.setDisplayedMnemonic('l');
		label.setPreferredSize(new Dimension(90, 20));

		colorButton = new ColorButton(colorSource);
		colorButton.setAnchor(StrokePanel.this);
		// The listener receives every property change of the button; onColorChanged keeps only the
		// color ones.
		colorButton.addPropertyChangeListener(new ColorListener3(this));
		colorButton.setPreferredSize(new Dimension(200, 20));
		label.setLabelFor(colorButton);
		panel.add("West", label);
		panel.add("Center", colorButton);
		return panel;
	}
	
	private Component createTransparencyRow(LanguageManager languageManager) {
		
		transparencyPanel = new TransparencyPanel();
		JLabel label = new JLabel(new StringBuffer(languageManager.translate("Transparency")).append(": ").toString(), SwingConstants.LEFT);
		JPanel transparencyContainer = new JPanel();
		transparencyContainer.setMaximumSize(new Dimension(2000, 32));
		transparencyContainer.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		transparencyContainer.setLayout(new BorderLayout());
		transparencyContainer.add("Center", transparencyPanel);
		transparencyContainer.add("West", label);
		label.setDisplayedMnemonic('t');
		label.setPreferredSize(new Dimension(90, 0));
		label.setLabelFor(transparencyPanel.getSlider());
		// Listens only for the transparency property, which refreshState fires on each slider
		// change and on setValue.
		transparencyPanel.addPropertyChangeListener("transparency", new TransparencyListener(this));
		
		return transparencyContainer;
	}
	
	private Component createPreviewPanel(LanguageManager languageManager) {
		JPanel container = new JPanel();
		container.setPreferredSize(new Dimension(150, 10));
		container.setBorder(BorderFactory.createTitledBorder(languageManager.translate("Preview")));
		container.setLayout(new BorderLayout());
		preview = new PreviewLabel(this);
		container.add("Center", preview);
		return container;
	}
	
	/**
	 * Fills the label white, fills an inset box with the provider's paint and, when a real stroke
	 * is selected, outlines that box with the chosen stroke, color and transparency.
	 */
	void paintPreview(Graphics g) {
		int width = preview.getWidth();
		int height = preview.getHeight();
		g.setColor(Color.white);
		g.fillRect(0, 0, width - 1, height - 1);
		// Inset 20 pixels left and right and 40 pixels top and bottom, so a 150x200 label gets a
		// 110x120 box at (20, 40).
		Rectangle r = new Rectangle(20, 40, width - 40, height - 80);
		Paint paint = paintProvider.createPaint(r);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setPaint(paint);
		g2d.fill(r);
		Object item = styleCombo.getSelectedItem();
		BasicStroke bs = (item instanceof BasicStroke) ? (BasicStroke) item :  null;
		if (bs != null) {
			double weight = ((Number) weightSpinner.getValue()).doubleValue();
			// Rebuilds the stroke only when its width or join differ from the spinner weight and
			// round joins, keeping cap, miter limit and dashes; e.g. a width-1 entry with weight
			// 2.5 becomes a 2.5-wide round-joined stroke.
			if (bs.getLineWidth() != weight || bs.getLineJoin() != BasicStroke.JOIN_ROUND) {
				bs = new BasicStroke((float) weight, bs.getEndCap(), BasicStroke.JOIN_ROUND, bs.getMiterLimit(), bs.getDashArray(), bs.getDashPhase());
			}
			g2d.setStroke(bs);
			Color c = colorButton.getColor();
			// The value from AlphaUtil.toAlpha replaces the color's own alpha whenever the two
			// differ.
			int alpha = AlphaUtil.toAlpha(transparencyPanel.getValue());
			if (alpha != c.getAlpha()) {
				c = new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);			
			}
			g2d.setPaint(c);
			g2d.draw(r);
		}
	}

	void onColorChanged(PropertyChangeEvent evt) {
		// Any JComponent fires other property changes too, so only "color" triggers a repaint.
		if ("color".equals(evt.getPropertyName())) {
			preview.repaint();
		}
	}
	
	final void onWeightChanged() {
		preview.repaint();
	}

	final void onStyleChanged() {
		preview.repaint();
	}

	/**
	 * Returns the first index from 1 up whose dash array equals the stroke's element by element, 0
	 * for a null stroke, or -1 if none matches. Width, cap and join are not compared, so dashes
	 * {4, 2} match an entry with {4, 2} but not {4, 2, 4}, and a solid stroke matches the first
	 * solid entry.
	 */
	static int indexOfStroke(BasicStroke stroke, BasicStroke[] strokes) {
		int i = -1;
		if (stroke == null) {
			i = 0;
		} else {
			int count = strokes.length;
			// Slot 0 is skipped because it means no stroke; the i == -1 test stops the loop at the
			// first match.
			for (int j = 1; i == -1 && j < count; j++) {
				BasicStroke bs2 = strokes[j];
				float[] dashes = stroke.getDashArray();
				float[] dashes2 = bs2.getDashArray();
				if (dashes == null && dashes2 == null) {
					i = j;
				} else if (dashes != null && dashes2 != null) {
					int size = dashes.length;
					if (size == dashes2.length) {
						boolean match = true;
						for (int k = 0; match && k < size; k++) {
							if (dashes[k] != dashes2[k]) {
								match = false;
							}
						}
						if (match) {
							i = j;
						}
					}
				}
			}
		}
		return i;
	}

	/**
	 * Sets the value of the panel.
	 * 
	 * @param value the stroke settings that are displayed by the panel.
	 */
	public void setValue(StrokeSettings value) {
		BasicStroke bs = value.getStroke();
		if (bs == null) {
			styleCombo.setSelectedIndex(0);
		} else {
			// Normalized to width 1 before lookup and storage; the real width reaches the panel
			// through the weight spinner.
			if (bs.getLineWidth() != 1) {
				bs = new BasicStroke(1, bs.getEndCap(), bs.getLineJoin(), bs.getMiterLimit(), bs.getDashArray(), bs.getDashPhase());
			}
			int index = indexOfStroke(bs, strokes);
			// Unknown dash pattern: it is appended to a grown copy of strokes and to the combo,
			// and a new renderer is built over the new array so that the indices still match.
			if (index == -1) {
				int count = strokes.length;
				BasicStroke[] newStrokeArray = new BasicStroke[count + 1];
				System.arraycopy(strokes, 0, newStrokeArray, 0, count);
				newStrokeArray[count] = bs;
				strokes = newStrokeArray;
				index = count;
				styleCombo.addItem(bs);
				styleCombo.setRenderer(new StrokeRenderer(strokes));
			}
			styleCombo.setSelectedIndex(index);
		}
		Color color = value.getColor();
		// A null color is shown as black.
		if (color == null) {
			color = Color.black;
		}
		colorButton.setColor(color);
		// Clears any indeterminate transparency state as well as setting the slider.
		transparencyPanel.setValue(value.getTransparency());
		float w = value.getWeight();
		// Each setter here may fire its control's listener, which repaints the preview.
		weightSpinner.setValue(new Double(w));
	}
	
	/**
	 * Answers the value of the panel, taking into account the current state
	 * of the controls.
	 */
	public StrokeSettings getValue() {
		// Index 0 gives a null stroke; a selected stroke is returned as stored, with the weight
		// passed separately as a float.
		Object item = styleCombo.getSelectedItem();
		BasicStroke bs = (item instanceof BasicStroke) ? (BasicStroke) item :  null;
		return new StrokeSettings(bs, colorButton.getColor(), transparencyPanel.getValue(), (float) ((Number) weightSpinner.getValue()).doubleValue());
	}
}
