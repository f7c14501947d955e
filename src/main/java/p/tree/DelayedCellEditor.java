package p.tree;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * DelayedCellEditor starts editing the selected tree path after a configurable
 * delay when the already selected path is clicked once, and immediately on a
 * triple left click. It provides no editor component of its own.
 */

public class DelayedCellEditor implements ActionListener, TreeSelectionListener, TreeCellEditor {
	/**
	 * Default delay is 2000 ms; it is copied into editTimer only when the timer is first created.
	 */
	protected int delayMillis = 2000;
	protected EventListenerList listenerList;
	protected ChangeEvent changeEvent;

	/**
	 * Set by updateRow to indicate whether the row's path equals the last
	 * selected path.
	 */
	protected boolean selectedPathMatch;

	/** JTree instance listening too. */
	protected transient JTree tree;

	/** Last path that was selected. */
	protected transient TreePath lastPath;

	/**
	 * Used before starting the editing session.
	 */
	protected transient Timer editTimer;

	/** Row that was last passed into updateRow. */
	protected transient int row;

	public DelayedCellEditor(JTree tree, int delay) {
		setTree(tree);
		setDelay(delay);
		listenerList = new EventListenerList();
		changeEvent = new ChangeEvent(this);
	}

	/**
	 * Sets the tree and row, and records whether the row's path matches the
	 * last selected path.
	 */
	protected void updateRow(JTree treeInstance, int index) {
		setTree(treeInstance);
		row = index;
		TreePath treePath = treeInstance.getPathForRow(index);
		// True only when both paths exist and are equal, so a click on any other row never arms
		// the timer.
		selectedPathMatch = (lastPath != null && treePath != null && lastPath.equals(treePath));
	}

