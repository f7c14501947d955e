package app.timeline;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds an history value at a specific point in time.
 */
public class TimedEntry {

    /** History entry value. */
    private int value;
    
    /** The time of the history entry. */
    private Date time;

    /**
     * Constructs a timed entry without data.
     */
    public TimedEntry() {
        // -1 and a null time mark an entry with no data.
        this(-1, null);
    }
    
    /**
     * Constructs a timed entry with the associated data.
     * @param value Value of the timed entry.
     * @param time  The time of the history entry.
     */
    public TimedEntry(int value, Date time) {
        this.value = value;
        this.time = time;
    }
    
    /**
     * Sets the value of the timed entry.
     * @param value New entry value.
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Updates the time of the history entry.
     * @param time Time of the history entry.
     */
    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * Retrieves the history entry value.
     * @return The history entry value.
     */
    public int getValue() {
        return value;
    }

    /**
     * Retrieves the time of the history entry.
     * @return The history entry time.
     */
    public Date getTime() {
        return time;
    }

    @Override
    public String toString() {
        // A new formatter per call, since SimpleDateFormat is not thread-safe and this keeps
        // toString free of shared state.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy HH:mm:ss");
        // Formatting is skipped for a null time, such as the one the no-data constructor sets, and
        // "null" is printed instead.
        String data = "Number=" + getValue() +
                      ", Time=" + (getTime() == null ? "null" : dateFormat.format(getTime()));
        return getClass().getName() + "[" + data + "]";
    }
}
