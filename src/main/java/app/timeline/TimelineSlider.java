package app.timeline;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Slider-like timeline control that shows one tick per revision of its model
 * and a pointer marking the selected revision.
 */
public class TimelineSlider extends JComponent {

    /**
     * Only one {@code ChangeEvent} is needed per slider instance since the
     * event's only state is the source property.  The source of events
     * generated here is always "this".
     */
    protected transient ChangeEvent changeEvent = null;

    /** Listeners for selection events. */
    private EventListenerList listeners = new EventListenerList();

    // Colors.
    private static final Color gradientTop    = new Color(73, 78, 81);
    private static final Color gradientBottom = new Color(44, 47, 49);
    public static Color highlightColor = new Color(136, 233, 255);
    private static Color shadowColor  = new Color(0, 0, 0, 178);
    private static Color shadowEdge   = new Color(0, 0, 0, 204);
    private static Color transparent  = new Color(0, 0, 0, 0);

    // Styles.
    private static final int edgeFadeWidth = 30;
    private static final int shadowHeight = 3;

    // Dimensions.
    private static final int majorTickLength  = 22;
    private static final int bottomMargin     = 15;
    private static final int minorTickLength  =  7;
    private static final int mediumTickLength = 15;
    private static final int labelPadding = 6;
    private static final int pointerHeight = 13;
    private static final int pointerArrowWidth = 8;
    private static final int arrowSpacing = 6;


    /**
     * Tracks the current value of the timeline slider. The component can
     * work with any model that implements {@code TimeModel}.
     */
    TimeModel model;

    /** Tick points shown in the timeline. */
    private ArrayList ticks;

    /** Horizontal spacing between ticks. */
    private int tickSpacing = 10;

    /** Current scrolled position. */
    int scrollOffset;

    /** Maximum scroll offset. */
    int maxScroll;

    /** Tick drawing color. */
    private Color tickColor = new Color(96, 96, 96);

    /** Small text font. */
    private Font smallFont;

    /** Date format. */
    private String datePattern = "MMM d, yyyy";

    /** Formatter for timeline dates. */
    private SimpleDateFormat dateFormat;

    /** Milliseconds in a day. */
    private static final long MILLIS_PER_DAY = 86400000L;

    /** Pointer location on screen. */
    Rectangle pointerBounds;

    /** Interactable pointer marker on the timeline. */
    Polygon thumb;

    /** Font used to display the selected history index. */
    private Font valueFont;

    /** Flag indicating whether the mouse is hovering over the timeline. */
    boolean hovering = false;

    /** Offset from mouse to pointer location when "grabbing". */
    int hoverOffset = 0;

    /** Offset from mouse to pointer location when "grabbing". */
    int pressOffset = 0;

    /** Current mouse position, if the mouse is hovering over the timeline. */
    Point mousePoint = null;

    /** Selected timeline index. */
    private int selectedIndex = 0;

    /**
     * Constructs a new timeline slider for the given data model.
     * @param model The slider information model.
     */
    public TimelineSlider(TimeModel model) {
        // Added before setModel because the width is 0 during construction, so maxScroll is only
        // correct after the first resize.
        addComponentListener(new ResizeHandler(this));

        // Configure the components default styles.
        dateFormat = new SimpleDateFormat(datePattern);
        // Fonts take the look and feel's label font family at fixed sizes of 11 and 16.
        smallFont = new Font(UIManager.getFont("Label.font").getName(), Font.PLAIN, 11);
        valueFont = new Font(UIManager.getFont("Label.font").getName(), Font.BOLD, 16);

        // Set the tick model and register listener to be notified when
        // the model changes.
        setModel(model);
        // Focusable so the key listener receives keys and the focus listener can show the arrows.
        setFocusable(true);
        registerListeners();
    }

    /**
     * Sets the date format to display on timeline labels.
     * @param pattern Date format pattern to apply.
     */
    public void setDatePattern(String pattern) {
        this.datePattern = pattern;
        dateFormat = new SimpleDateFormat(datePattern);
        repaint();
    }