	/** Returns null as this doesn't provide an editor (or renderer). */
	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
		return null;
	}

	/**
	 * Adds a <code>CellEditorListener</code>.
	 * @param l the <code>CellEditorListener</code>
	 */
	public void addCellEditorListener(CellEditorListener l) {
		listenerList.add(CellEditorListener.class, l);
	}

	/**
	 * Removes a <code>CellEditorListener</code>.
	 *
	 * @param l the listener
	 * @see #addCellEditorListener
	 */
	public void removeCellEditorListener(CellEditorListener l) {
		listenerList.remove(CellEditorListener.class, l);
	}

	/**
	 * Notifies all listeners that have registered interest for
	 * notification on this event type.
	 * @see EventListenerList
	 */
	protected void fireEditingStopped() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// The array holds class/listener pairs, so each listener sits at i + 1; listeners are
		// notified in the order they were added.
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] == CellEditorListener.class) {
				((CellEditorListener) listeners[i + 1]).editingStopped(changeEvent);
			}
		}
	}

	/**
	 * Notifies all listeners that have registered interest for
	 * notification on this event type.
	 * @see #addCellEditorListener
	 * @see EventListenerList
	 */
	protected void fireEditingCanceled() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] == CellEditorListener.class) {
				((CellEditorListener) listeners[i + 1]).editingCanceled(changeEvent);
			}
		}
	}

	/**
	 * Tells the editor to cancel editing and not to accept any partially
	 * edited value.
	 */
	public void cancelCellEditing() {
		fireEditingCanceled();
	}

	/**
	 * Tells the editor to stop editing; always returns true.
	 */
	public boolean stopCellEditing() {
		fireEditingStopped();
		return true;
	}

	/**
	 * Returns true for a null event or a triple left click at an accepted
	 * location. A single left click on the already selected path starts the
	 * edit timer; any other event stops a running timer.
	 */
	public boolean isCellEditable(EventObject anEvent) {
		boolean retValue = false;
		// Immediate edit is checked first, so a triple click edits at once without arming the
		// timer.
		if (isImmediateEdit(anEvent)) {
			retValue = true;
		}
		else if (selectedPathMatch && isDelayedEdit(anEvent)) {
			// A single click on the row that was already selected starts the timer; the edit
			// itself begins in actionPerformed.
			startTimer();
		}
		else if (editTimer != null && editTimer.isRunning()) {
			// Any other event cancels a pending delayed edit, for example a double click before
			// the delay has passed.
			editTimer.stop();
		}
		return retValue;
	}

	/**
	 * @return true to indicate the editing cell may be selected.
	 */
	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	/**
	 * @return null
	 */
	public Object getCellEditorValue() {
		return null;
	}

	protected void startTimer() {
		if (editTimer == null) {
			// The timer is created once and reused; it does not repeat, so each arming fires at
			// most one edit.
			editTimer = new Timer(delayMillis, this);
			editTimer.setRepeats(false);
		}
		editTimer.start();
	}

	protected boolean isImmediateEdit(EventObject event) {
		boolean retValue = false;
		if (event instanceof MouseEvent && SwingUtilities.isLeftMouseButton((MouseEvent) event)) {
			MouseEvent mouseEvent = (MouseEvent) event;
			// Any click count above 2 counts, so a fourth click or later also edits at once.
			retValue = mouseEvent.getClickCount() > 2 && acceptsLocation(mouseEvent.getX(), mouseEvent.getY());
		}
		else if (event == null) {
			// Programmatic edits pass no event, including the startEditingAtPath call made when
			// the timer fires, so they are always accepted.
			retValue = true;
		}
		return retValue;
	}

	/**
	 * Hook for subclasses to limit which points may start an edit; by default every point is
	 * accepted.
	 */
	protected boolean acceptsLocation(int x, int y) {
		return true;
	}

	/**
	 * Sets the number of milliseconds the user should have to pause over the
	 * selected cell before editing will start.
	 */
	public void setDelay(int delayMillis) {
		this.delayMillis = delayMillis;
	}

	/**
	 * @return the number of delay milliseconds
	 * @see #setDelay
	 */
	public int getDelay() {
		return delayMillis;
	}

	/**
	 * Invoked when the timer fires; starts editing the last selected path.
	 * @param ae An action event
	 */
	public void actionPerformed(ActionEvent ae) {
		// lastPath is null when the selection is empty or holds more than one path; in that case
		// nothing is edited.
		if (tree != null && lastPath != null) {
			tree.startEditingAtPath(lastPath);
		}
	}

	/**
	 * Caches the selected path when exactly one path is selected, otherwise
	 * clears it, and stops the edit timer.
	 * @param e the event that was triggered
	 */
	public void valueChanged(TreeSelectionEvent e) {
		if (tree != null) {
			// Only a single selection is remembered, so a multi-selection can never lead to a
			// delayed edit.
			if (tree.getSelectionCount() == 1) {
				lastPath = tree.getSelectionPath();
			}
			else {
				lastPath = null;
			}
		}
		// Any selection change cancels a pending edit, so a newly clicked row is never edited once
		// the delay runs out.
		if (editTimer != null) {
			editTimer.stop();
		}
	}

	protected boolean isDelayedEdit(EventObject event) {
		boolean retValue = false;
		if (event instanceof MouseEvent && SwingUtilities.isLeftMouseButton((MouseEvent) event)) {
			MouseEvent mouseEvent = (MouseEvent) event;
			retValue = mouseEvent.getClickCount() == 1 && acceptsLocation(mouseEvent.getX(), mouseEvent.getY());
		}
		return retValue;
	}

	/**
	 * Moves this editor's selection listener to the given tree and stops the
	 * edit timer. null is valid for <code>treeInstance</code>
	 */
	protected void setTree(JTree treeInstance) {
		// Passing the same tree again does nothing, which avoids adding this as a selection
		// listener twice.
		if (tree != treeInstance) {
			if (tree != null) {
				tree.removeTreeSelectionListener(this);
			}
			tree = treeInstance;
			if (tree != null) {
				tree.addTreeSelectionListener(this);
			}
			// A pending edit belongs to the old tree, so it is dropped.
			if (editTimer != null) {
				editTimer.stop();
			}
		}
	}

}
