/*
 * Runnable that moves keyboard focus to the swatch panel's list.
 */
package app.colorchooser;

class TabFocusTask implements Runnable {

    final ColorTabs owner;

    TabFocusTask(ColorTabs c) {
        owner = c;
    }

    public void run() {
        owner.swatchPanel.getList().requestFocus();
    }

}
