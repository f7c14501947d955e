/*
 * Shows a color as a swatch, a text label and an arrow button in a bordered panel, and lets the
 * user pick a new color from a ColorTabs popup. The arrow button, or a double-click on the swatch
 * or text while the arrow is visible, calls showPopup. That method builds a fresh ColorTabs each
 * time and places it on the screen that holds the button's center. ColorTabs events come back
 * through onColorSelected and onColorChanged, which store the color, pass it to the model, dismiss
 * the popup and reset the custom tab. setColor also updates the label and tooltip and fires a
 * "color" property change.
 */
package app.colorchooser;

import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import app.i18n.LanguageManager;

public class ColorButton extends JPanel implements ColorListener {

    private JLabel swatch;

    private JLabel textLabel;

    private JButton arrowButton;

    private ColorSource model;

    private Component anchor;

    /**
     * Read by PopupMouseAdapter, which opens the popup on a double-click only while this is true;
     * setArrowVisible keeps it in step with the arrow button.
     */
    boolean arrowVisible = true;

    /**
     * One shared adapter is added to both the swatch and the text label.
     */
    private MouseListener mouseListener = new PopupMouseAdapter(this);

    private JPopupMenu popupMenu;

    /**
     * Assigned by each showPopup call; the color callbacks use it to reset its custom tab, so they
     * depend on a popup having been shown.
     */
    private ColorTabs colorTabs;

    /**
     * Starts as the named white, but setColor(null) can make it null, which paintSwatch and
     * describeColor both allow.
     */
    private Color color = NamedColors.white.getColor();

    private boolean popupOpen = false;

    /**
     * Returned by ColorTipLabel on every hover; only setColor assigns it, so it stays null until
     * the first setColor call.
     */
    String tooltip;

