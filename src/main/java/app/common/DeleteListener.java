package app.common;

import java.awt.BorderLayout;

import app.component.Component2;

/**
 * The header panel of an item on the installer pages: a titled panel with a BorderLayout, named
 * after the item's category (or the item when it has none). Also keeps the flag the installer
 * programs switch on at start.
 */
public class DeleteListener extends app.controls.DeleteListener {

    private static boolean enabled;

    public static void configure(boolean enabled) {
        DeleteListener.enabled = enabled;
    }

    public DeleteListener(Component2 item) {
        super(item.getCategory() != null ? item.getCategory().getName() : item.getName());
        setLayout(new BorderLayout());
    }
}
