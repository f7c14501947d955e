package app.favorites;

/**
 * The extra buttons an application adds to its file choosers.
 */
public interface ExtraButtonSet {
	ExtraButton[] getButtons();
}