    public static final String COLOR_PROPERTY = "color";

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the flag on to the three children; SwatchLabel stops painting the color while it
        // is disabled.
        swatch.setEnabled(enabled);
        textLabel.setEnabled(enabled);
        arrowButton.setEnabled(enabled);
    }

    public void setArrowVisible(boolean visible) {
        arrowButton.setVisible(visible);
        this.arrowVisible = visible;
    }

    public void setAnchor(Component c) {
        this.anchor = c;
    }

    public ColorButton(ColorSource model) {
        // The model is handed to every ColorTabs this button builds and receives each chosen color
        // through addColor.
        this.model = model;
        buildLayout();
        setOpaque(false);
    }

    private Component createTextLabel() {
        // ColorTipLabel answers tooltip requests from this button's tooltip field; setting a
        // non-null tooltip here registers the label with Swing's tooltip manager so it is asked at
        // all.
        textLabel = new ColorTipLabel(this,null,JLabel.LEFT);
        textLabel.setToolTipText("");
        textLabel.setOpaque(false);
        textLabel.setBorder(BorderFactory.createEmptyBorder(0,4,0,0));
        textLabel.addMouseListener(mouseListener);
        return textLabel;
    }

    private Component createArrowButton() {
        arrowButton = new JButton("...");
        // Fixed square size, except under the Motif look and feel.
        if (!(UIManager.getLookAndFeel() instanceof MotifLookAndFeel)) {
            arrowButton.setPreferredSize(new Dimension(20,20));
        }
        PopupActionListener pal = new PopupActionListener(this);
        arrowButton.addActionListener(pal);
        return arrowButton;
    }

    /**
     * Overridable.
     */
    protected void onArrowClicked() {
        // Default action for the arrow button, reached through PopupActionListener.
        showPopup();
    }

    final void showPopup() {
    	// Create a popup menu
    	popupMenu = new JPopupMenu();

    	// Add the ColorTabs chooser and register for its color events.
    	colorTabs = new ColorTabs(model,color);
    	colorTabs.addColorListener(this);
    	colorTabs.addCustomComponent(anchor);
    	popupMenu.add(colorTabs);

    	// Give the menu some dimensions.
    	popupMenu.setPreferredSize(colorTabs.getPreferredSize());

    	// Set up default pop location
    	int w = popupMenu.getPreferredSize().width;
    	int h = popupMenu.getPreferredSize().height;
    	// Default spot, relative to this button: popup right edge aligned with the button's right
    	// edge, just below it. E.g. a 120x24 button and a 300x200 popup give x = -180, y = 24.
    	int x = getWidth() - w;
    	int y = getHeight();

    	// Find the screen containing the button's center.
    	Point pt = new Point(getWidth() / 2, getHeight() / 2);
    	SwingUtilities.convertPointToScreen(pt, this);

    	// Stays null when no screen contains the center point; the default spot is then used
    	// unchanged.
    	Rectangle bounds = null;
    	GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    	if (devices != null) {
    		int tempHeight =  h;
    		int tempWidth = w;

    		for (int i = 0; i < devices.length; i++) {
    			GraphicsConfiguration config = devices[i].getDefaultConfiguration();
    			if (config != null) {
    				Rectangle rect = config.getBounds();

                    if (rect != null && rect.contains(pt)) {
                        bounds = rect;
                        break;
                    }
                }
            }

    		if (bounds != null) {
                // Converts the default spot to screen coordinates so it can be tested against the
                // chosen screen's bounds.
                pt = new Point(x, y);
                SwingUtilities.convertPointToScreen(pt, this);

                // Moves left by the amount the right edge would pass the screen. E.g. maxX 1920,
                // popup left at 1800 and width 300: overflow is 180, so x drops by 180.
                if ( pt.getX() + tempWidth > bounds.getMaxX()) {
                    x -= (pt.getX() + tempWidth) - (bounds.getMaxX());
                }

                // Same correction for the bottom edge, moving the popup up.
                if ( pt.getY() + tempHeight > bounds.getMaxY()) {
                	y -= ( pt.getY() + tempHeight) - (bounds.getMaxY()) ;
                }

                // Converted again because the shift left or up can push the popup past the left or
                // top edge; those checks run last, so a popup larger than the screen stays pinned
                // to its top-left.
                pt = new Point(x, y);
                SwingUtilities.convertPointToScreen(pt, this);
                if ( pt.getX() < bounds.getX()) {
                    x = (int) ( x + (bounds.getX() - pt.getX()));
                }

                if ( pt.getY() < bounds.getY()) {
                    y = (int) ( y + (bounds.getY() - pt.getY()));
                }

            }
        }

        // x and y are relative to this button, as JPopupMenu.show expects.
        popupMenu.show(this, x, y);
        popupOpen = true;
    }

    private void buildLayout() {
        setLayout(new BorderLayout());
        // Creates swatch, textLabel and arrowButton; setEnabled, setText and setColor need all
        // three, so they are only usable once the constructor has run this.
        add("West",createSwatch());
        add("Center",createTextLabel());
        add("East",createArrowButton());
        setBorder(BorderFactory.createEtchedBorder());
    }

    private Component createSwatch() {
        swatch = new SwatchLabel(this);
        swatch.addMouseListener(mouseListener);
        swatch.setPreferredSize(new Dimension(20,20));
        return swatch;
    }

    void paintSwatch(Graphics g) {
        // Called from SwatchLabel.paint. Draws a rectangle inset by 2 pixels, filled only when a
        // color is set and always outlined in black. E.g. a 20x20 swatch gives a 16x16 square at
        // (2,2).
        double w = swatch.getWidth();
        double h = swatch.getHeight();
        // Fill the swatch and draw a border.
        Rectangle2D.Double r = new Rectangle2D.Double(2,2,w-4,h-4);
        Graphics2D g2 = (Graphics2D) g;
        if (color != null) {
            g2.setColor(color);
            g2.fill(r);
        }
        g2.setColor(java.awt.Color.black);
        g2.draw(r);
    }

    public void setText(String s) {
        textLabel.setText(s);
    }

    public void setColor(Color newColor) {
        Color old = this.color;
        this.color = newColor;
        if (newColor != null) {
            // Drop any transparency.
            if (newColor.getAlpha() != 255) {
                // The field, label, tooltip and event all use this opaque copy, e.g. (10, 20, 30,
                // 128) becomes (10, 20, 30, 255).
                newColor = new Color (
                                 newColor.getRed(),
                                 newColor.getGreen(),
                                 newColor.getBlue(),
                                 255
                             );
                color = newColor;
            }
            // A color that NamedColors.findByColor matches shows its translated name; any other
            // shows its components, e.g. "(12, 34, 56)".
            NamedColor nc = NamedColors.findByColor(newColor);
            if (nc != null) {
                textLabel.setText(LanguageManager.getInstance().translate(nc.getName()));
            } else {
                StringBuffer buf = new StringBuffer();
                buf.append("(");
                buf.append(newColor.getRed());
                buf.append(", ");
                buf.append(newColor.getGreen());
                buf.append(", ");
                buf.append(newColor.getBlue());
                buf.append(")");
                textLabel.setText(buf.toString());
            }
        } else {
            // A null color shows "?".
            textLabel.setText("?");
        }
        swatch.repaint();
        // Runs after the field holds the final opaque color, because describeColor reads the
        // field.
        tooltip = describeColor();
        // firePropertyChange sends nothing when the old and new values are equal and both
        // non-null.
        firePropertyChange(COLOR_PROPERTY, old, newColor);
    }

    private String describeColor() {
        // Named colors give "Name (r, g, b)" using the named color's own components; others give
        // "r, g, b" without parentheses; a null color gives a null tooltip.
        String tip = null;
        if (color != null) {
            StringBuffer buf = new StringBuffer();
            NamedColor nc = NamedColors.findByColor(color);
            if (nc != null) {
                buf.append(LanguageManager.getInstance().translate(nc.getName()));
                buf.append(" (");
                Color c = nc.getColor();
                buf.append(c.getRed());
                buf.append(", ");
                buf.append(c.getGreen());
                buf.append(", ");
                buf.append(c.getBlue());
                buf.append(")");
                tip = buf.toString();
            } else {
                buf.append(color.getRed());
                buf.append(", ");
                buf.append(color.getGreen());
                buf.append(", ");
                buf.append(color.getBlue());
                tip = buf.toString();
            }
        }
        return tip;
    }

    public void onColorSelected(java.awt.Color color) {
    	// Clearing the selected menu path dismisses the popup; the custom tab is reset so the next
    	// use starts fresh.
    	setColor(color);
    	model.addColor(color);
    	MenuSelectionManager.defaultManager().clearSelectedPath();
    	colorTabs.resetCustom();
	    popupOpen = false;
	}

	public void onColorChanged(java.awt.Color color) {
    	// Takes the same steps as onColorSelected for a changed color.
    	setColor(color);
    	model.addColor(color);
    	MenuSelectionManager.defaultManager().clearSelectedPath();
	    colorTabs.resetCustom();
    	popupOpen = false;
	}

	public Color getColor() {
	    return color;
	}

	/**
	 * Reset events from ColorTabs are ignored, leaving the color and the popup as they are.
	 */
	public void onColorReset(java.awt.Color color) {
	}

	protected JButton getArrowButton() {
	    return arrowButton;
	}


}
