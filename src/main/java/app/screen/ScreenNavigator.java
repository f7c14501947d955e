/*
 * Steps a wizard through a fixed array of screens and reports this to registered ScreenListeners.
 * showScreen and showPrevious, both synchronized on the navigator, go through activate, which
 * calls onExit on the old screen, then onEnter on the new one, then fires onScreenChanged. The
 * notify methods pass create, show, hide and destroy events to every listener. On each add or
 * remove, the listener array is replaced rather than changed in place.
 */
package app.screen;

import javax.swing.JFrame;

import app.jvm.Logger;

public class ScreenNavigator {

    private final JFrame      frame;
    private final Screen[]    screens;
    private ScreenListener[]  listeners;
    private       Screen      activeScreen;

    /**
     * Every screen receives this navigator at construction, so screens and its entries must be
     * non-null.
     */
    public ScreenNavigator(JFrame frame, Screen[] screens) {
        this.frame = frame;
        this.screens = screens;
        this.listeners = null;

        for (int i = screens.length - 1; i >= 0; i--){
            screens[i].setNavigator(this);
        }
    }

    public JFrame getFrame() {
        return frame;
    }

    public Screen getActiveScreen() {
        return activeScreen;
    }

    public int getScreenCount() {
        return screens.length;
    }

    /**
     * A null screen is only logged and leaves the active screen unchanged. Showing the screen that
     * is already active still runs its onExit and onEnter.
     */
    public void showScreen(Screen nextScreen) {
        synchronized (this) {
            if (nextScreen != null) {
                activate(nextScreen);
            }
            else {
                Logger.logInfo("next screen cannot be null");
            }
        }
    }

    /**
     * Example: screens [A, B, C] with C active gives index 2 and activates B. With A active, or
     * with an active screen missing from the array (index -1), only a log line results.
     */
    public void showPrevious() {
        synchronized (this) {
            if (activeScreen != null) {
                int index = indexOf(activeScreen);
                if (index > 0) {
                    activate(screens[index - 1]);
                }
                else {
                    Logger.logInfo("no previous screen");
                }
            }
            else {
                Logger.logInfo("no active screen");
            }
        }
    }


    public void notifyCreate(){
        fireCreate();
    }


    public void notifyShow(){
        fireShow();
    }


    public void notifyHide(){
        fireHide();
    }

    public void notifyDestroy(){
        fireDestroy();
    }


    /**
     * The old screen exits before activeScreen changes, so getActiveScreen still returns it during
     * onExit; listeners hear of the change after both callbacks.
     */
    private void activate(Screen nextScreen) {
        Screen prevScreen = activeScreen;
        if (prevScreen != null) {
            prevScreen.onExit();
        }

        this.activeScreen = nextScreen;
        if (nextScreen != null) {
            nextScreen.onEnter();
        }

        fireScreenChanged(activeScreen, prevScreen);
    }


    /**
     * Compares by identity and returns the first match, or -1 when the screen is absent or screens
     * is null.
     */
    public int indexOf(Screen screen) {
        int index = -1;
        Screen[] ids = screens;
        int length = ids == null ? 0 : ids.length;

        for (int i = 0; i < length; i++) {
            if (screen == ids[i]) {
                index = i;
                break;
            }
        }
        return index;
    }


    protected final void fireScreenChanged(Screen nextScreen, Screen prevScreen) {
        // Each fire method reads the listener array once, so adds or removes made by a listener
        // during dispatch take effect from the next event.
        ScreenListener[] ids = listeners;
        int length = ids == null ? 0 : ids.length;

        for (int i = 0; i < length; i++) {
           ids[i].onScreenChanged(nextScreen, prevScreen);
        }
    }

    protected final void fireCreate() {
        ScreenListener[] ids = listeners;
        int length = ids == null ? 0 : ids.length;

        for (int i = 0; i < length; i++) {
         ids[i].onCreate();
        }
    }


    protected final void fireShow() {
        ScreenListener[] ids = listeners;
        int length = ids == null ? 0 : ids.length;

        for (int i = 0; i < length; i++) {
         ids[i].onShow();
        }
    }


    protected final void fireHide() {
        ScreenListener[] ids = listeners;
        int length = ids == null ? 0 : ids.length;

        for (int i = 0; i < length; i++) {
         ids[i].onHide();
        }
    }


    protected final void fireDestroy() {
        ScreenListener[] ids = listeners;
        int length = ids == null ? 0 : ids.length;

        for (int i = 0; i < length; i++) {
         ids[i].onDestroy();
        }
    }

    /**
     * Null is ignored and duplicates are kept, so a listener added twice is called twice.
     */
    public final void addListener(ScreenListener listener) {
        if (listener != null) {
            ScreenListener[] ids = listeners;
            if (ids == null) {
                listeners = new ScreenListener[1];
                listeners[0] = listener;
            }
            else {
                int length = ids.length;
                ScreenListener[] new_ids = new ScreenListener[length + 1];
                System.arraycopy(ids, 0, new_ids, 0, length);
                new_ids[length] = listener;
                listeners = new_ids;
            }
        }
    }


    /**
     * Removes only the first occurrence; removing the last listener sets the array back to null.
     */
    public final void removeListener(ScreenListener listener) {
        if (listener != null) {
            ScreenListener[] ids = listeners;
            int length = ids == null ? 0 : ids.length;
            int index = findListener(listener, ids);
            if (index != -1) {
                if (length == 1) {
                    ids = null;
                }
                else {
                    // Example: length 3 and index 1 copy ids[0] to slot 0 and ids[2] to slot 1,
                    // which is (3 - 1) - 1 = 1 element.
                    ScreenListener[] new_ids = new ScreenListener[length - 1];
                    if (index > 0) {
                        System.arraycopy(ids, 0, new_ids, 0, index);
                    }

                    if (index < length - 1) {
                        System.arraycopy(ids, index + 1, new_ids, index, (length - index) - 1);
                    }
                    ids = new_ids;
                }
                listeners = ids;
            }
        }
    }


    private final int findListener(ScreenListener listener, ScreenListener[] ids) {
        int index = -1;
        int length = (listener == null || ids == null) ? 0 : ids.length;
        for (int i = 0; i < length; i++) {
            if (ids[i] == listener) {
                index = i;
                break;
            }
        }
        return index;
    }
}
