package app.timeline;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Maintains a list of timed entries and a pointer to the current one. Fires a
 * state changed event when the pointer changes.
 * 
 * 
 */
public class TimeModel {

  /**
   * Stores the registered listeners for this model.
   */
  private EventListenerList listeners = new EventListenerList();

  /**
   * The list of all revisions in this model.
   */
  private ArrayList revisions;

  /**
   * The index to the current point in time in the revisions list.
   */
  private int pointer = 0;

  /**
   * Creates a new TimeModel with the given entries as its revisions.
   * 
   * @param revs
   *          The entries to add to the revision list.
   */
  public TimeModel(TimedEntry[] revs) {
    pointer = 0;

    loadRevisions(revs);

  }

  /**
   * Creats the list of revisions in this model using the given list of possible
   * revisions.
   * 
   * @param revs
   *          The entries to add to the revision list.
   */
  private void loadRevisions(TimedEntry[] revs) {
    revisions = new ArrayList();
    // revs must not be null. Entries are copied into a new list, so later changes to the array are
    // not seen. Null entries are kept.
    for (TimedEntry entry : revs) {
      revisions.add(entry);
    }

  }

  /**
   * Gets a list of the active listeners for this model.
   * 
   * @return An array of existing ChangeListeners.
   * 
   * @see #addChangeListener(ChangeListener)
   * @see #removeChangeListener(ChangeListener)
   */
  public ChangeListener[] getChangeListeners() {
    // The cast holds because getListeners builds an array of the requested listener type.
    return (ChangeListener[]) listeners
        .getListeners(ChangeListener.class);
  }

  /**
   * Adds a listener to observe when the time pointer changes.
   * 
   * @param l
   *          ChangeListener
   */
  public void addChangeListener(ChangeListener l) {
    listeners.add(ChangeListener.class, l);
  }

  /**
   * Stop observing when the time pointer changes.
   * 
   * @param l
   *          ChangeListener
   */
  public void removeChangeListener(ChangeListener l) {
    listeners.remove(ChangeListener.class, l);
  }

  /**
   * Returns the revision at the given index, or null if the index is past the
   * end. This does not change the pointer of the model.
   * 
   * @return TimedEntry
   */
  public TimedEntry getRevision(int index) {
    // Only the upper bound is checked. A negative index reaches ArrayList.get, which throws.
    if (index >= getRevisionCount()) {
      return null;
    }
    return (TimedEntry) revisions.get(index);
  }

  /**
   * Returns the revision that the time pointer points at.
   * 
   * @return TimedEntry
   * 
   */
  public TimedEntry getCurrentRevision() {
    // Returns null for an empty model, since pointer 0 is then past the end.
    return getRevision(getPointer());
  }

  /**
   * Returns the number of revisions in this model.
   * 
   * @return Integer
   * 
   */
  public int getRevisionCount() {
    return revisions.size();
  }

  /**
   * Returns the index to the current point in time.
   * 
   * @return Integer
   * 
   */
  public int getPointer() {
    return pointer;
  }

  /**
   * Set the index to point to a specific revision instance. The pointer index
   * must not be negative and must be less than the revisions count.
   * 
   * @param pointer
   *          The index to change the pointer to.
   */
  public void setPointer(int pointer) {
    // Out-of-range values are ignored and fire no event. An in-range value fires even when it
    // equals the current pointer.
    if (pointer < 0 || pointer >= getRevisionCount()) {
      return;
    }
    this.pointer = pointer;

    fireStateChanged();
  }

  /**
   * Set the pointer to the revision that represents the given time.
   * 
   * @param time
   *          The time to seek to in the revisions data.
   */
  public void setPointerByTime(int time) {

    // The first entry whose value equals time wins. No match leaves the pointer unchanged and
    // fires nothing.
    for (int i = 0; i < revisions.size(); i++) {
      if (((TimedEntry) revisions.get(i)).getValue() == time) {
        setPointer(i);
        break;
      }
    }
  }

  /**
   * A cached event instance.
   */
  protected transient ChangeEvent changeEvent = null;

  /**
   * Notify all listeners that have registered interest for notification on
   * this event type. The event instance is lazily created.
   * 
   * @see javax.swing.event.EventListenerList
   */
  protected void fireStateChanged() {
    // Guaranteed to return a non-null array
    Object[] listenerList = listeners.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listenerList.length - 2; i >= 0; i -= 2) {
      // Entries come in class and listener pairs, so the loop steps by 2 and the listener sits at
      // i + 1.
      if (listenerList[i] == ChangeListener.class) {
        // Lazily create the event:
        if (changeEvent == null) {
          changeEvent = new ChangeEvent(this);
        }
        ((ChangeListener) listenerList[i + 1]).stateChanged(changeEvent);
      }
    }
  }

  /**
   * Returns a string representation for this model in the form:
   * <code>className[Time Pointer=...Revision=...]</code> with the pointer and
   * the revision it points at.
   * 
   * @return A string representing this model.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();

    buf.append("Time Pointer=" + getPointer());
    // The fields have no separator, e.g. "Time Pointer=2Revision=...". An empty model shows
    // Revision=null.
    buf.append("Revision=" + getRevision(getPointer()));

    return this.getClass().getName() + "[" + buf.toString() + "]";
  }

}
