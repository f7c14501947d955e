/*
 * Renders tree rows for files and labelled items and paints them itself.
 * getTreeCellRendererComponent takes text and icon from a per-File cache filled through
 * FileDescriptions and records whether the file is hidden. paint then fills the background beside
 * the icon, draws the focus border, lays out icon and text, fades hidden icons and draws plain,
 * HTML or disabled text through the static mnemonic and string helpers. getNodeIcon lets the cell
 * editor show the same icon.
 */
package app.favorites;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.print.PrinterGraphics;
import java.io.File;
import java.security.AccessController;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.text.View;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import p.ui.FileDescriptions;
import sun.print.ProxyPrintGraphics;
import sun.security.action.GetPropertyAction;

public class FileTreeCellRenderer extends DefaultTreeCellRenderer {
    /**
     * Both flags come from look-and-feel defaults read once in the constructor and stay false when
     * the key is absent.
     */
    private boolean drawDashedFocus;
    private boolean drawFocusBorderAroundIcon;

    /**
     * These hold the component positions and sizes.
     */
    private static Rectangle iconBounds = new Rectangle();
    /**
     * Shared by every instance and rewritten on each paint, which zeroes the icon and text
     * rectangles before layout so no earlier cell's values carry over.
     */
    private static Rectangle textBounds = new Rectangle();
    private static Rectangle viewBounds = new Rectangle();

    /**
     * Reused instance passed to getInsets.
     */
    private static Insets zeroInsets = new Insets(0, 0, 0, 0);

    /**
     * True when the last File rendered is hidden; paint then draws the icon at half opacity.
     */
    private boolean hidden = false;

    public FileTreeCellRenderer() {
        final Object drawsAroundIcon = UIManager.get("Tree.drawsFocusBorderAroundIcon");
        /**
         * if the property Tree.drawsFocusBorderAroundIcon is present in the
         * defaults then use its boolean value else disable it.
         */
        drawFocusBorderAroundIcon = (drawsAroundIcon != null &&
                                     (Boolean)drawsAroundIcon);

        // Same rule as above: only a Boolean true default turns on the dashed focus rectangle.
        final Object dashedFocus = UIManager.get("Tree.drawDashedFocusIndicator");
        drawDashedFocus = (dashedFocus != null && (Boolean)dashedFocus);
    }

    /**
     * Keyed by File, whose equals compares paths, so two File objects for the same path share one
     * FileDisplay.
     */
    private HashMap entryCache = new HashMap(500);

    @Override
    public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel,
            final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {

        // The super call sets default colors, icon and text from the node; the branches below
        // replace text and icon, and applyColors runs after them with the selection and tree focus
        // state.
        final Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        if (value instanceof DefaultMutableTreeNode) {
            final Object userObject = ((DefaultMutableTreeNode)value).getUserObject();
            if (userObject instanceof File) {
                final File thisFile = (File)userObject;
                final FileDisplay entry = getEntry(thisFile);
                setText(entry.getText());
                setIcon(entry.getIcon());
                hidden = thisFile.isHidden();
            } else if (userObject instanceof LabelledItem) {
                // LabelledItem nodes keep the icon super chose and only take their label as text.
                setText(((LabelledItem)userObject).getLabel());
            }
        }
        FileChooserUtils.applyColors(this, sel, tree.hasFocus());
        return c;
    }

    /**
     * Return the FileDisplay instance stored for this File
     */
    private FileDisplay getEntry(final File f) {
        /**
         * Descriptions and icons are cached per file.
         */
        FileDisplay entry = (FileDisplay)entryCache.get(f);
        // On a miss the FileDisplay is created, stored, then given description and icon, so later
        // renders of that file skip FileDescriptions.
        if (entry == null) {
            entry = new FileDisplay(this);
            entryCache.put(f, entry);
            entry.setText(FileDescriptions.getDescription(f));
            entry.setIcon(FileDescriptions.getIcon(f));
        }
        return entry;
    }

    /**
     * Used by FileTreeCellEditor so the editing row shows the same cached icon; returns null for
     * nodes without a File user object.
     */
    public Icon getNodeIcon(final Object value) {
        if (value instanceof DefaultMutableTreeNode) {
            final Object userObject = ((DefaultMutableTreeNode)value).getUserObject();
            if (userObject instanceof File) {
                final File thisFile = (File)userObject;
                return getEntry(thisFile).getIcon();
            }
        }
        return null;
    }

    /**
     * Returns the width of the icon plus the icon text gap. Will
     * return 0 if there is no icon or no text.
     */
    private int getIconAndGapWidth() {
        final Icon currentI = getIcon();
        if (currentI != null && getText() != null) {
            // Example: a 16-pixel icon with gap 4 gives 16 + 3 = 19; a gap of 0 adds nothing
            // rather than -1.
            return currentI.getIconWidth()
                + Math.max(0, getIconTextGap() - 1);
        }
        return 0;
    }

