package app.toolbar;

/**
 * A toolbar with no built-in buttons.<p>
 *
 */
public class DefaultToolbar2 extends ToolbarPanel {
    /**
     * Creates an empty toolbar.
     */
    public DefaultToolbar2 () {
        // The name list starts empty and unlocked, so nothing can be dragged until it is locked.
        super (new OrderedNameList ());
    }

    /**
     * Names of the default toolbar items.
     *
     * @return an empty array; this toolbar has no default items.
     */
    protected String[] getItemNames () {
        // A fresh zero-length array, not null, so callers can loop without a check.
        return new String[0];
    }

    /**
     * Creates toolbar items; this toolbar creates none.
     */

    protected void createItems () {
    }

}
