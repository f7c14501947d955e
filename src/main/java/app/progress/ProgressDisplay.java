package app.progress;

import java.awt.Component;

/**
 * A display mechanism to inform the user of the state of some progress-type
 * operation.
 * 
 * 
 */
public interface ProgressDisplay {

	/**
	 * Mode values passed to showDialog. ProgressDialog treats any value other than COMPACT_MODE as
	 * full.
	 */
	public static final int FULL_MODE = 0;
	public static final int COMPACT_MODE = 1;

	/**
	 * Width in pixels used for every size the dialog sets.
	 */
	public static final int WIDTH = 400;
	public static final int MARGIN = 80;

	/**
	 * Displays progress in a compact mode.
	 * @param parent    the display parent
	 * @param progress  the ProgressNode to show
	 * @param controller the controller for the ProgressNode
	 */
	public void showCompact(final Component parent,
			final ProgressNode progress,final ProgressTask controller) ;

	/**
	 * Displays progress in a full mode.
	 * @param parent    the display parent
	 * @param progress  the ProgressNode to show
	 * @param controller the controller for the ProgressNode
	 */
	public void showFull(final Component parent,
			final ProgressNode progress,final ProgressTask controller);
	
}
