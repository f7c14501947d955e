package app.jvm;

import java.awt.Component;
import java.awt.event.MouseEvent;

final class MouseEventReplay implements Runnable {
    final MouseEvent event;
    final Component target;

    MouseEventReplay(final MouseEvent event, final Component target) {
        this.event = event;
        this.target = target;
    }

    public void run() {
        MouseEvent dispatch = new MouseEvent(event.getComponent(), MouseEvent.MOUSE_CLICKED, event.getWhen(),
                                             event.getModifiers(), event.getX(), event.getY(), event.getXOnScreen(), 
                                             event.getYOnScreen(),event.getClickCount(),
                                             event.isPopupTrigger(), event.getButton());
        target.dispatchEvent(dispatch);
    }
}