    /**
     * Sets the data model for the timeline.
     * @param model The timeline's data model.
     */
    void setModel(TimeModel model) {
        this.model = model;
        this.model.addChangeListener(new ModelChangeListener(this));
        
        // Calculate the bounds for each of the tick points.
        ticks = new ArrayList();
        // The first tick sits 30 pixels in, matching the 30-pixel margins in updateScrollBounds
        // and autoScrollIfNeeded. With spacing 10, tick i lies at 30 + 10*i, so 101 revisions end
        // at 1030.
        int x = 30;
        int count = this.model.getRevisionCount();
        for (int i = 0; i < count; ++i) {
            ticks.add(new TimePoint(this, this.model.getRevision(i), x));
            x += tickSpacing;
        }

        // Reset the scroll position.
        scrollOffset = 0;
        updateScrollBounds();
    }

    /**
     * Updates the scroll bounds for the timeline.
     * @see #setModel(TimeModel) 
     */
    protected void updateScrollBounds() {
        if (ticks != null && !ticks.isEmpty()) {
            // Leaves the last tick 30 pixels from the right edge. Example: last tick 1030 and
            // width 400 give 660. A timeline narrower than the view gives a negative value, which
            // clampScroll turns into 0.
            maxScroll = ((TimePoint)ticks.get(ticks.size() - 1)).time2 - getWidth() + 30;
            clampScroll(scrollOffset);
            repaint();
        }
    }

    public int getTickSpacing() {
        return tickSpacing;
    }

    private void registerListeners() {
        addFocusListener(new RepaintFocusListener(this));
        addMouseListener(new SliderPressListener(this));
        addMouseMotionListener(new SliderMotionListener(this));
        addKeyListener(new SliderKeyListener(this));
    }

    /**
     * Scrolls the timeline by the given number of pixels.
     * @param delta Amount to scroll (positive or negative).
     */
    void scrollBy(int delta) {
        // A zero delta changes nothing and skips the repaint.
        if (delta != 0) {
            clampScroll(scrollOffset + delta);

            // Determine if the user is hovering over the timeline, and the
            // selected tick should be updated.
            if (hovering && mousePoint != null) {
                // Scrolling moves the ticks under a still mouse, so the selection is derived again
                // from the mouse position.
                int index = indexAt(mousePoint.x, hoverOffset);
                updateSelection(index, false);
            }
            repaint();
        }
    }

    /**
     * Starts the process to center the slider on the selected tick if the
     * pointer lies within the faded area at the left or right edge.
     */
    final void autoScrollIfNeeded() {
        // Reads the triangle's tip, the third point added in paintPointer. Requires one paint
        // first, because thumb is null until then.
        int x1 = thumb.xpoints[2];
        // 30 matches edgeFadeWidth, so centering starts only when the tip is inside a faded edge.
        if (x1 < 30 || x1 > getWidth() - 30) {
            try {
                Thread.sleep(1000L);
                new Thread(new CenteringScroller(this)).start();
            } catch(InterruptedException ix) {
                // Interrupted while waiting; skip centering.
            }
        }
    }

    /**
     * Limits the scroll position to the range from zero to the maximum
     * scroll offset.
     * @param offset  Scroll position to limit.
     */
    private void clampScroll(int offset) {
        // min is applied before max, so a negative maxScroll still yields 0.
        scrollOffset = Math.min(offset, maxScroll); 
        scrollOffset = Math.max(0, scrollOffset);
    }

    /**
     * Retrieves the index of the tick at the specified location within the
     * slider.
     * @param x         Current X position of the mouse pointer.
     * @param grabOffs  Offset into the tick spacing where the mouse is located.
     * @return Selected index of the slider.
     */
    int indexAt(int x, int grabOffs) {
        int index = getSelectedIndex();
        
        // Determine selected tick index from the first tick right of the
        // position; past the last tick, the last tick is selected.
        int xScroll = x - grabOffs + tickSpacing - 1;
        int count = ticks.size();
        int i = 0;
        for (; i < count; ++i) {
            TimePoint point = (TimePoint)ticks.get(i);
            if (xScroll < point.time2 - scrollOffset) {
                index = Math.max(i - 1, 0);
                break;
            }
        }
        // Past the last tick the last index is used. With no ticks this returns -1.
        if (i == count) {
            index = count - 1;
        }

        return index;
    }

