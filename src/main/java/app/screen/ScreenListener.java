/*
 * Receives ScreenNavigator events: screen changes, plus create, show, hide and destroy notices.
 */
package app.screen;

public interface ScreenListener {

   public void onScreenChanged(Screen nextScreen, Screen prevScreen);

   public void onCreate();

   public void onShow();

   public void onHide();

   public void onDestroy();
}