    /**
     * Paints the background, the focus border, the icon (translucent for
     * hidden files) and the text with antialiasing enabled.
     */
    @Override
    public void paint(final Graphics g) {
        final Graphics2D g2 = ((Graphics2D)g);
        // Both hints are saved here and restored in the finally block, which also runs on the
        // early return when there is neither icon nor text.
        final Object oldRenderingHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        final Object oldRenderingHint2 = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            Color backColor = null;

            if (selected) {
                backColor = getBackgroundSelectionColor();
            } else {
                backColor = getBackgroundNonSelectionColor();
                if (backColor == null) {
                    backColor = getBackground();
                }
            }
            // -1 marks that no offset was computed yet, since the background branch is skipped
            // when there is no color.
            int imageOffset = -1;
            if (backColor != null) {
                imageOffset = getIconAndGapWidth();
                g.setColor(backColor);
                if (getComponentOrientation().isLeftToRight()) {
                    // Left to right the fill starts after the icon: with offset 19 on a 100-pixel
                    // row it covers x 19 to 99; right to left the icon sits at the right end, so
                    // the fill covers x 0 to 80.
                    g.fillRect(imageOffset, 0, getWidth() - imageOffset, getHeight());
                } else {
                    g.fillRect(0, 0, getWidth() - imageOffset, getHeight());
                }
            }
            if (hasFocus) {
                // With the border drawn around the icon, the focus rectangle spans the whole row
                // from x 0.
                if (drawFocusBorderAroundIcon) {
                    imageOffset = 0;
                } else if (imageOffset == -1) {
                    imageOffset = getIconAndGapWidth();
                }
                if (getComponentOrientation().isLeftToRight()) {
                    drawFocusBorder(g, imageOffset, 0,
                                    getWidth() - imageOffset, getHeight());
                } else {
                    drawFocusBorder(g, 0, 0, getWidth() - imageOffset,
                                    getHeight());
                }

            }

            final String text = getText();
            final Icon icon = getIcon();

            if (icon == null && text == null) {
                return;
            }

            final FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(g.getFont());
            String clippedText = text;

            final Insets insets = getInsets(zeroInsets);
            viewBounds.x = insets.left;
            viewBounds.y = insets.top;
            viewBounds.width = getWidth() - (insets.left + insets.right);
            viewBounds.height = getHeight() - (insets.top + insets.bottom);
            iconBounds.x = iconBounds.y = iconBounds.width = iconBounds.height = 0;
            textBounds.x = textBounds.y = textBounds.width = textBounds.height = 0;

            // layoutCompoundLabel fills iconBounds and textBounds and may return a shortened text
            // ending in "..." when the row is too narrow.
            clippedText = layoutText(this,
                    fm, text, icon,
                    viewBounds,
                    iconBounds,
                    textBounds);

            if (icon != null) {
                if (hidden) {
                    final Graphics2D g3 = (Graphics2D)g;
                    // Half-transparent drawing marks hidden files; the composite is set back to
                    // opaque source-over before the text is drawn.
                    g3.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                    icon.paintIcon(this, g3, iconBounds.x, iconBounds.y);
                    g3.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                } else {
                    icon.paintIcon(this, g, iconBounds.x, iconBounds.y);
                }
            }

            if (text != null) {
                // An HTML label carries its View in this client property, and that View paints the
                // whole text rectangle instead of drawString.
                final View v = (View)getClientProperty(javax.swing.plaf.basic.BasicHTML.propertyKey);

                if (v != null) {
                    v.paint(g, textBounds);
                } else {
                    final int x = textBounds.x;
                    // drawString takes a baseline, so the ascent is added to the top of the text
                    // rectangle.
                    final int y = textBounds.y + fm.getAscent();

                    if (isEnabled()) {
                        paintText(this, g, clippedText, x, y);
                    } else {
                        paintDisabledText(this, g, clippedText, x, y);
                    }
                }
            }
        } finally {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldRenderingHint);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldRenderingHint2);
        }
    }

    private void drawFocusBorder(final Graphics g, final int x, final int y,
                                 final int w, final int h) {
        // A solid rectangle needs a border color and either a selected row or dashed focus turned
        // off; w - 1 and h - 1 keep its right and bottom edges inside the area.
        if (getBorderSelectionColor() != null && (selected || !drawDashedFocus)) {
            g.setColor(getBorderSelectionColor());
            g.drawRect(x, y, w - 1, h - 1);
        }
        // The dashed outline uses the same background color the row was filled with and is drawn
        // over the solid border when both apply.
        if (drawDashedFocus) {
            Color backColor = null;

            if (selected) {
                backColor = getBackgroundSelectionColor();
            } else {
                backColor = getBackgroundNonSelectionColor();
                if (backColor == null) {
                    backColor = getBackground();
                }
            }
            g.setColor(backColor);
            BasicGraphicsUtils.drawDashedRect(g, x, y, w, h);
        }
    }

    /**
     * Lays out the icon and text within the view bounds
     */
    protected String layoutText(final JLabel label, final FontMetrics fontMetrics, final String text,
            final Icon icon,
            final Rectangle viewR,
            final Rectangle iconR,
            final Rectangle textR) {
        return SwingUtilities.layoutCompoundLabel(
            label,
            fontMetrics,
            text,
            icon,
            label.getVerticalAlignment(),
            label.getHorizontalAlignment(),
            label.getVerticalTextPosition(),
            label.getHorizontalTextPosition(),
            viewR,
            iconR,
            textR,
            label.getIconTextGap());
    }

    protected void paintText(final JLabel label, final Graphics g, final String text, final int textX, final int textY) {
        int mnemIndex = label.getDisplayedMnemonicIndex();
        g.setColor(label.getForeground());
        paintMnemonic(label, g, text, mnemIndex, textX, textY);
    }

    protected void paintDisabledText(final JLabel label, final Graphics g, final String text, final int textX, final int textY) {
        final int accChar = label.getDisplayedMnemonicIndex();
        final Color background = label.getBackground();
        // Disabled text is drawn twice, a brighter copy one pixel down and right and then a darker
        // copy on top, giving an etched look.
        g.setColor(background.brighter());
        paintMnemonic(label, g, text, accChar, textX+1, textY+1);
        g.setColor(background.darker());
        paintMnemonic(label, g, text, accChar, textX, textY);
    }

    /**
     * Paints the string and underlines the mnemonic character
     */
    public static void paintMnemonic(final JComponent c, final Graphics g, final String s, final int mnemonicIndex,
            final int x, final int y) {
        paintString(c, g,s, x, y);

        // A negative index, as getDisplayedMnemonicIndex gives when there is none, or one past the
        // end skips the underline.
        if ((mnemonicIndex >= 0) && (mnemonicIndex < s.length())) {
            FontMetrics fm = g.getFontMetrics();
            // For "Open" with index 1 the underline starts at x plus the width of "O", spans the
            // width of 'p' and is one pixel high just below the baseline.
            int mi = x+stringWidth(c,fm,s.substring(0,mnemonicIndex));
            g.fillRect(mi,y+1,fm.charWidth(s.charAt(mnemonicIndex)), 1);
        }
    }

    public static int stringWidth(final JComponent c,
                           final FontMetrics fm, final String str) {
        return fm.stringWidth(str);
    }

    /**
     * Identity transform, no antialiasing and no fractional metrics, used only for TextLayout on
     * printer graphics.
     */
    private static final FontRenderContext fontRenderContext
        = new FontRenderContext(null, false, false);
    private static final boolean aaTextEnabled;
    private static final boolean aaTextPropertySet;
    /**
     * A StringBuffer key matches only this very object, since StringBuffer keeps Object's equals.
     */
    public static final Object aaTextPropertyKey = new StringBuffer("AATextPropertyKey");

    static {
        // Read once at class load; aaTextPropertySet records whether the property exists at all,
        // and only the exact string "true" enables antialiasing.
        Object aaTextProperty = AccessController.doPrivileged(new GetPropertyAction("swing.aatext"));
        aaTextPropertySet = (aaTextProperty != null);
        aaTextEnabled = "true".equals(aaTextProperty);
    }

    public static void paintString(final JComponent c, final Graphics g, final String str, final int x, final int y) {
        if (str == null || str.length() <= 0) {
            return;
        }
        // Printer graphics get text through a TextLayout with the fixed render context; when no
        // Graphics2D is available the drawString path below runs.
        if (isPrinting(g)) {
            Graphics2D g2d = toGraphics2D(g);
            if (g2d != null) {
                TextLayout layout = new TextLayout(str, g2d.getFont(), fontRenderContext);
                layout.draw(g2d, x, y);
                return;
            }
        }
        if (isAATextEnabled(c) && (g instanceof Graphics2D)) {
            final Graphics2D g2 = (Graphics2D) g;
            final Object oldHint = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                 RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.drawString(str, x, y);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                 oldHint);
        } else {
            g.drawString(str, x, y);
        }
    }

    static boolean isPrinting(final Graphics g) {
        return g instanceof PrinterGraphics
            || g instanceof PrintGraphics;
    }

    public static Graphics2D toGraphics2D(final Graphics g) {
        if (g instanceof Graphics2D) {
            return (Graphics2D)g;
        }
        if (g instanceof ProxyPrintGraphics) {
            return null;
        }
        return null;
    }

    private static boolean isAATextEnabled(final JComponent c) {
        // Without the swing.aatext property the component's client property decides and only a
        // Boolean true counts; a null component gives false.
        if (!aaTextPropertySet) {
            if (c != null) {
                Object aaHint = c.getClientProperty(aaTextPropertyKey);
                return (aaHint instanceof Boolean) ? ((Boolean)aaHint).booleanValue() : false;
            }
            return false;
        }
        return aaTextEnabled;
    }

}