    /**
     * Retrieves the currently-selected tick.
     * @return The selected tick.
     */
    final TimePoint selectedTick() {
        // Precondition: at least one tick and a valid selected index, otherwise get() throws.
        return (TimePoint)ticks.get(getSelectedIndex());
    }

    // <editor-fold defaultstate="collapsed" desc="Update Methods">

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        // Draw the background gradient.
        g2.setPaint(new GradientPaint(0, 0, gradientTop, 0, getHeight(), gradientBottom));
        g2.fillRect(0, 0, getWidth(), getHeight());

        // Order matters: the pointer is drawn over the ticks, and the shadows last so both fade at
        // the edges.
        paintTicks(g2);
        paintPointer(g2);
        paintShadows(g2);
    }

    /**
     * Paints the pointer used to indicate the current revision.
     * @param g2 Graphics pen.
     */
    private void paintPointer(Graphics2D g2) {
        if (ticks.isEmpty()) { // no revisions: nothing to point at
            // Empty shapes replace the ones from a previous model, so nothing is left at an old
            // position.
            thumb = new Polygon();
            pointerBounds = new Rectangle();
            return;
        }
        // -1 means "not set from the mouse". The mouse branch always yields 0 or more, so the
        // fallback below runs only when not hovering.
        int x = -1;
        TimePoint tick = selectedTick();
        if (hovering && mousePoint != null) {
            // Follow the mouse, kept within the component's width.
            int mouseX = Math.max(mousePoint.x - hoverOffset, 0);
            x = Math.min(getWidth(), mouseX);
        }

        // Use the selected tick's position when it wasn't set from the
        // mouse location.
        if (x < 0) {
            // time2 is the tick's x in timeline coordinates; subtracting the scroll gives the
            // screen x.
            x = tick.time2 - scrollOffset;
        }
        
        // Draw the pointer triangle.
        thumb = new Polygon();
        // A triangle 6 pixels wide at the top with its tip at (x, pointerHeight). Keep the point
        // order, because autoScrollIfNeeded reads the tip as xpoints[2].
        thumb.addPoint(x - 3, 0);
        thumb.addPoint(x + 3, 0);
        thumb.addPoint(x, pointerHeight);
        g2.setColor(highlightColor);
        g2.fill(thumb);

        // Draw the selected value under the pointer.
        FontMetrics metrics = getFontMetrics(valueFont);
        // While hovering, the pointer follows the mouse but the text is still the selected tick's
        // value.
        Rectangle2D bounds = metrics.getStringBounds(String.valueOf(tick.getValue()), g2);
        int yOffset = (int)bounds.getHeight();
        // Centered on the pointer, with its top at the triangle's tip. Example: text 20 pixels
        // wide at x=100 spans 90 to 110.
        pointerBounds = new Rectangle(x - (int)(bounds.getWidth() / 2),
                        pointerHeight,
                        (int)bounds.getWidth(),
                        (int)bounds.getHeight());
        // Baseline is top + height - descent, so the text fits inside pointerBounds.
        int y = pointerBounds.y + yOffset - metrics.getDescent();
        g2.setFont(valueFont);
        g2.drawString(String.valueOf(tick.getValue()), pointerBounds.x, y);

        // Draw left and right arrows while the timeline has focus.
        if (hasFocus()) {
            // Arrows are 8 pixels long and 6 pixels tall, 2 pixels outside the text and vertically
            // centered. They reuse the highlight color set above.
            Polygon leftArrow = new Polygon();
            leftArrow.addPoint(pointerBounds.x - 2 - pointerArrowWidth,
                           pointerBounds.y + pointerBounds.height / 2);
            leftArrow.addPoint(pointerBounds.x - 2,
                               pointerBounds.y + pointerBounds.height / 2 - 3);
            leftArrow.addPoint(pointerBounds.x - 2,
                               pointerBounds.y + pointerBounds.height / 2 + 3);
            Polygon rightArrow = new Polygon();
            rightArrow.addPoint(pointerBounds.x + pointerBounds.width + 2 + pointerArrowWidth,
                                pointerBounds.y + pointerBounds.height / 2);
            rightArrow.addPoint(pointerBounds.x + pointerBounds.width + 2,
                                pointerBounds.y + pointerBounds.height / 2 - 3);
            rightArrow.addPoint(pointerBounds.x + pointerBounds.width + 2,
                                pointerBounds.y + pointerBounds.height / 2 + 3);
            g2.fill(leftArrow);
            g2.fill(rightArrow);
        }
    }

    /**
     * Paints the ticks for the timeline.
     * @param g2 Graphics pen.
     */
    private void paintTicks(Graphics2D g2) {
        g2.setColor(tickColor);
        g2.drawLine(0, getHeight() - bottomMargin, getWidth(), getHeight() - bottomMargin);

        // Visible range in timeline coordinates. Both ends are exclusive in the test below.
        int rangeEnd = getWidth() + scrollOffset;

        int count = ticks.size();
        for (int i = 0; i < count; ++i) {
            TimePoint tick = (TimePoint)ticks.get(i);

            // Only draw ticks that are visible in the current window.
            if (scrollOffset < tick.time2 && tick.time2 < rangeEnd) {

                // Draw the tick mark at the next spacing interval.
                int y2 = getHeight() - bottomMargin - minorTickLength;
                String label = null;
                // Tick size depends on the index, not on time: every 25th tick is major and gets a
                // date label, every 5th is medium, and the rest are minor.
                if (i % 25 == 0) {
                    y2 = getHeight() - bottomMargin - majorTickLength;
                    label = formatLabel(tick.getTime());
                } else if (i % 5 == 0) {
                    y2 = getHeight() - bottomMargin - mediumTickLength;
                }
                int x = tick.time2 - scrollOffset;
                g2.drawLine(x, y2, x, getHeight() - bottomMargin);

                // Draw the label, if one is provided. The label is drawn
                // centered on the tick.
                if (label != null) {
                    g2.setFont(smallFont);
                    int tx = (int)(x - getFontMetrics(smallFont).getStringBounds(
                            label, g2).getWidth() / 2);
                    // The baseline sits 4 pixels above the bottom, inside the 15-pixel bottom
                    // margin.
                    g2.drawString(label, tx, getHeight() - 4);
                }                
            } else if (tick.time2 > rangeEnd) {
                // Ticks are in ascending x, so no later tick can be visible.
                break;
            }
        }
    }

    /**
     * Paints drop shadows along the left and right edge of the components to
     * indicate that there is a scrolling beyond the visible edge of the
     * timeline.
     * @param g2 Graphics pen.
     */
    private void paintShadows(Graphics2D g2) {
        // Draw a gradient from the border color to transparent to create
        // a fade when the timeline scrolls off the edge.
        g2.setPaint(new GradientPaint(0, 0, shadowEdge,
                                      edgeFadeWidth, 0, transparent));
        g2.fillRect(0, 0, edgeFadeWidth, getHeight());
        g2.setPaint(new GradientPaint(getWidth(), 0, shadowEdge,
                                      getWidth() - edgeFadeWidth - 1, 0, transparent));
        // Starts one pixel further in and is one pixel wider, so the fade reaches the last column.
        g2.fillRect(getWidth() - edgeFadeWidth - 1, 0, edgeFadeWidth + 1, getHeight());

        // Draw shallow shadows at the top and bottom.
        g2.setPaint(new GradientPaint(0, 0, shadowColor, 0, shadowHeight, transparent));
        g2.fillRect(0, 0, getWidth(), shadowHeight);
        g2.setPaint(new GradientPaint(0, getHeight(), shadowColor, 0, getHeight() - shadowHeight - 1, transparent));
        g2.fillRect(0, getHeight() - shadowHeight - 1, getWidth(), shadowHeight + 1);
    }

    /**
     * Generates an easy-to-read date string from the given time stamp.
     * @param date Date to display on the timeline.
     * @return Timeline date string.
     */
    private String formatLabel(Date date) {
        // Midnight 11 days ago. Ticks strictly after it (0 to 10 days old) get relative labels,
        // and older ones get the date pattern.
        Calendar cutoff = Calendar.getInstance();
        cutoff.clear(Calendar.MILLISECOND);
        cutoff.clear(Calendar.SECOND);
        cutoff.clear(Calendar.MINUTE);
        // HOUR_OF_DAY is set rather than cleared, because clearing it can leave HOUR and AM_PM in
        // effect.
        cutoff.set(Calendar.HOUR_OF_DAY, 0);
        cutoff.add(Calendar.DATE, -11);

        // Copy the tick time into a clean calendar for date-only
        // comparison.
        Calendar tickDay = Calendar.getInstance();
        tickDay.setTime(date);
        tickDay.clear(Calendar.MILLISECOND);
        tickDay.clear(Calendar.SECOND);
        tickDay.clear(Calendar.MINUTE);
        tickDay.set(Calendar.HOUR_OF_DAY, 0);

        String label;
        if (cutoff.compareTo(tickDay) < 0) {
            // Moves the cutoff back to today's midnight. Example: a tick from yesterday gives 1,
            // "1 day ago", and one 10 days old gives "10 days ago".
            cutoff.add(Calendar.DATE, 11);
            long days = (cutoff.getTimeInMillis() - tickDay.getTimeInMillis()) /
                         MILLIS_PER_DAY;
            if (days == 0) {
                label = "Today";
            } else if (days == 1) {
                label = "1 day ago";
            } else {
                label = days + " days ago";
            }
        } else
            label = dateFormat.format(date);
        return label;
    }

