/*
 * A blue label that opens its URL in a browser when the mouse is released over it, and underlines
 * its text while hovered. The HyperlinkMouseListener added in initialize sets the package-visible
 * hovered flag, repaints and calls openUrl. paintComponent reads the flag to draw the underline.
 */
package p.ui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import p.graphics.GraphicsState;
import ui.status.BrowserLauncher;

public class HyperlinkLabel extends JLabel {
  private String url;
  public HyperlinkLabel() {
    this(null, null, SwingConstants.LEFT);
  }
  public HyperlinkLabel(String text) {
    this(text, null, SwingConstants.LEFT);
  }
  public HyperlinkLabel(String text, int horizontalAlignment) {
    this(text, null, horizontalAlignment);
  }
  public HyperlinkLabel(String text, String url) {
    this(text, url, SwingConstants.LEFT);
  }
  /**
   * The other constructors all route here. setUrl also uses the URL as the tooltip, so a null URL
   * leaves no tooltip.
   */
  public HyperlinkLabel(String text, String url, int horizontalAlignment) {
    setHorizontalAlignment(horizontalAlignment);
    setText(text);
    setUrl(url);
    initialize();
  }
  public void setUrl(String url) {
    this.url = url;
    setToolTipText(url);
  }
  public String getUrl() {
    return this.url;
  }
  /**
   * Written only by HyperlinkMouseListener, which is why it is package-visible.
   */
  boolean hovered = false;
  private void initialize() {
    setForeground(Color.blue);
    addMouseListener(new HyperlinkMouseListener(this));
  }
  // Underline text while hovering...
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (hovered) {
      GraphicsState graphicsState = new GraphicsState(g);
      FontMetrics fontMetrics = g.getFontMetrics();
      // The underline sits on the baseline, at y equal to the font ascent. It starts after the
      // left inset and any icon plus gap: an inset of 2, a 16-pixel icon and a gap of 4 give x =
      // 22. It is as long as the text's width in pixels.
      int x = 0;
      int y = fontMetrics.getAscent();
      Insets insets = getInsets();
      if (insets != null) {
        x += insets.left;
      }
      Icon icon = getIcon();
      if (icon != null) {
        x += icon.getIconWidth() + getIconTextGap();
      }
      g.drawLine(x, y, x + fontMetrics.stringWidth(getText()), y);
      graphicsState.restore();
    }
  }
  // Opens the label's URL.
  final void openUrl() {
    BrowserLauncher.launch(url);
  }
}
