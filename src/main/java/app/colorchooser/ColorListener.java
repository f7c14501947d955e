/*
 * Callbacks for the three kinds of color events ColorTabs fires.
 */
package app.colorchooser;

import java.awt.Color;

public interface ColorListener {

    void onColorSelected(Color color);

    void onColorChanged(Color color);

    void onColorReset(Color color);

}