// </editor-fold>

    /**
     * Sets the model's pointer to the given timeline index.
     * @param index Index of the timeline selection.
     */
    public void select(int index) {
        // The selection changes through ModelChangeListener with notify false, so this call fires
        // no slider change event.
        model.setPointer(index);
    }


    /**
     * There is no range check. Setting the same index again does nothing and fires nothing.
     */
    void updateSelection(int selected, boolean notify) {
        if (selectedIndex != selected) {
            this.selectedIndex = selected;
            if (notify) {
                fireStateChanged();
            }
        }
    }

    /**
     * Retrieves the current selected index.
     * @return The selected timeline index.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Retrieves the value of the current selected tick.
     * @return The selected tick's value.
     */
    public int getSelectedValue() {
        int index = getSelectedIndex();
        // Reads the model rather than the ticks, so the index must also be valid there.
        return model.getRevision(index).getValue();
    }

    /**
     * Registers a change listener to the timeline slider.
     * @param listener The change listener to register.
     */
    public void addChangeListener(ChangeListener listener) {
        listeners.add(ChangeListener.class, listener);
    }

    /**
     * Removes a change listener from the timeline slider.
     * @param listener The change listener to remove.
     */
    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(ChangeListener.class, listener);
    }

    /**
     * Retrieves all of the timeline slider's change listeners.
     * @return The installed change listeners.
     */
    public ChangeListener[] getChangeListeners() {
        return (ChangeListener[])listeners.getListeners(ChangeListener.class);
    }

    /**
     * Notifies the registered change listeners that the selection changed.
     */
    protected void fireStateChanged() {
        Object listenerList[] = listeners.getListenerList();
        // EventListenerList stores (class, listener) pairs. Walking backwards notifies the most
        // recently added listener first. One event object is created lazily and shared.
        for (int i = listenerList.length - 2; i >= 0; i -= 2) {
            if (listenerList[i] == ChangeListener.class) {
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                ((ChangeListener)listenerList[i + 1]).stateChanged(changeEvent);
            }
        }
    }

    /**
     * Retrieves the x-position of the pointer.
     * @return The x-position of the selected pointer.
     */
    public int getPointerOffset() {
        // Ignores hovering. The result lies outside 0 to width when the tick is scrolled out of
        // view.
        return selectedTick().time2 - scrollOffset;
    }
}
