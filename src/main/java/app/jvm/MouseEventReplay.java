/*
 * Runnable that re-delivers a recorded mouse event to another component, always as MOUSE_CLICKED
 * whatever the original type.
 */
package app.jvm;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

final class MouseEventReplay implements Runnable {
    final MouseEvent event;
    final Component target;

    MouseEventReplay(final MouseEvent event, final Component target) {
        this.event = event;
        this.target = target;
    }

    public void run() {
        // Converts the point from the source component's coordinates to the target's; time,
        // modifiers, screen position, click count, popup flag and button are copied as they are,
        // and dispatchEvent delivers the event synchronously.
        Point point = SwingUtilities.convertPoint(event.getComponent(), event.getX(), event.getY(), target);
        MouseEvent dispatch = new MouseEvent(target, MouseEvent.MOUSE_CLICKED, event.getWhen(),
                                             event.getModifiers(), point.x, point.y, event.getXOnScreen(), 
                                             event.getYOnScreen(),event.getClickCount(),
                                             event.isPopupTrigger(), event.getButton());
        target.dispatchEvent(dispatch);
    }
}
