package app.screen;

import java.awt.Component;

/**
 * A screen of a wizard. The {@link ScreenNavigator} showing it calls onEnter when the screen
 * becomes the active one and onExit when another screen replaces it.
 */
public interface Screen {

    public Component getComponent();

    public void setNavigator(ScreenNavigator navigator);

    public void onEnter();

    public void onExit();
}
