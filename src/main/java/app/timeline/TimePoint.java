package app.timeline;

/**
 * Holds information about a point in time,using its x location in pixels and a
 * reference to a time entry.
 * 
 */
class TimePoint extends TimedEntry {

  /**
   * The TimelineSlider panel instance that the points is displayed within.
   */
  final TimelineSlider panel;

  /**
   * The x-position of the point in the panel.
   */
  int time2 = 0;

  /**
   * Creates a new TimePoint that represents the point in time of the given
   * entry.
   * 
   * @param panel
   *          The slider that displays the point.
   * @param entry
   *          The entry to use as the source for the point.
   * @param time2
   *          The x-position of the point.
   */
  TimePoint(TimelineSlider panel, TimedEntry entry, int time2) {
    // Takes the entry's value and time. The pixel position is kept separately in time2, which the
    // listeners offset by scrollOffset.
    super(entry.getValue(),
        entry.getTime()
    );

    this.panel = panel;

    this.time2 = time2;
  }

}
