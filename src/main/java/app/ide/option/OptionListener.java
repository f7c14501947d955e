package app.ide.option;

/**
 * Told when the value of an option changes.
 */
public interface OptionListener {

    public void onOptionChanged( ConfigOption source );
}
