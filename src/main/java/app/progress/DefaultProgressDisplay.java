/*
 * Shows a progress node inside a StandardDialog found for the parent component. Both modes go
 * through showDialog, which builds a ProgressDialog in the chosen mode, installs it as the content
 * panel and adds a CloseListener before showing.
 */
package app.progress;

import java.awt.Component;

import app.db.StandardDialog;

/**
 * The standard display mechanism to inform the user of the state of some
 * progress-type operation.
 * 
 * 
 */
class DefaultProgressDisplay implements ProgressDisplay {

	public void showCompact(final Component parent,
			final ProgressNode progress,final ProgressTask controller) {
		showDialog(COMPACT_MODE, parent, progress, controller);
	}

	public void showFull(final Component parent,
			final ProgressNode progress,final ProgressTask controller) {
		showDialog(FULL_MODE, parent, progress, controller);
	}

	public void showDialog(final int mode, final Component parent,
			final ProgressNode progress,final ProgressTask controller) {
		StandardDialog dialog =
			StandardDialog.findDialog(parent,
				true,4);
		// With no dialog found, nothing is shown and the node is not run.
		if (dialog != null) {
		  ProgressDialog progressDialog =
				new ProgressDialog(progress,mode,controller);

			dialog.setContentPanel(progressDialog);
			dialog.addWindowListener(new CloseListener(this,progress,progressDialog));
			dialog.showDialog();
		}

	}

}
